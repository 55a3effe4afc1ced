package com.norrovel.dating.lib.http;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.message.UserInfoXMPPBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.ViewUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Creates the Retrofit services; the server's address is a setting (see baseUrl()). */
public class RestClient {

    /** Answers are handed to the callbacks on the main thread, as pages expect. */
    public static Retrofit.Builder builder = new Retrofit.Builder()
            .callbackExecutor(command -> App.getHandler().post(command))
            .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createHttpService(Class<S> serviceClass, Retrofit.Builder builder) {
        // Builds a new Retrofit on every call and resets the shared builder's base URL, so a
        // changed ACACHE_KEY_ENV applies to the next request. Retrofit rejects a base URL that
        // does not end in "/".
        return builder.baseUrl(baseUrl()).build().create(serviceClass);
    }

    /** The address stored under ACACHE_KEY_ENV wins over the api_base_url resource. */
    public static String baseUrl() {
        String env = CacheUtils.getInstance().getString(ACacheKeyConfig.ACACHE_KEY_ENV);
        return env != null ? env : ViewUtils.getString(R.string.api_base_url);
    }

    /** The first path segment of every signed-in request: the session from sign-in. */
    public static String pathWithSession() {
        String session = CacheUtils.getInstance().getSession();
        // "-" keeps a non-empty path segment when no session is stored.
        return session == null ? "-" : session;
    }

    interface IMService {
        /**
         * A relative path, appended to the base URL.
         */
        @GET("{session}/im_user_info")
        Call<UserInfoXMPPBean> getIMUserInfo(@Path("session") String session, @Query("usr_id") String userId);
    }

    /** A chat partner's details (picture, profile, gold, disabled, blocked by me). */
    public static Call<UserInfoXMPPBean> getIMUserInfo(String userId) {
        return createHttpService(IMService.class, builder).getIMUserInfo(pathWithSession(), userId);
    }
}
