/*
 * Builds Retrofit calls for connection pages and notice counts over one shared HttpApiService,
 * created on first use. Each call comes back unstarted, so the caller must enqueue or execute it.
 */
package com.norrovel.dating.connection.http;

import com.norrovel.dating.connection.model.FavoriteBean;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;

public class HttpApiClient {

    private static HttpApiService httpApiService;

    /**
     * Synchronized so that threads asking at the same first moment create only one service.
     */
    private static synchronized HttpApiService getClient() {
        if (httpApiService == null) {
            httpApiService = RestClient.createHttpService(HttpApiService.class, RestClient.builder);
        }
        return httpApiService;
    }

    public static Call<FavoriteBean> whoLikesYou(int from, int offset) {
        return connections("who_likes_me", from, offset);
    }

    /** Rows [from, from + offset) of a connection list (see HttpApiService.getConnections). */
    public static Call<FavoriteBean> connections(String list, int from, int offset) {
        // The session path is read on every call, so a new session is used without rebuilding the
        // service.
        return getClient().getConnections(RestClient.pathWithSession(), list, from, offset);
    }

    public static Call<NoticeBean> getNoticeCount() {
        return getClient().getNoticeCount(RestClient.pathWithSession());
    }
}
