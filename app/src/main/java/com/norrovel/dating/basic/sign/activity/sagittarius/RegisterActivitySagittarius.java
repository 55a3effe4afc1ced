/*
 * Runs a three-step sign-up wizard inside one activity by swapping one fragment per step into
 * flPageContext. registerStep holds the current step: 1 is guidelines, then 2, then 3 for the
 * account. onRegisterProgress reads registerStep, lazily creates and caches that step's fragment,
 * restyles the status bar, button and background, and commits a replace with a slide whose
 * direction depends on whether the move is forward or back. Callers must change registerStep
 * before calling onRegisterProgress. Continue advances only when the current fragment's
 * canContinue returns true, while back steps down one at a time and, from the first step, opens
 * "Splash" and finishes.
 */
package com.norrovel.dating.basic.sign.activity.sagittarius;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.sagittarius.GuidelinesFragmentSagittarius;
import com.norrovel.dating.basic.sign.fragment.sagittarius.StepThreeFragmentSagittarius;
import com.norrovel.dating.basic.sign.fragment.sagittarius.StepTwoFragmentSagittarius;
import com.norrovel.dating.basic.sign.listener.OnStepChangeListener;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.githang.statusbar.StatusBarCompat;

@BindLayoutById(layoutId = "activity_register_sagittarius")
public class RegisterActivitySagittarius extends BaseActivity implements OnStepChangeListener, ActivityIntentConfig {

    /**
     * Step values are only compared for equality, and a value outside 1 to 3 leaves currPage
     * unchanged in onRegisterProgress.
     */
    private static final int REGISTER_STEP_GUIDELINES = 1;// 1 guidelines
    private static final int REGISTER_STEP_TWO = 2;
    private static final int REGISTER_STEP_ACCOUNT = 3;

    /**
     * Each fragment is created once and cached, so stepping back reuses the same instance instead
     * of building a new one.
     */
    private GuidelinesFragmentSagittarius mStepOneFragment;
    private StepTwoFragmentSagittarius mStepTwoFragment;
    private StepThreeFragmentSagittarius mStepThreeFragment;
    private BaseFragment currPage;
    /**
     * Starts at guidelines and is changed only in onClickEvent and onBackPressed, each time just
     * before onRegisterProgress runs.
     */
    private int registerStep = REGISTER_STEP_GUIDELINES;

    @BindViewById
    private Button btnContinue;
    @BindViewById
    private RelativeLayout mFreezeViewPager;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home arrow goes through the same step-back logic as the system back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initUI() {
        AnalyticsHelper.logEvent("register_click");
        // The first display has no animation, and registerStep is still guidelines at this point.
        onRegisterProgress(false, false);
    }

    private void onRegisterProgress(boolean anim, boolean isBack) {
        // The default register styling is applied on every call, so a step that does not override
        // it never keeps the guidelines colours from an earlier visit.
        StatusBarCompat.setStatusBarColor(this, ViewUtils.getColor(R.color.color_register_status_bar), false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction page = fragmentManager.beginTransaction();

        btnContinue.setText(R.string.btn_continue);
        mFreezeViewPager.setBackground(ViewUtils.getDrawable(R.drawable.image_sign_bg));

        if (registerStep == REGISTER_STEP_GUIDELINES) {
            StatusBarCompat.setStatusBarColor(this, ViewUtils.getColor(R.color.activity_bg), false);

            // The guidelines step replaces the default continue text with the agree text and the
            // sign-in image with a plain background colour.
            btnContinue.setText(R.string.btn_agree);
            if (mStepOneFragment == null) {
                mStepOneFragment = new GuidelinesFragmentSagittarius();
                Bundle bundle = new Bundle();
                // Arguments are attached only when the fragment is first created, so a cached
                // instance keeps the bundle it was given.
                bundle.putString("KEY_FIFTH_STRING", ViewUtils.getString(R.string.tips_guideline_title_fifth_sign_up));
                mStepOneFragment.setArguments(bundle);
            }
            mFreezeViewPager.setBackgroundColor(ViewUtils.getColor(R.color.activity_bg));
            currPage = mStepOneFragment;
        } else if (registerStep == REGISTER_STEP_TWO) {
            if (mStepTwoFragment == null) {
                mStepTwoFragment = new StepTwoFragmentSagittarius();
            }
            currPage = mStepTwoFragment;
        } else if (registerStep == REGISTER_STEP_ACCOUNT) {
            if (mStepThreeFragment == null) {
                mStepThreeFragment = new StepThreeFragmentSagittarius();
            }
            currPage = mStepThreeFragment;
        }

        // Moving from 1 to 2 uses the push_left pair, moving from 3 to 2 uses the push_right pair,
        // and the initial display uses neither.
        if (anim) {
            if (!isBack) {
                page.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                page.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        // replace removes whatever fragment is currently in the container, and committing with
        // state loss lets it run after state has been saved.
        page.replace(R.id.flPageContext, currPage).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClickEvent(ids = "ivBack")
    public void onBackClick(View view) {
        if (!ViewUtils.isFastClick()) {
            onBackPressed();
        }
    }

    @OnClickEvent(ids = "btnContinue")
    public void onClickEvent(View view) {
        // Rapid repeat taps are dropped, so a double tap cannot skip a step.
        if (!ViewUtils.isFastClick()) {
            if (registerStep == REGISTER_STEP_GUIDELINES) {
                // When canContinue is false nothing changes here and the user stays on the same
                // step.
                boolean canContinue = mStepOneFragment.canContinue();
                if (canContinue) {
                    registerStep = REGISTER_STEP_TWO;
                    onRegisterProgress(true, false);
                    return;
                }
            } else if (registerStep == REGISTER_STEP_TWO) {
                boolean canContinue = mStepTwoFragment.canContinue();
                if (canContinue) {
                    registerStep = REGISTER_STEP_ACCOUNT;
                    onRegisterProgress(true, false);
                    return;
                }
            } else if (registerStep == REGISTER_STEP_ACCOUNT) {
                // The result is ignored and registerStep never goes past 3, so whatever happens
                // after the account step is left to that fragment.
                mStepThreeFragment.canContinue();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (registerStep == REGISTER_STEP_ACCOUNT) {
            registerStep = REGISTER_STEP_TWO;
            onRegisterProgress(true, true);
            return;
        } else if (registerStep == REGISTER_STEP_TWO) {
            registerStep = REGISTER_STEP_GUIDELINES;
            onRegisterProgress(true, true);
            return;
        } else if (registerStep == REGISTER_STEP_GUIDELINES) {
            // Back from the first step leaves the wizard: it opens Splash, closes the keyboard and
            // finishes this activity.
            openPage("Splash");
            closeKeyBoard();
            finish();
            return;
        }
    }

    /**
     * Both listener callbacks forward a click to the given view and ignore null.
     */
    @Override
    public void callNextViewClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    @Override
    public void callPreviousViewClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * onStepChange and goBackLastStep are empty, so steps reported through the listener do not
     * change registerStep.
     */
    @Override
    public void onStepChange(int step) {

    }

    @Override
    public void goBackLastStep() {

    }

}
