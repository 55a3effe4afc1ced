package com.norrovel.dating.basic.sign.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.model.LoginBean;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import retrofit2.Call;

/**
 * Sign-in with a user name or email and a password; a user who has not agreed to the community
 * guidelines yet is shown them first.
 */
@BindLayoutById(layoutId = "activity_login")
public class LoginActivity extends BaseActivity implements ACacheKeyConfig, ActivityIntentConfig, IntentExtraDataKeyConfig {

    @BindViewById
    private EditText etUsername;
    @BindViewById
    private EditText etPassword;
    @BindViewById
    private TextView tvError;

    /** target_tab 0 is the sign-up tab: the sign-up page; else (1) this sign-in. */
    @Override
    protected void initUI() {
        if (getIntent().getIntExtra(EXTRA_TARGET_TAB, 1) == 0) {
            openPage(ACTIVITY_INTENT_REGISTER);
            finish();
        }
    }

    @OnClickEvent(ids = "btnSignIn")
    public void onSignInClick() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            tvError.setText(R.string.login_empty_fields);
            return;
        }
        tvError.setText("");
        HttpApiClient.login(username, password).enqueue(new CustomCallBack<LoginBean>() {
            @Override
            public void onSuccess(Call<LoginBean> call, LoginBean response) {
                CacheUtils.getInstance().putSession(response.getSession());
                App.setUser(response.getUser());
                boolean followed = response.isFollowed_guidelines();
                CacheUtils.getInstance().putString(CACHE_KEY_IS_FOLLOWED_GUIDELINES, String.valueOf(followed));
                if (followed) {
                    ActivityUtils.getInstance().openPageMain(mContext, true, false);
                } else {
                    openPage("Guideline");
                }
                finish();
            }

            @Override
            public void onError(BaseBean errorBean) {
                tvError.setText(errorBean.getMsg());
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                tvError.setText(R.string.network_offline_msg);
            }
        });
    }
}
