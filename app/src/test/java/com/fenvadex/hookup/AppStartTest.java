/*
 * Robolectric checks of app start-up and view injection: the application object and the manifest's
 * launcher resolve to the expected classes, page opening by name starts a known page and rejects
 * an unknown one, and MasonViewUtils binds annotated fields and click methods, including private
 * ones declared in a superclass, to views of the splash layout.
 */
package com.fenvadex.hookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvadex.hookup.app.CXApplication;
import com.norrovel.dating.basic.sign.activity.SplashActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void hostStartsApplicationThenLauncherPageFromTheTemplate() {
        // Passes only if the running application object is a CXApplication.
        App app = App.getInstance();
        assertTrue(app instanceof CXApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume, so the splash layout is
        // inflated before its buttons are read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Sign up", ((Button) splash.findViewById(R.id.btnSignUp)).getText().toString());
        assertEquals("Sign in", ((Button) splash.findViewById(R.id.btnSignIn)).getText().toString());

        // openPage returns true for a known name and starts that page; here "Splash" opens
        // SplashActivity again.
        assertTrue(ActivityUtils.getInstance().openPage(splash, "Splash"));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // An unknown name returns false and starts nothing, so no next started activity is queued.
        assertFalse(ActivityUtils.getInstance().openPage(splash, "NoSuchPage"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Holds the private members injection must reach through the subclass: a field bound by the
     * explicit id name tvAppName and a click handler on btnSignIn.
     */
    static class Base {
        @BindViewById(id = "tvAppName")
        private TextView hidden;
        View clicked;

        @OnClickEvent(ids = "btnSignIn")
        private void onClick(View view) {
            clicked = view;
        }
    }

    static class Child extends Base {
        /**
         * No id is given, so the field's own name, btnSignUp, is the view id looked up.
         */
        @BindViewById
        Button btnSignUp;
    }

    @Test
    public void injectionBindsSuperclassPrivateMembersByIdName() throws Exception {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View.inflate(root.getContext(), R.layout.activity_splash, root);
        Child child = new Child();
        MasonViewUtils.getInstance(root.getContext()).inject(child, root);
        // hidden is private to Base, so it is read by reflection after setAccessible.
        java.lang.reflect.Field hidden = Base.class.getDeclaredField("hidden");
        hidden.setAccessible(true);
        assertSame(root.findViewById(R.id.tvAppName), hidden.get(child));
        assertSame(root.findViewById(R.id.btnSignUp), child.btnSignUp);
        root.findViewById(R.id.btnSignIn).performClick();
        assertSame(root.findViewById(R.id.btnSignIn), child.clicked);
    }
}
