/*
 * Runs a three-step sign-up wizard on a ToolbarActivity whose bar shows the app name as a centred
 * title. registerStep, with values 1, 2 or 3, selects which cached StepOne, StepTwo or StepThree
 * fragment onRegisterProgress places in flPageContext, sliding left for forward moves and right
 * for back moves. Continue advances only when the current fragment's canContinue returns true.
 * Back or the toolbar home arrow steps down one step, and from step one opens "Splash" and
 * finishes. This activity does no status bar, button or background restyling.
 */
package com.norrovel.dating.basic.sign.activity.scorpio;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.scorpio.StepOneFragmentScorpio;
import com.norrovel.dating.basic.sign.fragment.scorpio.StepThreeFragmentScorpio;
import com.norrovel.dating.basic.sign.fragment.scorpio.StepTwoFragmentScorpio;
import com.norrovel.dating.basic.sign.listener.OnStepChangeListener;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

@BindLayoutById(layoutId = "activity_register_scorpio")
public class RegisterActivityScorpio extends ToolbarActivity implements OnStepChangeListener, ActivityIntentConfig {

    private static final int REGISTER_STEP_ONE = 1;
    private static final int REGISTER_STEP_TWO = 2;
    private static final int REGISTER_STEP_ACCOUNT = 3;

    /**
     * Created lazily and kept for the activity's lifetime, so returning to a step reuses that
     * instance.
     */
    private StepOneFragmentScorpio mStepOneFragment;
    private StepTwoFragmentScorpio mStepTwoFragment;
    private StepThreeFragmentScorpio mStepThreeFragment;
    private BaseFragment currPage;
    /**
     * Changed by onClickEvent and onBackPressed, each time just before onRegisterProgress, which
     * reads it to pick the page.
     */
    private int registerStep = REGISTER_STEP_ONE;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home arrow follows the same step-back path as the system back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initTopBar() {
        // The toolbar's own title is cleared so that only the centred app name shows.
        mToolbar.setTitle("");
        setCenterTitle(R.string.mason_app_name);
    }

    @Override
    protected void initUI() {
        AnalyticsHelper.logEvent("register_click");
        // The first page appears without animation because registerStep is still step one.
        onRegisterProgress(false, false);
    }

    private void onRegisterProgress(boolean anim, boolean isBack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction page = fragmentManager.beginTransaction();

        // A step value outside 1 to 3 leaves currPage as it was.
        if (registerStep == REGISTER_STEP_ONE) {
            if (mStepOneFragment == null) {
                mStepOneFragment = new StepOneFragmentScorpio();
            }
            currPage = mStepOneFragment;
        } else if (registerStep == REGISTER_STEP_TWO) {
            if (mStepTwoFragment == null) {
                mStepTwoFragment = new StepTwoFragmentScorpio();
            }
            currPage = mStepTwoFragment;
        } else if (registerStep == REGISTER_STEP_ACCOUNT) {
            if (mStepThreeFragment == null) {
                mStepThreeFragment = new StepThreeFragmentScorpio();
            }
            currPage = mStepThreeFragment;
        }

        // Example: continuing from 2 to 3 slides with push_left, going back from 3 to 2 slides
        // with push_right.
        if (anim) {
            if (!isBack) {
                page.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                page.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        // The replace removes the previous step's fragment from the container, and committing with
        // state loss lets it run after state has been saved.
        page.replace(R.id.flPageContext, currPage).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClickEvent(ids = "btnContinue")
    public void onClickEvent(View view) {
        // Fast repeat taps are ignored so one double tap cannot advance two steps.
        if (!ViewUtils.isFastClick()) {
            if (registerStep == REGISTER_STEP_ONE) {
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
                // The return value is dropped, so the activity stays on step 3 and the fragment
                // handles anything further.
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
            registerStep = REGISTER_STEP_ONE;
            onRegisterProgress(true, true);
            return;
        } else if (registerStep == REGISTER_STEP_ONE) {
            openPage("Splash");
            closeKeyBoard();
            finish();
            return;
        }
    }

    /**
     * Forwards a click to the given view, and a null view is ignored.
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
     * Left empty, so listener step reports have no effect here.
     */
    @Override
    public void onStepChange(int step) {

    }

    @Override
    public void goBackLastStep() {

    }

}
