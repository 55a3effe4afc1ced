/*
 * Sagittarius variant of MyLikesFragment that changes only the adapter and the list layout,
 * inheriting everything else from its parent.
 */
package com.norrovel.dating.connection.fragment.sagittarius;

import android.support.v7.widget.LinearLayoutManager;

import com.norrovel.dating.connection.adapter.ConnectionBaseAdapter;
import com.norrovel.dating.connection.adapter.sagittarius.ConnectionAdapterSagittarius;
import com.norrovel.dating.connection.fragment.MyLikesFragment;
import com.norrovel.dating.lib.view.RecyclerViewVerticalDivider;

public class MyLikesFragmentSagittarius extends MyLikesFragment {

    /**
     * Spacing passed to the divider in initLayoutManager; zero gives a vertical list with no gap
     * between rows.
     */
    private int VERTICAL_ITEM_SPACE_C = 0;

    @Override
    protected ConnectionBaseAdapter getAdapter() {
        return new ConnectionAdapterSagittarius(getActivity(), connectionsList);
    }

    @Override
    protected void initLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewVerticalDivider(VERTICAL_ITEM_SPACE_C));
    }

}
