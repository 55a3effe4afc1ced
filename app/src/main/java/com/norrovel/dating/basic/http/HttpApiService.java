package com.norrovel.dating.basic.http;

import com.norrovel.dating.basic.model.LoginBean;
import com.norrovel.dating.lib.bean.BaseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HttpApiService {

    @FormUrlEncoded
    @POST("login")
    Call<LoginBean> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("sign_up")
    Call<LoginBean> signUp(@FieldMap Map<String, String> values);

    @POST("{session}/agree_guideline")
    Call<BaseBean> agreeGuideLine(@Path("session") String session);
}
