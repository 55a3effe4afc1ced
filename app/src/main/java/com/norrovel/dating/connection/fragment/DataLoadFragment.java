package com.norrovel.dating.connection.fragment;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrovel.dating.connection.adapter.ConnectionBaseAdapter;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.ProgressCombineView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A list loaded from the server page by page: the subclass gives the request, the views and the
 * adapter; the first page loads on start and on refresh, the next one when the list's end is
 * reached. T is the answer, E a row.
 */
public abstract class DataLoadFragment<T extends BaseBean, E> extends BaseFragment implements XRecyclerView.LoadingListener {

    /** Rows asked for per page. */
    protected static final int PAGE_SIZE = 25;

    /**
     * dealTime's result replaces this list, so it has to stay the list the adapter shows.
     */
    protected List<E> connectionsList = new ArrayList<>();
    protected ConnectionBaseAdapter mBaseAdapter;
    protected XRecyclerView mRecyclerView;
    protected boolean isCanDelete = true;
    protected Call requestConnectionsCall;
    /** Ids of the users not seen yet, each followed by a comma. */
    protected String unsee_user_ids = "";
    /** Where the next request starts: 0 on refresh, then the number of rows loaded. */
    protected int mFrom;

    protected abstract Call getRequestConnectionsCall();

    protected abstract ProgressCombineView getProgressCombineView();

    protected abstract XRecyclerView getRecyclerView();

    protected abstract ConnectionBaseAdapter getAdapter();

    protected abstract void initLayoutManager();

    /** Adds the answer's rows to list. */
    protected abstract void setDatas(List<E> list, T response);

    /** Shows the list, its empty state or the upgrade offer, as the rows and the user are. */
    public abstract void showView();

    /** Marks a row as seen; rows without an unseen mark need nothing. */
    protected void setHideValue(E item) {
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        mRecyclerView = getRecyclerView();
        mBaseAdapter = getAdapter();
        initLayoutManager();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.setLoadingListener(this);
        // The first page loads as soon as the view exists.
        onRefresh();
    }

    /**
     * A subclass overriding this must still put mFrom back to 0.
     */
    protected void reSetParams() {
        mFrom = 0;
    }

    @Override
    public void onRefresh() {
        reSetParams();
        getProgressCombineView().showLoading();
        load(true);
    }

    @Override
    public void onLoadMore() {
        // After two full pages this asks from 50.
        mFrom = connectionsList.size();
        load(false);
    }

    /** The first page replaces the rows. */
    protected void onRefreshSuccess(T response) {
        // Cleared in place rather than replaced, so the adapter keeps the same list.
        connectionsList.clear();
        setDatas(connectionsList, response);
        connectionsList = dealTime(connectionsList);
        mBaseAdapter.notifyDataSetChanged();
        getProgressCombineView().showContent();
        // Loading more is turned on again with each refresh, since an empty page turns it off.
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * Arranges the rows by time; these rows carry none, so the list (the adapter's own) comes back
     * as it is.
     */
    List<E> dealTime(List<E> list) {
        return list;
    }

    private void load(final boolean refresh) {
        requestConnectionsCall = getRequestConnectionsCall();
        requestConnectionsCall.enqueue(new CustomCallBack<T>() {
            @Override
            public void onSuccess(Call<T> call, T response) {
                if (refresh) {
                    onRefreshSuccess(response);
                    showView();
                    return;
                }
                // The page is collected on its own first, so its size can be checked before it is
                // added.
                List<E> page = new ArrayList<>();
                setDatas(page, response);
                // an empty page: nothing more to load until the next refresh
                mRecyclerView.setLoadingMoreEnabled(!page.isEmpty());
                connectionsList.addAll(page);
                connectionsList = dealTime(connectionsList);
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BaseBean errorBean) {
                // A failed next page shows nothing; the rows already loaded stay.
                if (refresh) {
                    // Retrying goes through the list's own refresh.
                    getProgressCombineView().showError(v -> mRecyclerView.refresh());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A failure is handled as an error with no body, then by the base callback as
                // well.
                onError(null);
                super.onFailure(call, t);
            }

            @Override
            public void onFinish(Call<T> call) {
                // Ends the list's load-more state.
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @OnClickEvent(ids = "btnUpgrade")
    public void onClick(View v) {
        openPage(ActivityIntentConfig.ACTIVITY_INTENT_UPGRADE, null);
    }
}
