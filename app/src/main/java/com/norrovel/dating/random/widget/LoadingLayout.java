/*
 * A loading screen that sends the random-match request as soon as it is constructed and plays a
 * wave animation while it waits. On success it hands the result to its listener, then caches the
 * profile together with today's date; `RandomFragment` reads that cache to open straight on the
 * profile later the same day. On an error or a failure it shows a network-error view. Tapping that
 * view hides it, restarts the wave and sends the request again. `closeHttp` cancels whichever call
 * was sent last.
 */
package com.norrovel.dating.random.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.DateUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.random.R;
import com.norrovel.dating.random.http.HttpApiClient;
import com.norrovel.dating.random.model.RandomMatchBean;
import com.norrovel.dating.random.view.WaveView;

import retrofit2.Call;

public class LoadingLayout extends LinearLayout {

    public interface LoadingLayoutListener {
        void getRandomMatchSuccess (RandomMatchBean randomMatch);
    }

    private LoadingLayoutListener loadingLayoutListener;
    public void setLoadingLayoutListener(LoadingLayoutListener loadingLayoutListener) {
        this.loadingLayoutListener = loadingLayoutListener;
    }

    protected Context mContext;
    private View contentView;

    @BindViewById(id = "loading_view")
    private WaveView mWaveView;

    @BindViewById(id = "net_work_error")
    private View netWorkView;

    /**
     * Replaced on every retry, so it always refers to the latest request, and that is the only one
     * `closeHttp` can cancel.
     */
    private Call getRandomMatchCall;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading, this);
        // Injection fills `mWaveView` and `netWorkView`, so it must run before `initView` and the
        // callbacks, which use both.
        MasonViewUtils.getInstance(mContext).inject(this, contentView);

        initView();
        // The request starts inside the constructor, but its reply arrives later through
        // `enqueue`, so a listener set right after construction is in place when `onSuccess` runs.
        getRandomMatch();
    }

    private void initView() {
        // The wave is configured and started here; `onFinish` stops it, and each retry starts it
        // again.
        mWaveView.setMaxRadiusRate(1.5f);
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(ContextCompat.getColor(getContext(), R.color.text_theme));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();
    }

    private void getRandomMatch() {
        getRandomMatchCall = HttpApiClient.getRandomMatch();
        getRandomMatchCall.enqueue(new CustomCallBack<RandomMatchBean>() {
            @Override
            public void onSuccess(Call<RandomMatchBean> call, RandomMatchBean response) {
                // Caching happens only when a listener is set. Without one the result is dropped
                // and the cache is left unchanged. The listener is told before the cache is
                // written.
                if (loadingLayoutListener != null) {
                    loadingLayoutListener.getRandomMatchSuccess(response);
                    CacheUtils.getInstance().putRandomMatchProfile(response.getResults());//cache
                    CacheUtils.getInstance().putRandomMatchDate(DateUtils.getTodayDate());
                }
            }

            @Override
            public void onError(BaseBean errorBean) {
                // Handled exactly as in `onFailure`: the error view appears and becomes the retry
                // button.
                netWorkView.setVisibility(VISIBLE);
                netWorkView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry hides the error view and restarts the animation before sending a
                        // new call that replaces `getRandomMatchCall`.
                        netWorkView.setVisibility(GONE);
                        mWaveView.start();
                        getRandomMatch();
                    }
                });
            }

            @Override
            public void onFinish(Call<RandomMatchBean> call) {
                super.onFinish(call);
                // The superclass handling runs first, then the wave stops once the call has ended.
                mWaveView.stop();
            }

            @Override
            public void onFailure(Call<RandomMatchBean> call, Throwable t) {
                netWorkView.setVisibility(VISIBLE);
                netWorkView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        netWorkView.setVisibility(GONE);
                        mWaveView.start();
                        getRandomMatch();
                    }
                });
            }
        });
    }

    public void closeHttp () {
        // Called by the fragment on detach and on destroy to stop the pending request.
        if (getRandomMatchCall != null) {
            getRandomMatchCall.cancel();
        }
    }
}
