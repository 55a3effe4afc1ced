/*
 * Shows a guidelines screen to a user who is already signed in, and either lets them agree and
 * move on or signs them out when they go back. initUI places a GuidelinesFragmentSagittarius in
 * flPageContext. The continue button asks that fragment whether it can continue, sends the
 * agreement to the server without waiting for the answer, and then opens either the main page or
 * the "ShowYear" page. Back, from the button or the system key, runs the sign-out path instead of
 * just closing the screen.
 */
package com.norrovel.dating.basic.sign.activity.sagittarius;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.sign.fragment.sagittarius.GuidelinesFragmentSagittarius;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.facebook.login.LoginManager;
import com.githang.statusbar.StatusBarCompat;

import retrofit2.Call;

@BindLayoutById(layoutId = "activity_guideline")
public class GuidelineActivitySagittarius extends BaseActivity implements ActivityIntentConfig, IntentExtraDataKeyConfig {

    /**
     * Set in initUI and later read by the continue handler, so canContinue is asked of the same
     * instance that was committed.
     */
    private GuidelinesFragmentSagittarius guidelinesFragment;

    @Override
    protected void initUI() {
        StatusBarCompat.setStatusBarColor(this, ViewUtils.getColor(R.color.activity_bg), false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction page = fragmentManager.beginTransaction();
        guidelinesFragment = new GuidelinesFragmentSagittarius();
        // commitAllowingStateLoss lets the replace run even after state has been saved, accepting
        // that it may not be restored.
        page.replace(R.id.flPageContext, guidelinesFragment).commitAllowingStateLoss();

    }

    @OnClickEvent(ids = "ivBack")
    public void onBackClick(View view) {
        if (!ViewUtils.isFastClick()) {
            onBackPressed();
        }
    }

    /**
     * Back never simply pops this screen: every path goes through doSignOut.
     */
    @Override
    public void onBackPressed() {
        doSignOut();
    }

    private void doSignOut() {
        // The Facebook login session is cleared before the app's own logout runs.
        LoginManager.getInstance().logOut();

        Bundle bundle = new Bundle();
        bundle.putBoolean("disabilitySplash", true);
        bundle.putInt("target_tab", 1);
        Utils.logout(mContext, bundle, "Login", true);
    }

    @OnClickEvent(ids = "btnContinue")
    public void onClickEvent(View view) {
        if (ViewUtils.isFastClick()) {
            return;
        }
        if (guidelinesFragment.canContinue()) {
            // The request is enqueued asynchronously and both callbacks are empty, so the
            // navigation below starts at once whether or not the server accepts it.
            agreeGuideLine();
            if (getCurrentUser().isGolden()) {
                // Golden users skip the year page, and the pattern-lock flag comes from a boolean
                // resource that is passed to openPageMain.
                boolean isSupportPatternLock = ViewUtils.getBoolean(R.bool.app_support_pattern_lock);
                ActivityUtils.getInstance().openPageMain(mContext, true, isSupportPatternLock);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_login", true);
                openPage("ShowYear", bundle);
            }
        }
    }

    private void agreeGuideLine() {
        Call<BaseBean> call = HttpApiClient.agreeGuideLine();
        call.enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean result) {
            }

            @Override
            public void onError(BaseBean result) {
            }
        });
    }

}
