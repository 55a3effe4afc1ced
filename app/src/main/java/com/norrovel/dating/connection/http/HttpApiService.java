/*
 * Retrofit endpoints under the session path segment: one page of a named connection list, and the
 * notice counters.
 */
package com.norrovel.dating.connection.http;

import com.norrovel.dating.connection.model.FavoriteBean;
import com.norrovel.dating.lib.bean.NoticeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpApiService {

    /** list: who_likes_me, my_likes, faved_me or visitors. */
    @GET("{session}/{list}")
    Call<FavoriteBean> getConnections(@Path("session") String session, @Path("list") String list,
                                      @Query("from") int from, @Query("offset") int offset);

    /**
     * Takes only the session; all the counters come back together in one NoticeBean.
     */
    @GET("{session}/notice_count")
    Call<NoticeBean> getNoticeCount(@Path("session") String session);
}
