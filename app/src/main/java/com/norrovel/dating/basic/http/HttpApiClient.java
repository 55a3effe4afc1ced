package com.norrovel.dating.basic.http;

import com.norrovel.dating.basic.model.LoginBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.http.RestClient;

import java.util.Map;

import retrofit2.Call;

public class HttpApiClient {

    private static HttpApiService httpApiService;

    public static synchronized HttpApiService getClient() {
        if (httpApiService == null) {
            httpApiService = RestClient.createHttpService(HttpApiService.class, RestClient.builder);
        }
        return httpApiService;
    }

    /** Signs in with a user name or an email. */
    public static Call<LoginBean> login(String username, String password) {
        return getClient().login(username, password);
    }

    /** Signs up with the values the sign-up steps collected; answers as sign-in does. */
    public static Call<LoginBean> signUp(Map<String, String> values) {
        return getClient().signUp(values);
    }

    /** Records that the signed-in user agreed to the community guidelines. */
    public static Call<BaseBean> agreeGuideLine() {
        return getClient().agreeGuideLine(RestClient.pathWithSession());
    }
}
