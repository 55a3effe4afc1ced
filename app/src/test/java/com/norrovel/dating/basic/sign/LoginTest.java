/*
 * Drives the sign-in page three times: with an empty form, with a wrong password and with the
 * right one. The first attempt is refused on the device, while the test server answers the other
 * two, so both the rejection text and the signed-in user come from real responses.
 */
package com.norrovel.dating.basic.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.sign.activity.LoginActivity;
import com.norrovel.dating.lib.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void wrongPasswordShowsTheServersMessageThenRightOneOpensMain() throws Exception {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView error = login.findViewById(R.id.tvError);
        login.findViewById(R.id.btnSignIn).performClick();
        // No idling happens before this check, so the empty-fields message must be set within the
        // click itself, without any request.
        assertEquals(login.getString(R.string.login_empty_fields), error.getText().toString());

        ((EditText) login.findViewById(R.id.etUsername)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.btnSignIn).performClick();
        // The error line still holds the empty-fields text here, so this wait only waits for the
        // server's answer if the tap clears the line before sending.
        TestServer.idleUntil(() -> error.length() > 0);
        assertEquals("Wrong user name or password.", error.getText().toString());
        // A rejected sign-in leaves no current user behind.
        assertNull(App.getCurrentUser());

        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnSignIn).performClick();
        // Sign-in finishes asynchronously, so the test idles until the app holds a current user.
        TestServer.idleUntil(() -> App.getCurrentUser() != null);
        assertEquals("alice", App.getCurrentUser().getUsername());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
