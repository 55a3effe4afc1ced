package com.norrovel.dating.basic.sign.activity;

import android.view.View;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

/** The launcher page: the app's name, sign up and sign in. */
@BindLayoutById(layoutId = "activity_splash")
public class SplashActivity extends BaseActivity implements ActivityIntentConfig, ACacheKeyConfig {

    @Override
    protected void initUI() {
        // a signed-in user goes on to Main, or first to the guidelines when not agreed at sign-in
        if (App.getCurrentUser() != null) {
            if ("false".equals(CacheUtils.getInstance().getString(CACHE_KEY_IS_FOLLOWED_GUIDELINES))) {
                openPage("Guideline");
            } else {
                ActivityUtils.getInstance().openPageMain(this, true, false);
            }
            finish();
        }
    }

    @OnClickEvent(ids = {"btnSignUp", "btnSignIn"})
    public void onClickEvent(View view) {
        openPage(view.getId() == R.id.btnSignUp ? ACTIVITY_INTENT_REGISTER : ACTIVITY_INTENT_LOGIN);
    }
}
