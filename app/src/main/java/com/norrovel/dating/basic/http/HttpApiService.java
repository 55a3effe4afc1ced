package com.norrovel.dating.basic.http;

import com.norrovel.dating.basic.model.BlockListBean;
import com.norrovel.dating.basic.model.LoginBean;
import com.norrovel.dating.basic.model.UserResultBean;
import com.norrovel.dating.lib.bean.BaseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HttpApiService {

    @FormUrlEncoded
    @POST("login")
    Call<LoginBean> login(@Field("username") String username, @Field("password") String password);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("sign_up")
    Call<LoginBean> signUp(@FieldMap Map<String, String> values);

    /**
     * No body; the session in the path is the only argument.
     */
    @POST("{session}/agree_guideline")
    Call<BaseBean> agreeGuideLine(@Path("session") String session);

    /** action: delete_photo, delete_denied_photo, set_main_photo, make_private, make_public, edit_caption. */
    @FormUrlEncoded
    @POST("{session}/{action}")
    Call<UserResultBean> photoAction(@Path("session") String session, @Path("action") String action,
                                     @Field("item_id") String itemId, @Field("private") String privateFlag,
                                     @Field("caption") String caption);

    /**
     * Plain GET; the session in the path is the only argument.
     */
    @GET("{session}/blocked_list")
    Call<BlockListBean> getBlockList(@Path("session") String session);

    @FormUrlEncoded
    @POST("{session}/unblock")
    Call<BaseBean> unblock(@Path("session") String session, @Field("usr_id") String userId);
}
