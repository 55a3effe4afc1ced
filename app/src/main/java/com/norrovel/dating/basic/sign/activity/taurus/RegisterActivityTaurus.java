/*
 * Runs a seven-step sign-up wizard driven by one integer step counter. The counter picks which
 * step fragment fills the page container, sizes the progress bar and sets the continue button
 * label. A continue tap, or a fragment's continue callback, asks the current fragment whether it
 * may continue and advances the counter. It then either shows the next fragment or, once past the
 * password step, asks the password fragment to submit and opens the photo-upload screen on
 * success. Back lowers the counter and leaves for the splash page below the first step.
 * Submit-error callbacks also lower the counter and keep email or username error text, which is
 * shown again when those fragments are next displayed.
 */
package com.norrovel.dating.basic.sign.activity.taurus;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.AccountController;
import com.norrovel.dating.basic.sign.fragment.taurus.StepAgeFragment;
import com.norrovel.dating.basic.sign.fragment.taurus.StepEmailFragment;
import com.norrovel.dating.basic.sign.fragment.taurus.StepGenderFragment;
import com.norrovel.dating.basic.sign.fragment.taurus.StepIncomeFragment;
import com.norrovel.dating.basic.sign.fragment.taurus.StepLocationFragment;
import com.norrovel.dating.basic.sign.fragment.taurus.StepPasswordFragment;
import com.norrovel.dating.basic.sign.fragment.taurus.StepUsernameFragment;
import com.norrovel.dating.basic.sign.listener.OnStepListener;
import com.norrovel.dating.basic.sign.listener.OnSubmitErrorListener;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

@BindLayoutById(layoutId = "activity_register_taurus")
public class RegisterActivityTaurus extends ToolbarActivity implements ActivityIntentConfig, OnStepListener, OnSubmitErrorListener {

    @BindViewById
    private View vProgress;
    @BindViewById
    private View vBlank;

    @BindViewById
    private TextView btnContinue;

    @BindViewById
    private LinearLayout lnlProgress;

    private StepGenderFragment mStepGenderFragment;
    private StepAgeFragment mStepAgeFragment;
    private StepIncomeFragment mStepIncomeFragment;
    private StepLocationFragment mStepLocationFragment;
    private StepEmailFragment mStepEmailFragment;
    private StepUsernameFragment mStepUsernameFragment;
    private StepPasswordFragment mStepPasswordFragment;

    /**
     * Fragment on screen now; onClickEvent casts it to OnStepListener, so every step fragment
     * shown here must implement that interface.
     */
    private BaseFragment currPage;

    /**
     * Runs from 1 to 7 for the visible steps. 8 means the password step was passed and sign-up is
     * submitted. The raw value is also the progress bar weight.
     */
    private int registerStep = REGISTER_STEP_GENDER;
    private final static int REGISTER_STEP_GENDER = 1;
    private final static int REGISTER_STEP_AGE = 2;
    private final static int REGISTER_STEP_INCOME = 3;
    private final static int REGISTER_STEP_LOCATION = 4;
    private final static int REGISTER_STEP_EMAIL = 5;


    private final static int REGISTER_STEP_USERNAME = 6;
    private final static int REGISTER_STEP_PASSWORD = 7;
    /**
     * One past the last step: the total weight of the progress row and the point at which a
     * continue tap submits instead of showing a page.
     */
    private final static int REGISTER_STEP_TOTAL = 8;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow takes the same path as the system back key, so it also steps back
        // one page.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initTopBar() {
        mToolbar.setNavigationIcon(R.drawable.ic_register_nav);
        mToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(mContext, R.color.color_nav_activity), PorterDuff.Mode.SRC_IN);
        // Blank toolbar title so only the centred title set next is visible.
        mToolbar.setTitle("");
        setCenterTitle(R.string.label_create_account);

    }


    @Override
    protected void initUI() {
        // Logs the event and shows the gender step without a slide animation, since nothing is on
        // screen yet.
        AnalyticsHelper.logEvent("register_click");
        onRegisterProgress(false, false);
    }

    /**
     * needAnim is false only on the first display; isBack picks the slide direction, leftward for
     * forward and rightward for back.
     */
    private void onRegisterProgress(boolean needAnim, boolean isBack) {
        setProgress();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Reset on every display, so going back from the password step turns the join label into
        // continue again.
        btnContinue.setText(R.string.btn_continue);
        if (registerStep == REGISTER_STEP_GENDER) {
            // Fragments are created lazily and kept in fields, so revisiting a step reuses the
            // same instance instead of a new one.
            if (mStepGenderFragment == null) {
                mStepGenderFragment = new StepGenderFragment();
            }
            currPage = mStepGenderFragment;
        } else if (registerStep == REGISTER_STEP_AGE) {
            if (mStepAgeFragment == null) {
                mStepAgeFragment = new StepAgeFragment();
            }
            currPage = mStepAgeFragment;
        } else if (registerStep == REGISTER_STEP_INCOME) {
            if (mStepIncomeFragment == null) {
                mStepIncomeFragment = new StepIncomeFragment();
            }
            currPage = mStepIncomeFragment;
        } else if (registerStep == REGISTER_STEP_LOCATION) {
            if (mStepLocationFragment == null) {
                mStepLocationFragment = new StepLocationFragment();
            }
            currPage = mStepLocationFragment;
        } else if (registerStep == REGISTER_STEP_EMAIL) {
            if (mStepEmailFragment == null) {
                mStepEmailFragment = new StepEmailFragment();
            }
            // Replays an error stored by a failed submit. clearEmailError stores "", which isEmpty
            // treats the same as no error.
            if (!TextUtils.isEmpty(emailError)) {
                mStepEmailFragment.onError(emailError);
            }
            currPage = mStepEmailFragment;
        } else if (registerStep == REGISTER_STEP_USERNAME) {
            if (mStepUsernameFragment == null) {
                mStepUsernameFragment = new StepUsernameFragment();
            }
            if (!TextUtils.isEmpty(usernameError)) {
                mStepUsernameFragment.onError(usernameError);
            }
            currPage = mStepUsernameFragment;
        } else if (registerStep == REGISTER_STEP_PASSWORD) {
            btnContinue.setText(R.string.label_join);
            if (mStepPasswordFragment == null) {
                mStepPasswordFragment = new StepPasswordFragment();
            }
            currPage = mStepPasswordFragment;
        }
        if (needAnim) {
            if (!isBack) {
                fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);

            } else {
                fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        // Replace rather than add, so only one step fragment is attached to the container at a
        // time.
        fragmentTransaction.replace(R.id.flPageContext, currPage).commitAllowingStateLoss();
    }

    private void setProgress() {
        LinearLayout.LayoutParams paramsProgress = (LinearLayout.LayoutParams) vProgress.getLayoutParams();
        LinearLayout.LayoutParams paramsBlank = (LinearLayout.LayoutParams) vBlank.getLayoutParams();
        // The weights split the row. At step 3 the progress weight is 3 and the blank is 8 - 3 =
        // 5, so the bar fills 3/8; at step 7 it fills 7/8.
        paramsProgress.weight = registerStep;
        vProgress.setLayoutParams(paramsProgress);
        paramsBlank.weight = REGISTER_STEP_TOTAL - registerStep;
        vBlank.setLayoutParams(paramsBlank);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClickEvent(ids = {"btnContinue"})
    public void onClickEvent(View view) {
        // Taps that isFastClick flags are dropped, so a double tap cannot skip a step or submit
        // twice.
        if (!ViewUtils.isFastClick()) {
            OnStepListener currentPage = (OnStepListener) currPage;
            // If the page refuses, the counter stays put. The same fragment is then replaced into
            // the container again with the forward animation.
            if (currentPage.canContinue()) {
                registerStep += 1;
            }
            // Reaching 8 is only possible from step 7, so currentPage is the password fragment
            // when the cast below runs.
            if (registerStep < REGISTER_STEP_TOTAL) {
                onRegisterProgress(true, false);
            } else {
                ((StepPasswordFragment) currentPage).doSignUp(new AccountController.NewWorkCallback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        // Closes the wizard before opening the upload screen, so back from there
                        // does not return to the form.
                        finish();
                        startActivity(new Intent(mContext, UploadPhotoActivityTaurus.class));
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

        }

    }

    @Override
    public void onBackPressed() {
        // At step 1 this drops to 0, below the gender step. The wizard then opens the splash page,
        // hides the keyboard and finishes.
        registerStep -= 1;
        if (registerStep < REGISTER_STEP_GENDER) {
            openPage("Splash");
            closeKeyBoard();
            super.finish();
        } else {
            onRegisterProgress(true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean canContinue() {
        // The activity's own answer is always false; the continue decision in onClickEvent comes
        // from currPage instead.
        return false;
    }

    @Override
    public void OnContinueClick(boolean canContinue) {

        // The flag is not read; a fragment's continue request runs the same path as a button tap,
        // fast-click guard included.
        onClickEvent(btnContinue);
    }

    private String usernameError;

    private String emailError;

    @Override
    public void onUserNameAndEmailError(String error) {
        // Each error callback lowers the counter by one. After a submit at 8 it returns to 7, so a
        // later continue tap submits again from the password step.
        registerStep -= 1;
        // Both fields get the same text, so the email and username pages each show it when
        // revisited.
        usernameError = error;
        emailError = error;
    }

    @Override
    public void onEmailError(String error) {
        registerStep -= 1;
        emailError = error;
    }

    @Override
    public void onUserNameError(String error) {
        registerStep -= 1;
        usernameError = error;
    }

    @Override
    public void onPasswordError(String error) {
        // Only the counter is adjusted; no password message is kept for replay.
        registerStep -= 1;
    }

    @Override
    public void clearEmailError() {
        emailError = "";
    }

    @Override
    public void clearUserNameError() {
        usernameError = "";
    }
}
