package com.norrovel.dating.lib.http;

import com.norrovel.dating.lib.bean.BaseBean;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a server answer into onSuccess (code 0) and onError (any other code); onFinish follows
 * either. A request that gets no answer bean goes to onFailure, which also ends in onFinish.
 */
public abstract class CustomCallBack<T extends BaseBean> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(BaseBean errorBean);

    public void onFinish(Call<T> call) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // Retrofit gives no body for a non-2xx answer. Routing it to onFailure keeps onFinish to a
        // single call.
        if (body == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        if (body.isSuccess()) {
            onSuccess(call, body);
        } else {
            onError(body);
        }
        // Skipped if onSuccess or onError throws.
        onFinish(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // onError is not called here. An override must call super to keep onFinish.
        onFinish(call);
    }
}
