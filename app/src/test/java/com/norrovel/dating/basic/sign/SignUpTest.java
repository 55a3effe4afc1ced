/*
 * Tests the seven-step sign-up flow that starts from the splash page. It covers each step's
 * checks, the server's refusals, going back, and the photo upload page that follows. The helpers
 * find the shown step as the fragment in the page container and fill it: step checks a radio
 * option by its label, fills the inputs in order and taps continue. tap first lets the double-tap
 * guard's half second pass. That guard's last-click time is static, so it is reset before each
 * test. progress reads the step number from the progress bar's layout weight. The helpers are
 * package-visible and the three-step tests use them too.
 */
package com.norrovel.dating.basic.sign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.main.fragment.UploadPhotoFragment;
import com.norrovel.dating.basic.sign.activity.SplashActivity;
import com.norrovel.dating.basic.sign.activity.taurus.RegisterActivityTaurus;
import com.norrovel.dating.basic.sign.activity.taurus.UploadPhotoActivityTaurus;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * One answer list per step, in order: gender option, age, income option, country with state
     * and city, email, user name and password. An option label always comes first in its list, and
     * the location step takes three inputs.
     */
    private static final String[][] ANSWERS = {{"Woman"}, {"30"}, {"Over $500,000"},
            {"United States", "Ohio", "Columbus"}, {"newbie@example.com"}, {"newbie"}, {"secret7"}};

    @Before
    public void forgetTheLastTap() throws Exception {
        // the double-tap guard's last time outlives a test, while each test's clock starts anew
        Field last = ViewUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE lies far enough in the past for any guard interval. A realistic
        // clock minus it stays positive, whereas a clock minus Long.MIN_VALUE itself would
        // overflow to a negative number.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Taps after the double-tap guard's half second. */
    static void tap(View view) {
        // Advancing the main looper's clock by 600 ms gets past the half-second guard window
        // before the click. The idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RegisterActivityTaurus openRegisterFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnSignUp).performClick();
        Intent register = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegisterActivityTaurus.class.getName(), register.getComponent().getClassName());
        // Building from the captured intent gives the register page the same extras the splash
        // page sent it.
        return Robolectric.buildActivity(RegisterActivityTaurus.class, register).setup().get();
    }

    static View page(FragmentActivity reg) {
        // The page container holds the fragment of the step being shown, so each call returns the
        // current step.
        return reg.getSupportFragmentManager().findFragmentById(R.id.flPageContext).getView();
    }

    static String error(View page) {
        return ((TextView) page.findViewById(R.id.tvError)).getText().toString();
    }

    private static float progress(RegisterActivityTaurus reg) {
        // The step number is kept as the progress view's weight: 1 on the first step, 7 on the
        // last.
        return ((LinearLayout.LayoutParams) reg.findViewById(R.id.vProgress).getLayoutParams()).weight;
    }

    /** Answers the shown step (an option by its label, then the inputs in order), taps continue; its error line. */
    static String step(FragmentActivity reg, String... answers) {
        View page = page(reg);
        RadioGroup choices = page.findViewById(R.id.rgChoices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton option = (RadioButton) choices.getChildAt(i);
            // Every option is set, not just the chosen one, so a choice left from an earlier visit
            // is cleared. With no answers, no option is checked, which is how the required-field
            // error is tested.
            option.setChecked(answers.length > 0 && option.getText().toString().equals(answers[0]));
        }
        ViewGroup inputs = page.findViewById(R.id.lnlInputs);
        // Inputs skip the first answer when the page has options. For a page with options and one
        // input, step(reg, "Man", "40") checks the option and types "40". Called with no answers
        // on a page that has inputs, the array index throws, so empty calls only suit option-only
        // pages.
        for (int i = 0; i < inputs.getChildCount(); i++) {
            ((EditText) inputs.getChildAt(i)).setText(answers[i + (choices.getChildCount() > 0 ? 1 : 0)]);
        }
        tap(reg.findViewById(R.id.btnContinue));
        // The page was looked up before the tap, so when the step advances this reads the previous
        // step's error line.
        return error(page);
    }

    @Test
    public void sevenStepsFromSplashSignUpThenTheUploadPageShowsTheGendersPicture() throws Exception {
        Store store = TestServer.get().getStore();
        RegisterActivityTaurus reg = openRegisterFromSplash();
        for (int i = 0; i < ANSWERS.length; i++) {
            // The bar's weight follows the step being shown, i + 1.
            assertEquals(i + 1, progress(reg), 0);
            // Only the last step's button reads Join.
            assertEquals(i == 6 ? "Join" : "Continue", ((TextView) reg.findViewById(R.id.btnContinue)).getText().toString());
            assertEquals("", step(reg, ANSWERS[i]));
        }
        // The join request is asynchronous, so the test idles until the upload page is started.
        TestServer.idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent upload = shadowOf(reg).getNextStartedActivity();
        assertEquals(UploadPhotoActivityTaurus.class.getName(), upload.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        Store.User user = store.find("newbie");
        assertEquals("Columbus", user.city);
        // The income option chosen by its label is stored on the server as "4".
        assertEquals("4", user.income);
        assertEquals(user.usr_id, App.getCurrentUser().getUsr_id());
        // A session is cached along with the current user.
        assertNotNull(CacheUtils.getInstance().getSession());

        UploadPhotoActivityTaurus photoPage = Robolectric.buildActivity(UploadPhotoActivityTaurus.class, upload).setup().get();
        ImageView photo = photoPage.findViewById(R.id.ivUploadPhoto);
        // The gender answered on step one picks the upload page's picture.
        assertEquals(R.drawable.complete_profile_women, shadowOf(photo.getDrawable()).getCreatedFromResId());
        tap(photoPage.findViewById(R.id.tvSkip));
        assertEquals(MainActivity.class.getName(), shadowOf(photoPage).getNextStartedActivity().getComponent().getClassName());
        // Skipping stores a flag in the is_upload_photo_skipped preferences under the user's id
        // plus "_isSkipped", so each user's skip is kept apart.
        assertTrue(photoPage.getSharedPreferences("is_upload_photo_skipped", 0).getBoolean(user.usr_id + "_isSkipped", false));
    }

    @Test
    public void uploadShowsThePendingTextAndTheNextPageOpensThreeSecondsLater() throws Exception {
        Store store = TestServer.get().getStore();
        // A user with gender "1" is added and signed in directly, bypassing the sign-up flow.
        store.addUser(Map.of("username", "dan", "email", "dan@example.com", "password", "secret9", "gender", "1"));
        TestServer.signIn("dan", "secret9");
        UploadPhotoActivityTaurus page = Robolectric.buildActivity(UploadPhotoActivityTaurus.class).setup().get();
        tap(page.findViewById(R.id.btnUploadPhoto));
        // The first item of the picture-source dialog starts a get-content picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // the album app answers with a picture
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these bytes for the picked URI, so they are what the
        // upload sends.
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        TextView tips = page.findViewById(R.id.tvUploadPhotoTips);
        String pending = page.getString(R.string.successful_please_wait_for_approval);
        // The pending text appears only once the upload's answer has been handled, so the test
        // waits for it.
        TestServer.idleUntil(() -> tips.getText().toString().equals(pending));
        assertEquals(pending, tips.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tvSkip).getVisibility());
        String avatar = App.getCurrentUser().getComplete_profile_info().getPhoto().getPicture();
        // The avatar URL now on the user serves exactly the uploaded bytes.
        assertArrayEquals(image, new URL(avatar).openStream().readAllBytes());

        // The next page waits three seconds: after 2.5 s nothing has started, and after the
        // further 0.5 s Main starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherUploadVariantShowsTheSuccessText() throws Exception {
        TestServer.signIn("dave", "secret4");
        // a profile with its picture list but no main photo object
        JsonObject profile = new Gson().toJsonTree(App.getCurrentUser()).getAsJsonObject();
        // Removing photo leaves complete_profile_info without its main photo object, the case this
        // test covers.
        profile.getAsJsonObject("complete_profile_info").remove("photo");
        App.setUser(new Gson().fromJson(profile, UserBean.class));
        UploadPhotoActivityTaurus page = Robolectric.buildActivity(UploadPhotoActivityTaurus.class).setup().get();
        // Puts the upload fragment variant in place of the activity's own page before the event
        // arrives.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.flPageContext, new UploadPhotoFragment()).commitNow();
        // Posting the event directly leaves the server out. An event built with false moves the
        // fragment to the success text and picture.
        EventUtils.post(new PhotoUploadSuccessEvent(false));
        assertEquals(page.getString(R.string.tips_upload_photo_successful),
                ((TextView) page.findViewById(R.id.tvUploadPhotoTips)).getText().toString());
        ImageView tips = page.findViewById(R.id.ivUploadPhotoTips);
        assertEquals(R.drawable.complete_profile_upload_photo_successful, shadowOf(tips.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stepsTakeOnlyValidValuesAndSayWhy() {
        RegisterActivityTaurus reg = openRegisterFromSplash();
        String required = reg.getString(R.string.signup_error_required);
        // With no option chosen, the first step is refused and the bar stays on step 1.
        assertEquals(required, step(reg));
        assertEquals(1, progress(reg), 0);
        step(reg, "Man");
        // 17 is refused with the age error while 18 passes on the next line, so 18 is the lowest
        // age accepted.
        assertEquals(reg.getString(R.string.signup_error_age), step(reg, "17"));
        step(reg, "18");
        assertEquals(required, step(reg));
        step(reg, "Under $50,000");
        // A state of one space counts as missing.
        assertEquals(required, step(reg, "France", " ", "Paris"));
        step(reg, "France", "Ile-de-France", "Paris");
        // An address whose domain has no dot is refused; the same address with a country ending
        // passes on the next line.
        assertEquals(reg.getString(R.string.signup_error_email), step(reg, "me@example"));
        step(reg, "me@example.fr");
        // The punctuation makes the name invalid, and the bar still shows step 6.
        assertEquals(reg.getString(R.string.signup_error_username), step(reg, "me!"));
        assertEquals(6, progress(reg), 0);
        // the keyboard's "done" continues too
        EditText username = (EditText) ((ViewGroup) page(reg).findViewById(R.id.lnlInputs)).getChildAt(0);
        username.setText("me_fr");
        // The guard window is waited out first, as tap does, before the keyboard action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        username.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The editor action moved the flow on to step 7, where a five-character password is
        // refused.
        assertEquals(reg.getString(R.string.signup_error_password), step(reg, "12345"));
        assertEquals(7, progress(reg), 0);
        EditText password = (EditText) ((ViewGroup) page(reg).findViewById(R.id.lnlInputs)).getChildAt(0);
        // The password step masks what is typed.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void takenEmailThenTakenUserNameGoBackToTheirStepWithTheServersMessage() throws Exception {
        TestServer.get();
        RegisterActivityTaurus reg = openRegisterFromSplash();
        for (String[] answer : ANSWERS) {
            // References are compared, so the email and user-name entries of ANSWERS are swapped
            // for values the server already holds, while every other answer goes through
            // unchanged.
            step(reg, answer == ANSWERS[4] ? new String[]{"alice@example.com"} : answer == ANSWERS[5] ? new String[]{"erin"} : answer);
        }
        // When join is refused for the email, the flow returns to step 5, the email step, showing
        // the server's text.
        TestServer.idleUntil(() -> progress(reg) == 5);
        assertEquals("This email is already registered.", error(page(reg)));

        step(reg, "erin@example.com");
        // A free email clears the error and moves the flow on.
        assertEquals("", error(page(reg)));
        // This name differs only in letter case from a seeded user name. The server still reports
        // it as taken, and that sends the flow back to step 6.
        step(reg, "BOB");
        step(reg, "secret7");
        TestServer.idleUntil(() -> progress(reg) == 6);
        assertEquals("This user name is taken.", error(page(reg)));
        // Neither refusal leaves a user signed in.
        assertNull(App.getCurrentUser());
    }

    @Test
    public void backStepsBackKeepingTheValueAndFromTheFirstStepReturnsToSplash() {
        RegisterActivityTaurus reg = openRegisterFromSplash();
        step(reg, "Couple");
        assertEquals(2, progress(reg), 0);
        reg.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, progress(reg), 0);
        // The third option, the one answered, is still checked when the step is shown again.
        assertTrue(((RadioButton) ((RadioGroup) page(reg).findViewById(R.id.rgChoices)).getChildAt(2)).isChecked());
        // Back on the first step leaves the flow: splash is started and register finishes.
        reg.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }
}
