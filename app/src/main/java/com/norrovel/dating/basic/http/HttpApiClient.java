package com.norrovel.dating.basic.http;

import com.norrovel.dating.basic.model.BlockListBean;
import com.norrovel.dating.basic.model.LoginBean;
import com.norrovel.dating.basic.model.UserResultBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.CacheUtils;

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

    /** Records that the signed-in user agreed to the community guidelines, here at once. */
    public static Call<BaseBean> agreeGuideLine() {
        CacheUtils.getInstance().putString(ACacheKeyConfig.CACHE_KEY_IS_FOLLOWED_GUIDELINES, "true");
        return getClient().agreeGuideLine(RestClient.pathWithSession());
    }

    /** Deletes a photo; privateFlag is null for a public photo, "1" for a private or luxury one. */
    public static Call<UserResultBean> deletePhoto(String itemId, String privateFlag) {
        return getClient().photoAction(RestClient.pathWithSession(), "delete_photo", itemId, privateFlag, null);
    }

    /** Deletes a photo the site turned down. */
    public static Call<UserResultBean> deleteDeniedPhoto(String itemId) {
        return getClient().photoAction(RestClient.pathWithSession(), "delete_denied_photo", itemId, null, null);
    }

    /** set_main_photo, make_private, make_public, or edit_caption (with the new caption). */
    public static Call<UserResultBean> photoAction(String action, String itemId, String caption) {
        return getClient().photoAction(RestClient.pathWithSession(), action, itemId, null, caption);
    }

    public static Call<BlockListBean> getBlockList() {
        return getClient().getBlockList(RestClient.pathWithSession());
    }

    public static Call<BaseBean> unblock(String userId) {
        return getClient().unblock(RestClient.pathWithSession(), userId);
    }
}
