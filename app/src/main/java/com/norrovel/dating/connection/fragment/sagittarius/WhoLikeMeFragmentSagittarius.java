/*
 * Sagittarius variant of WhoLikeMeFragment with its own adapter, layout and gapless rows. It keeps
 * the parent's paging, unseen marking and event handling, but replaces showView with a check that
 * also weighs the cached like-me count.
 */
package com.norrovel.dating.connection.fragment.sagittarius;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrovel.dating.connection.R;
import com.norrovel.dating.connection.adapter.ConnectionBaseAdapter;
import com.norrovel.dating.connection.adapter.sagittarius.ConnectionAdapterSagittarius;
import com.norrovel.dating.connection.fragment.WhoLikeMeFragment;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.view.RecyclerViewVerticalDivider;

public class WhoLikeMeFragmentSagittarius extends WhoLikeMeFragment {

    /**
     * Zero spacing for the divider, so rows sit edge to edge.
     */
    private int VERTICAL_ITEM_SPACE_C = 0;

    @Override
    protected ConnectionBaseAdapter getAdapter() {
        return new ConnectionAdapterSagittarius(getActivity(), connectionsList);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_who_like_me_sagittarius, container, false);
    }

    /**
     * Also runs when the parent's updateGoldStatus and userBlock handlers call showView.
     */
    @Override
    public void showView() {

        String newcount = getNewCount();
        Activity activity = getActivity();
        // Returns without drawing when detached, before the adapter exists, or while loading.
        if (activity == null || mBaseAdapter == null || mProgressCombineView.isLoading()) {
            return;
        }
        // Combines the adapter's item count with getNewCount: both zero shows the empty text, and
        // anything else shows content.
        if (mBaseAdapter.getItemCount() == 0 && newcount.equals("0")) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressCombineView.showCustom();
            TextView mEmptyTip = (TextView) mProgressCombineView.findViewById(R.id.empty_tip);
            mEmptyTip.setText(ViewUtils.getString(R.string.empty_who_likes_you));
            mNewUpgradeLayout.setVisibility(View.GONE);
        } else {
            mProgressCombineView.showContent();
            if (getUser() != null && getUser().isGolden()) {
                mNewUpgradeLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // Non-golden users get the upgrade layout. Unlike the parent, this branch does not
                // change the list's visibility.
                mNewUpgradeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewVerticalDivider(VERTICAL_ITEM_SPACE_C));
    }
}
