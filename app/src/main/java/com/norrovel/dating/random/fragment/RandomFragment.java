/*
 * A fragment that runs a three-step random-match flow: a start screen, a loading screen, then the
 * matched profile. It shows one screen at a time in a frame container. The int `state` drives
 * `switchPage`, which clears the container and adds the view for the current step. Each screen
 * view is built on first need and reused after that. The start screen's listener moves the flow to
 * loading, and the loading screen's success listener moves it to the profile. At creation, a
 * profile cached on today's date skips straight to the profile step. Any pending request is
 * cancelled on detach and on destroy.
 */
package com.norrovel.dating.random.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.DateUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.random.R;
import com.norrovel.dating.random.model.RandomMatchBean;
import com.norrovel.dating.random.widget.LoadingLayout;
import com.norrovel.dating.random.widget.RandomProfileLayout;
import com.norrovel.dating.random.widget.StartLayout;

public class RandomFragment extends BaseFragment implements ActivityIntentConfig {

    public static final int RANDOM_STATE_START = 1;
    public static final int RANDOM_STATE_LOADING = 2;
    public static final int RANDOM_STATE_PROFILE = 3;

    /**
     * Only moves forward, from start to loading to profile; nothing in this class sets it back to
     * an earlier step.
     */
    private int state = RANDOM_STATE_START;//1： start， 2: loading， 3：profile

    @BindViewById
    private FrameLayout lnlRandom;

    private StartLayout mStartLayout;
    private LoadingLayout mLoadingLayout;
    private RandomProfileLayout mRandomProfileLayout;

    private RandomMatchBean mRandomMatch;



    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root is not attached here; `BaseFragment` is
        // given the returned view.
        return inflater.inflate(R.layout.fragment_random, null);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        setToolbar();

        // Both the cached profile and its date must exist. A match cached on an earlier day fails
        // the equality check below and leaves the flow at the start screen.
        if (CacheUtils.getInstance().getRandomMatchProfile() != null && !TextUtils.isEmpty(CacheUtils.getInstance()
                .getRandomMatchDate())) {
            String today = DateUtils.getTodayDate();
            if (today.equals(CacheUtils.getInstance().getRandomMatchDate())) {
                //显示详情页面
                state = RANDOM_STATE_PROFILE;
                // The cached profile is wrapped in a fresh bean because `RandomProfileLayout`
                // reads the user only through `getResults()`.
                mRandomMatch = new RandomMatchBean();
                mRandomMatch.setResults(CacheUtils.getInstance().getRandomMatchProfile());
            }
        }
        switchPage();
    }

    @Override
    protected void onHiddenChanged() {
        // The toolbar is hidden again each time the fragment is shown, so hiding it in
        // `viewCreated` alone would not last after another screen shows it.
        if (isVisible) {
            setToolbar();
        }
    }

    private void setToolbar() {
        // The cast assumes the host activity is a `ToolbarActivity`; any other host throws
        // `ClassCastException` here.
        ToolbarActivity activity = (ToolbarActivity) mActivity;
        activity.getToolBar().setVisibility(View.GONE);
    }

    private void switchPage() {
        // Clearing first keeps exactly one step's view in the container, because each branch below
        // adds one view.
        lnlRandom.removeAllViews();
        if (state == RANDOM_STATE_START) {
            // The view and its listener are created only once, so later visits to this step reuse
            // the same instance.
            if (mStartLayout == null) {
                mStartLayout = new StartLayout(mContext);
                mStartLayout.setOnStartLayoutListener(new StartLayout.onStartLayoutListener() {
                    @Override
                    public void onGetMyMatchClick() {
                        state = RandomFragment.RANDOM_STATE_LOADING;
                        switchPage();
                    }
                });
            }
            lnlRandom.addView(mStartLayout);
        } else if (state == RANDOM_STATE_LOADING) {
            if (mLoadingLayout == null) {
                // Building a `LoadingLayout` starts the match request from its constructor, so
                // entering this state is what sends the request.
                mLoadingLayout = new LoadingLayout(mContext);
                mLoadingLayout.setLoadingLayoutListener(new LoadingLayout.LoadingLayoutListener() {
                    @Override
                    public void getRandomMatchSuccess(RandomMatchBean randomMatch) {
                        mRandomMatch = randomMatch;
                        // A null result leaves the loading screen in place rather than moving to
                        // the profile step.
                        if (mRandomMatch != null) {
                            state = RandomFragment.RANDOM_STATE_PROFILE;
                            switchPage();
                        }
                    }
                });
            }
            lnlRandom.addView(mLoadingLayout);
        } else if (state == RANDOM_STATE_PROFILE) {
            // The match is bound only when this view is first built; a reused view keeps the match
            // it was given then.
            if (mRandomProfileLayout == null) {
                mRandomProfileLayout = new RandomProfileLayout(mContext);
                mRandomProfileLayout.setRandomMatch(mRandomMatch);
            }
            lnlRandom.addView(mRandomProfileLayout);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling in both `onDetach` and `onDestroy` stops the latest request whichever
        // callback runs; `closeHttp` checks the call for null itself.
        if (mLoadingLayout != null) {
            mLoadingLayout.closeHttp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingLayout != null) {
            mLoadingLayout.closeHttp();
        }
    }
}
