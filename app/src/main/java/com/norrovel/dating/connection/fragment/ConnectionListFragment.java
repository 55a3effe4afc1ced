/*
 * The shared base for the connection lists. It asks the server for the list named listName from
 * the current offset, 25 rows at a time, and appends each answer's rows. The count of new entries
 * comes from the cached notice counts, through the function each subclass passes.
 */
package com.norrovel.dating.connection.fragment;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrovel.dating.connection.http.HttpApiClient;
import com.norrovel.dating.connection.model.FavoriteBean;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.widget.ProgressCombineView;

import java.util.List;
import java.util.function.ToIntFunction;

import retrofit2.Call;

/** Faved me, visitors and my likes: one server list each, in pages. */
public abstract class ConnectionListFragment extends DataLoadFragment<FavoriteBean, UserProfileItemBean> {

    @BindViewById
    protected ProgressCombineView mProgressCombineView;
    @BindViewById(id = "listview")
    protected XRecyclerView mXRecyclerView;
    /** The upgrade offer (none in my likes). */
    @BindViewById
    protected View mNewUpgradeLayout;

    private final String listName;
    private final ToIntFunction<NoticeBean> newCount;

    /** listName: the server's (HttpApiClient.connections); newCount: the list's count of new ones. */
    protected ConnectionListFragment(String listName, ToIntFunction<NoticeBean> newCount) {
        this.listName = listName;
        this.newCount = newCount;
    }

    /** The number of new ones, "0" for none. */
    protected String getNewCount() {
        // Reads the cache at call time, so a cached count of 3 gives "3".
        return String.valueOf(newCount.applyAsInt(App.getInstance().cache_noticeBean));
    }

    @Override
    protected Call getRequestConnectionsCall() {
        // mFrom is 0 on refresh and the number of rows held when loading more, e.g. 25 after the
        // first full page.
        return HttpApiClient.connections(listName, mFrom, PAGE_SIZE);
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
    protected void setDatas(List<UserProfileItemBean> list, FavoriteBean response) {
        // Appends to whichever list it gets: the cleared rows on refresh, or a fresh page list on
        // load more.
        list.addAll(response.getRes());
    }
}
