/*
 * Robolectric tests for the random-match page of MainActivity, run against TestServer's store.
 * Each test signs in through TestServer first, then opens MainActivity through SplashActivity. The
 * page is read as the first child of lnlRandom, which changes from StartLayout to LoadingLayout to
 * RandomProfileLayout. One test follows a match from the button to its profile screen and checks
 * that it is shown again on a second opening; the other makes the request fail and checks that
 * retry loads a match.
 */
package com.norrovel.dating.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;
import com.norrovel.dating.basic.sign.activity.SplashActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.random.widget.LoadingLayout;
import com.norrovel.dating.random.widget.RandomProfileLayout;
import com.norrovel.dating.random.widget.StartLayout;
import com.norrovel.stub.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {

    /**
     * Builds the splash and asserts that the activity it started next is MainActivity, then builds
     * MainActivity with that same intent.
     */
    private static MainActivity openMainFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * The page is whichever layout is the first child of lnlRandom at the moment of the call, so
     * callers call this again after each step instead of keeping the view.
     */
    private static View page(MainActivity main) {
        return ((ViewGroup) main.findViewById(R.id.lnlRandom)).getChildAt(0);
    }

    @Test
    public void getMyMatchLoadsAProfileThatIsKeptForTheDay() throws Exception {
        Store store = TestServer.get().getStore();
        TestServer.signIn("alice", "secret1");
        MainActivity main = openMainFromSplash();
        assertTrue(page(main) instanceof StartLayout);

        page(main).findViewById(R.id.btnGetMyMatch).performClick();
        assertTrue(page(main) instanceof LoadingLayout);
        // page(main) is read again on each check, because the loading layout is replaced once the
        // answer arrives.
        TestServer.idleUntil(() -> page(main) instanceof RandomProfileLayout);

        String name = ((TextView) main.findViewById(R.id.tvUserName)).getText().toString();
        // get() throws when no store user has the shown name, so a name the store does not hold
        // fails the test.
        Store.User match = store.users().stream().filter(u -> u.username.equals(name)).findFirst().get();
        assertNotEquals("alice", name);
        TextView photoNum = main.findViewById(R.id.tvPhotoNum);
        // The counter starts at the first photo: a match with three photos must show 1/3, and a
        // match without photos hides the counter.
        if (match.photos.isEmpty()) {
            assertEquals(View.GONE, photoNum.getVisibility());
        } else {
            assertEquals("1/" + match.photos.size(), photoNum.getText().toString());
        }

        main.findViewById(R.id.tvUserName).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(name, ((UserProfileItemBean) profile.getSerializableExtra("user_profile_item")).getUsername());

        // a second visit the same day shows the same match at once, with no request
        MainActivity again = openMainFromSplash();
        assertTrue(page(again) instanceof RandomProfileLayout);
        assertEquals(name, ((TextView) again.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void failedRequestShowsRetryWhichLoadsAgain() throws Exception {
        TestServer.signIn("bob", "secret2");
        // Replaces the cached session with "expired" after signing in, so the match request goes
        // out with that session and is expected to fail.
        CacheUtils.getInstance().putSession("expired");
        MainActivity main = openMainFromSplash();
        page(main).findViewById(R.id.btnGetMyMatch).performClick();
        View retry = main.findViewById(R.id.net_work_error);
        TestServer.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Signs in again before the click, so the retried request can succeed; the retry view is
        // hidden at once, before any idling.
        TestServer.signIn("bob", "secret2");
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        TestServer.idleUntil(() -> page(main) instanceof RandomProfileLayout);
        assertTrue(page(main) instanceof RandomProfileLayout);
    }
}
