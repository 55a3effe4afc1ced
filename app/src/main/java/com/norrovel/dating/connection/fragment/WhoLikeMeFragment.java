/*
 * Shows the paged list of users who liked the current user, built on DataLoadFragment. A refresh
 * reloads the first page, collects the ids the server reports as unseen, and marks matching
 * entries. Load-more advances the from cursor by offset and appends the results. Golden users can
 * open profiles, which lowers the like-me counter cached in App's cache_noticeBean and notifies
 * the OnPageLoadedListener; other users are sent to the Upgrade page. EventBus handlers refresh on
 * notice updates, redraw on gold status changes and drop blocked users; registration happens in
 * viewCreated and unregistration on detach and destroy.
 */
package com.norrovel.dating.connection.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrovel.dating.connection.R;
import com.norrovel.dating.connection.adapter.ConnectionBaseAdapter;
import com.norrovel.dating.connection.adapter.gemini.ConnectionAdapterGemini;
import com.norrovel.dating.connection.callback.OnPageLoadedListener;
import com.norrovel.dating.connection.http.HttpApiClient;
import com.norrovel.dating.connection.model.FavoriteBean;
import com.norrovel.dating.lib.adapter.BaseAdapter;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.event.NetworkChangeEvent;
import com.norrovel.dating.lib.event.NoticeEvent;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.event.UserGoldServiceEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.view.RecyclerViewVerticalDivider;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WhoLikeMeFragment extends DataLoadFragment<FavoriteBean, UserProfileItemBean> {


    /**
     * Start index of the next page request. reSetParams sets it back to 0, and onLoadMore moves it
     * forward by offset before each request.
     */
    private int from = 0;
    /**
     * Page length sent to the server. With an offset of 20, successive load-more calls request
     * from 20, then 40, then 60.
     */
    private int offset = PAGE_SIZE;

    @BindViewById(id = "mProgressCombineView")
    protected ProgressCombineView mProgressCombineView;

    protected
    @BindViewById(id = "listview")
    XRecyclerView mXRecyclerView;

    /**
     * Set by noticeEvent just before an automatic refresh, so onRefreshSuccess skips the listener
     * callback once. It is cleared again at the end of that success.
     */
    private boolean isAutoRefresh;

    @BindViewById(id = "mNewUpgradeLayout")
    protected FrameLayout mNewUpgradeLayout;
    /**
     * Receives a NoticeEvent when the like-me count changes through this page. It is nulled on
     * detach and destroy, and every use checks it for null first.
     */
    private OnPageLoadedListener mListener;

    public void setListener(OnPageLoadedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected Call getRequestConnectionsCall() {
        // Builds the call from the current cursor, so from must already be updated when this runs,
        // as onLoadMore does.
        return HttpApiClient.whoLikesYou(from, offset);
    }

    @Override
    protected ProgressCombineView getProgressCombineView() {
        return mProgressCombineView;
    }

    @Override
    protected XRecyclerView getRecyclerView() {
        return mXRecyclerView;
    }

    @Override
    protected ConnectionBaseAdapter getAdapter() {
        return new ConnectionAdapterGemini(getActivity(), connectionsList);
    }

    @Override
    protected void initLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Vertical list with a 20dp gap between rows, converted to pixels for the divider.
        mRecyclerView.addItemDecoration(new RecyclerViewVerticalDivider(ScreenUtils.dip2px(mContext, 20.0F)));
    }

    @Override
    protected void setDatas(List<UserProfileItemBean> list, FavoriteBean response) {
        // An empty page leaves the caller's list untouched; otherwise all items are appended in
        // server order.
        List<UserProfileItemBean> mList = response.getRes();
        if (mList.size() > 0) {
            list.addAll(response.getRes());
        }
    }

    @Override
    protected void setHideValue(UserProfileItemBean userItemBean) {
        // Hiding an entry's indicator here means marking it as seen.
        userItemBean.setSeen(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_who_like_me, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        super.viewCreated(view, savedInstanceState);

        mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<UserProfileItemBean>() {
            @Override
            public void onItemClick(View view, UserProfileItemBean item, int position) {
                // Only golden users may open a profile. Others are routed to the upgrade flow,
                // with the item event recorded as the source.
                if (getUser().isGolden()) {
                    IntentUtils.toUserProfile(mContext, item);
                    // The shared counter drops only for entries that are still unseen, and never
                    // below zero. A count of 1 becomes 0 and notifies the listener; a count of 0
                    // would become -1, so nothing is stored or sent.
                    if (!connectionsList.get(position).isSeen()) {
                        int newInterestedCount = App.getInstance().cache_noticeBean.getMeet_like_me_count() - 1;
                        if (newInterestedCount >= 0) {
                            App.getInstance().cache_noticeBean.setMeet_like_me_count(newInterestedCount);
                            if (mListener != null) {
                                mListener.onPageLoaded(new NoticeEvent());
                            }
                        }
                    }
                    // Clears the row's new marker even when the counter was already zero.
                    mBaseAdapter.hidePoint(position);

                } else {
                    AnalyticsHelper.logEvent("EVENT_UPGRADE_CONNECTING_FAVED_ME_ITEM");
                    Bundle bundle = new Bundle();
                    // Passes the same event name that was just logged to the Upgrade page under
                    // masonPayItFrom.
                    bundle.putString("masonPayItFrom", "EVENT_UPGRADE_CONNECTING_FAVED_ME_ITEM");
                    openPage("Upgrade", bundle);

                }


            }
        });
        // Registration follows super.viewCreated and the adapter listener setup; onDetach and
        // onDestroy unregister.
        EventUtils.registerEventBus(WhoLikeMeFragment.this);
    }

    @Override
    protected void reSetParams() {
        // Only the cursor is reset; offset stays at the page size.
        from = 0;
    }

    @Override
    public void onLoadMore() {
        // The cursor advances before the request and is rolled back in onError and onFailure, so a
        // failed page is requested again on the next scroll. For example, from goes 0 to 20, the
        // request fails, from returns to 0, and the retry asks for 20 again.
        from = from + offset;
        // Held false while this request is in flight; onFinish sets it back to true whatever the
        // outcome.
        isCanDelete = false;
        requestConnectionsCall = getRequestConnectionsCall();
        requestConnectionsCall.enqueue(new CustomCallBack<FavoriteBean>() {
            @Override
            public void onSuccess(Call<FavoriteBean> call, FavoriteBean response) {
                List<UserProfileItemBean> beans  = dealUnsee(response.getRes());
                // An empty page turns off load-more until the next refresh turns it back on.
                if (beans.size() <= 0) {
                    mXRecyclerView.setLoadingMoreEnabled(false);
                }
                // Appends the new page with unseen flags already applied, runs the whole list
                // through dealTime, and replaces the field with the result before redrawing.
                connectionsList.addAll(beans);
                connectionsList = dealTime(connectionsList);
                mBaseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(BaseBean errorBean) {
                WhoLikeMeFragment.this.from = WhoLikeMeFragment.this.from - offset;
            }

            @Override
            public void onFailure(Call<FavoriteBean> call, Throwable t) {
                super.onFailure(call, t);
                WhoLikeMeFragment.this.from = WhoLikeMeFragment.this.from - offset;
            }

            @Override
            public void onFinish(Call<FavoriteBean> call) {
                super.onFinish(call);
                // Runs after success, error or failure, so the load-more footer is always
                // completed.
                mRecyclerView.loadMoreComplete();
                isCanDelete = true;
            }
        });
    }

    @Override
    protected void onRefreshSuccess(FavoriteBean response) {

        // For golden users, a refresh clears the cached like-me count.
        if (App.getCurrentUser().isGolden()) {
            App.getInstance().cache_noticeBean.setMeet_like_me_count(0);
        }

        // Manual refreshes notify the host; refreshes started by noticeEvent skip this step.
        if (!isAutoRefresh && mListener != null) {
            mListener.onPageLoaded(new NoticeEvent());
        }

        // Builds the unsee id string with a trailing comma: ids 12 and 34 give "12,34,", which
        // dealUnsee relies on to match whole ids.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < response.getUnsee_list().size(); i++) {
            sb.append(response.getUnsee_list().get(i).getUsr_id()).append(",");
        }
        unsee_user_ids = sb.toString();

        // Resets the cursor to 0 and rebuilds the list from the first page. Load-more is then
        // re-enabled in case an earlier empty page had turned it off.
        reSetParams();
        connectionsList.clear();
        connectionsList.addAll(dealUnsee(response.getRes()));
        connectionsList = dealTime(connectionsList);
        mBaseAdapter.notifyDataSetChanged();
        mProgressCombineView.showContent();
        mXRecyclerView.setLoadingMoreEnabled(true);
        isAutoRefresh = false;

        // Posts NetworkChangeEvent(true) after each successful refresh.
        EventBus.getDefault().post(new NetworkChangeEvent(true));
    }

    /**
     * Marks listed users as unseen in place and returns the same list. Wrapping both sides in
     * commas prevents partial matches: with ids "12,34," the searched string is ",12,34,", which
     * contains ",34," but not ",3,".
     */
    private List<UserProfileItemBean> dealUnsee(List<UserProfileItemBean> listbeans) {
        for (int i=0;i<listbeans.size();i++)
        {
            // match whole ids in the comma-separated list
            if (("," + unsee_user_ids).contains("," + listbeans.get(i).getUsr_id() + ","))
            {
                listbeans.get(i).setSeen(false);
            }
        }
        return listbeans;
    }

    protected String getNewCount() {

        String newcount = "0";
        // Any nonzero count, including a negative one, is returned as its decimal string; only
        // zero maps to "0".
        if (App.getInstance().cache_noticeBean.getMeet_like_me_count() != 0) {
            newcount = App.getInstance().cache_noticeBean.getMeet_like_me_count() + "";

        }

        return newcount;
    }

    @Override
    public void showView() {

        // Golden users get the list, or the empty state when there are no entries. Other users see
        // the upgrade layout in place of the list when entries exist, and the empty state when
        // none do.
        if (getUser().isGolden()) {
            mNewUpgradeLayout.setVisibility(View.GONE);
            if (connectionsList != null && connectionsList.size() > 0) {
                mXRecyclerView.setVisibility(View.VISIBLE);
                mProgressCombineView.showContent();
            } else {
                showEmpty();
            }
        } else {

            if (connectionsList != null && connectionsList.size() > 0) {
                mProgressCombineView.showContent();
                //名单大于0  非gold
                if (getUser() != null && getUser().isGolden()) {
                    mNewUpgradeLayout.setVisibility(View.GONE);
                    mXRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mNewUpgradeLayout.setVisibility(View.VISIBLE);
                    mXRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mNewUpgradeLayout.setVisibility(View.GONE);
                showEmpty();
            }
        }
    }

    /**
     * Hides both the upgrade layout and the list, then shows the progress widget's custom view.
     */
    protected void showEmpty() {
        mNewUpgradeLayout.setVisibility(View.GONE);
        mXRecyclerView.setVisibility(View.GONE);
        mProgressCombineView.showCustom();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        mListener = null;
        super.onDestroy();
    }

    @Override
    @OnClickEvent(ids = {"btnBrowse", "btnUpgrade"})
    public void onClick(View v) {
        int id = v.getId();
        // btnBrowse opens Main targeted at MATCH_RESET. btnUpgrade logs its event and opens
        // Upgrade with that event name as masonPayItFrom.
        if (id == R.id.btnBrowse) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_taeget_menu_item", MainMenuItemEnum.MATCH_RESET);
            openPage("Main", bundle);
        } else if (id == R.id.btnUpgrade) {//升级
            AnalyticsHelper.logEvent("EVENT_UPGRADE_LETSMEET_SEE_WHO_LIKES_YOU");
            Bundle bundle = new Bundle();
            bundle.putString("masonPayItFrom", "EVENT_UPGRADE_LETSMEET_SEE_WHO_LIKES_YOU");
            openPage("Upgrade", bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeEvent(NoticeEvent event) {
        // Only notices from the notice service with a nonzero cached count trigger a refresh, and
        // that refresh is flagged as automatic.
        if (event.isFromNoticeService) {
            if (!"0".equals(getNewCount())) {
                isAutoRefresh = true;
                onRefresh();
            }
        }
    }

    @Subscribe
    public void updateGoldStatus(UserGoldServiceEvent event) {
        // Redraws for the new gold state but does not reload any data.
        showView();
    }

    @Subscribe
    public void userBlock(UserBlockEvent event) {
        // Removes only the first entry with the blocked user's id. The break stops the loop right
        // after the removal, so the shifted indices are never read.
        for (int i = 0; i < connectionsList.size(); i++) {
            if (connectionsList.get(i).getUsr_id().equals(event.userId)) {
                connectionsList.remove(i);
                mBaseAdapter.notifyDataSetChanged();
                // When the last entry is removed, showView switches to the empty state.
                if (connectionsList.size() == 0) {
                    showView();
                }
                break;
            }

        }

    }
}
