package com.norrovel.dating.basic.sign.fragment;

import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.model.LoginBean;
import com.norrovel.dating.basic.sign.listener.OnSubmitErrorListener;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.message.im.IMManager;

import java.util.Map;

import retrofit2.Call;

/**
 * Sends the sign-up with the values the steps collected. On success the user is signed in as
 * sign-in does (session and user saved); an error answer goes to the listener's method for the
 * field the server names by its code.
 */
public class AccountController {

    public static final int ERROR_EMAIL = 11;
    public static final int ERROR_USERNAME = 12;
    public static final int ERROR_USERNAME_AND_EMAIL = 13;
    public static final int ERROR_PASSWORD = 14;

    public interface NewWorkCallback {
        void onError();

        void onSuccess();

        void onFailure();

        void onFinish();
    }

    public static void signUp(Map<String, String> values, final OnSubmitErrorListener errorListener,
                              final NewWorkCallback callback) {
        HttpApiClient.signUp(values).enqueue(new CustomCallBack<LoginBean>() {
            @Override
            public void onSuccess(Call<LoginBean> call, LoginBean response) {
                CacheUtils.getInstance().putSession(response.getSession());
                App.setUser(response.getUser());
                IMManager.getInstance().login();
                callback.onSuccess();
            }

            @Override
            public void onError(BaseBean errorBean) {
                String msg = errorBean.getMsg();
                if (errorBean.getCode() == ERROR_USERNAME_AND_EMAIL) {
                    errorListener.onUserNameAndEmailError(msg);
                } else if (errorBean.getCode() == ERROR_EMAIL) {
                    errorListener.onEmailError(msg);
                } else if (errorBean.getCode() == ERROR_USERNAME) {
                    errorListener.onUserNameError(msg);
                } else if (errorBean.getCode() == ERROR_PASSWORD) {
                    errorListener.onPasswordError(msg);
                }
                callback.onError();
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                callback.onFailure();
                super.onFailure(call, t);
            }

            @Override
            public void onFinish(Call<LoginBean> call) {
                callback.onFinish();
            }
        });
    }
}
