/*
 * Tests two shorter register page variants and the guideline agreement page, reusing the step,
 * tap, page and error helpers of the seven-step tests. One variant takes three steps: gender with
 * age, then location, then the account. The other starts on five guideline check boxes, then moves
 * to location and account. Where a flow ends depends on the account: a user who has not followed
 * the guidelines is sent to them after sign-in and from the splash page, and agreeing updates the
 * server. opened takes each started intent off the queue, so each call reports the next start.
 */
package com.norrovel.dating.basic.sign;

import static com.norrovel.dating.basic.sign.SignUpTest.error;
import static com.norrovel.dating.basic.sign.SignUpTest.page;
import static com.norrovel.dating.basic.sign.SignUpTest.step;
import static com.norrovel.dating.basic.sign.SignUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.sign.activity.LoginActivity;
import com.norrovel.dating.basic.sign.activity.SplashActivity;
import com.norrovel.dating.basic.sign.activity.sagittarius.GuidelineActivitySagittarius;
import com.norrovel.dating.basic.sign.activity.sagittarius.RegisterActivitySagittarius;
import com.norrovel.dating.basic.sign.activity.scorpio.RegisterActivityScorpio;
import com.norrovel.dating.basic.sign.activity.taurus.RegisterActivityTaurus;
import com.norrovel.dating.basic.upgrade.activity.UpgradeActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreeStepSignUpTest {

    @Before
    public void forgetTheLastTap() throws Exception {
        // The same static tap-guard reset as in the seven-step tests, run before each test here.
        new SignUpTest().forgetTheLastTap();
    }

    private static String opened(Activity page) {
        // getNextStartedActivity removes the intent it returns, so two calls report two different
        // starts.
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    private static CheckBox guideline(FragmentActivity page, int index) {
        // Guideline boxes are the children of the inputs container, in the order of
        // R.array.guidelines.
        return (CheckBox) ((ViewGroup) page(page).findViewById(R.id.lnlInputs)).getChildAt(index);
    }

    private static void acceptAll(FragmentActivity page) {
        // Exactly five boxes are checked; on a page with fewer, a missing child comes back null
        // and the call throws.
        for (int i = 0; i < 5; i++) {
            guideline(page, i).setChecked(true);
        }
    }

    /** Sends the account step and waits for the page it opens. */
    private static String signUp(Activity reg, String... account) throws Exception {
        step((FragmentActivity) reg, account);
        // The account request is asynchronous. peek waits without taking the start off the queue,
        // then opened reads it.
        TestServer.idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        return opened(reg);
    }

    @Test
    public void scorpioSignsUpInThreeStepsAndOpensMain() throws Exception {
        Store store = TestServer.get().getStore();
        RegisterActivityScorpio reg = Robolectric.buildActivity(RegisterActivityScorpio.class).setup().get();
        // Gender and age share one page in this variant, and 17 is refused as in the seven-step
        // flow.
        assertEquals(reg.getString(R.string.signup_error_age), step(reg, "Man", "17"));
        assertEquals("", step(reg, "Man", "40"));
        assertEquals("", step(reg, "Canada", "Ontario", "Toronto"));
        step(reg, "scorp@example.com", "bob", "secret7");
        // The account step stays put after a refusal, so the test waits for the server's text to
        // fill its error line.
        TestServer.idleUntil(() -> !error(page(reg)).isEmpty());
        assertEquals("This user name is taken.", error(page(reg)));
        // Resending with a free user name opens Main.
        assertEquals(MainActivity.class.getName(), signUp(reg, "scorp@example.com", "scorp", "secret7"));
        Store.User user = store.find("scorp");
        assertEquals("40", user.age);
        assertEquals("Toronto", user.city);
        assertEquals(user.usr_id, App.getCurrentUser().getUsr_id());
    }

    @Test
    public void sagittariusStartsOnTheGuidelinesAndSignsUpWithTheAgreement() throws Exception {
        Store store = TestServer.get().getStore();
        RegisterActivitySagittarius reg = Robolectric.buildActivity(RegisterActivitySagittarius.class).setup().get();
        TextView button = reg.findViewById(R.id.btnContinue);
        assertEquals("Agree", button.getText().toString());
        // On the guideline step, the status bar and the pager background both use activity_bg.
        // After agreeing, the register status bar colour and the sign-up image take their place.
        assertEquals(reg.getColor(R.color.activity_bg), reg.getWindow().getStatusBarColor());
        assertEquals(reg.getColor(R.color.activity_bg), ((ColorDrawable) reg.findViewById(R.id.mFreezeViewPager).getBackground()).getColor());
        // The fifth box shows its own title string.
        assertEquals(reg.getString(R.string.tips_guideline_title_fifth_sign_up), guideline(reg, 4).getText().toString());
        acceptAll(reg);
        tap(button);
        assertEquals("Continue", button.getText().toString());
        assertEquals(reg.getColor(R.color.color_register_status_bar), reg.getWindow().getStatusBarColor());
        assertEquals(R.drawable.image_sign_bg, shadowOf(reg.findViewById(R.id.mFreezeViewPager).getBackground()).getCreatedFromResId());
        step(reg, "Canada", "Quebec", "Montreal");
        assertEquals(MainActivity.class.getName(), signUp(reg, "sagi@example.com", "sagi", "secret8"));
        // Signing up through this variant records the guideline agreement on the server.
        assertTrue(store.find("sagi").followed_guidelines);
    }

    @Test
    public void userWhoHasNotAgreedSignsInToTheGuidelinesAndAgreeingOpensShowYear() throws Exception {
        Store store = TestServer.get().getStore();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText("grace");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret6");
        login.findViewById(R.id.btnSignIn).performClick();
        // This account has not followed the guidelines, so the asynchronous sign-in opens the
        // guideline page instead of Main.
        TestServer.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent guidelines = shadowOf(login).getNextStartedActivity();
        assertEquals(GuidelineActivitySagittarius.class.getName(), guidelines.getComponent().getClassName());
        // The cached flag is stored as the string "false", not as a boolean.
        assertEquals("false", CacheUtils.getInstance().getString(ACacheKeyConfig.CACHE_KEY_IS_FOLLOWED_GUIDELINES));
        // The splash page reads the same flag and also sends the user to the guidelines.
        assertEquals(GuidelineActivitySagittarius.class.getName(), opened(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // Back signs grace out; the next user signs up and agrees there, so the launcher opens Main.
        GuidelineActivitySagittarius first = Robolectric.buildActivity(GuidelineActivitySagittarius.class, guidelines).setup().get();
        first.onBackPressed();
        // Back on guidelines opened from sign-in returns to the login page.
        assertEquals(LoginActivity.class.getName(), opened(first));
        RegisterActivitySagittarius reg = Robolectric.buildActivity(RegisterActivitySagittarius.class).setup().get();
        acceptAll(reg);
        tap(reg.findViewById(R.id.btnContinue));
        step(reg, "Canada", "Quebec", "Montreal");
        assertEquals(MainActivity.class.getName(), signUp(reg, "next@example.com", "next", "secret9"));
        // After the new user agrees during sign-up, the cached flag lets the splash page go
        // straight to Main.
        assertEquals(MainActivity.class.getName(), opened(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // The first user is signed back in through the test server, without the login page, so the
        // rebuilt guideline page acts for them.
        TestServer.signIn("grace", "secret6");

        GuidelineActivitySagittarius page = Robolectric.buildActivity(GuidelineActivitySagittarius.class, guidelines).setup().get();
        acceptAll(page);
        tap(page.findViewById(R.id.btnContinue));
        Intent showYear = shadowOf(page).getNextStartedActivity();
        // Agreeing on a page opened from sign-in starts the upgrade page with is_from_login set,
        // rather than Main.
        assertEquals(UpgradeActivity.class.getName(), showYear.getComponent().getClassName());
        assertTrue(showYear.getBooleanExtra("is_from_login", false));
        // The agreement reaches the server asynchronously.
        TestServer.idleUntil(() -> store.find("grace").followed_guidelines);
        assertTrue(store.find("grace").followed_guidelines);
        // Once this user has agreed, the splash page opens Main for them too.
        assertEquals(MainActivity.class.getName(), opened(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void guidelinesGoOnOnlyWhenAllAreAcceptedAndGoldUsersGoToMain() throws Exception {
        // For this user, agreeing opens Main directly instead of the upgrade page.
        TestServer.signIn("carol", "secret3");
        GuidelineActivitySagittarius page = Robolectric.buildActivity(GuidelineActivitySagittarius.class).setup().get();
        String[] guidelines = page.getResources().getStringArray(R.array.guidelines);
        assertEquals(guidelines[4], guideline(page, 4).getText().toString());
        acceptAll(page);
        guideline(page, 1).setChecked(false);
        tap(page.findViewById(R.id.btnContinue));
        // One unchecked box blocks the step. The error names that guideline through the format
        // string.
        assertEquals(page.getString(R.string.tips_guideline_not_accepted, guidelines[1]), error(page(page)));
        // Nothing is started while any box is unchecked.
        assertNull(shadowOf(page).getNextStartedActivity());
        guideline(page, 1).setChecked(true);
        tap(page.findViewById(R.id.btnContinue));
        assertEquals(MainActivity.class.getName(), opened(page));
    }

    @Test
    public void backStepsBackKeepingTheAnswersAndFromTheFirstStepReturnsToSplash() {
        RegisterActivityScorpio scorpio = Robolectric.buildActivity(RegisterActivityScorpio.class).setup().get();
        step(scorpio, "Couple", "33");
        scorpio.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back restores the typed age on the first step.
        assertEquals("33", ((EditText) ((ViewGroup) page(scorpio).findViewById(R.id.lnlInputs)).getChildAt(0)).getText().toString());
        scorpio.onBackPressed();
        assertEquals(SplashActivity.class.getName(), opened(scorpio));
        assertTrue(scorpio.isFinishing());

        RegisterActivitySagittarius sagittarius = Robolectric.buildActivity(RegisterActivitySagittarius.class).setup().get();
        acceptAll(sagittarius);
        tap(sagittarius.findViewById(R.id.btnContinue));
        // ivBack on the location step returns to the guidelines, which keep their checks and the
        // Agree label.
        tap(sagittarius.findViewById(R.id.ivBack));
        assertEquals("Agree", ((TextView) sagittarius.findViewById(R.id.btnContinue)).getText().toString());
        assertTrue(guideline(sagittarius, 4).isChecked());
        // ivBack on the guidelines leaves for splash and finishes, as onBackPressed does in the
        // other variant.
        tap(sagittarius.findViewById(R.id.ivBack));
        assertEquals(SplashActivity.class.getName(), opened(sagittarius));
        assertTrue(sagittarius.isFinishing());
    }

    @Test
    public void backOnTheGuidelinesSignsOutToTheSignInTab() throws Exception {
        TestServer.signIn("alice", "secret1");
        GuidelineActivitySagittarius page = Robolectric.buildActivity(GuidelineActivitySagittarius.class).setup().get();
        // Backing out of the guidelines signs the user out, clearing both the current user and the
        // cached session.
        tap(page.findViewById(R.id.ivBack));
        assertNull(App.getCurrentUser());
        assertNull(CacheUtils.getInstance().getSession());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK on the login intent means the login page replaces the task's earlier pages.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the sign-in tab stays on sign-in; the sign-up tab opens Register
        assertNull(shadowOf(Robolectric.buildActivity(LoginActivity.class, login).setup().get()).getNextStartedActivity());
        // A target_tab extra of 0 selects the sign-up tab, which hands off at once to the
        // seven-step register page.
        LoginActivity signUpTab = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("target_tab", 0)).setup().get();
        assertEquals(RegisterActivityTaurus.class.getName(), opened(signUpTab));
    }
}
