/*
 * Sagittarius variant of VisitorsFragment, using ConnectionAdapterSagittarius, its own visitors
 * layout and gapless rows. Its showView chooses between an empty message, the plain list for
 * golden users, and the upgrade layout with visitor tips for everyone else.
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
import com.norrovel.dating.connection.fragment.VisitorsFragment;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.view.RecyclerViewVerticalDivider;

public class VisitorsFragmentSagittarius extends VisitorsFragment {



    /**
     * Zero-pixel divider spacing used in initLayoutManager.
     */
    private int VERTICAL_ITEM_SPACE_C = 0;

    @Override
    protected ConnectionBaseAdapter getAdapter() {
        return new ConnectionAdapterSagittarius(getActivity(), connectionsList);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visitors_sagittarius, container, false);
    }

    @Override
    public void showView() {

        String newcount = getNewCount();
        Activity activity = getActivity();
        // Skips drawing while detached, before the adapter is built, or during loading; nothing on
        // screen changes in those cases.
        if (activity == null || mBaseAdapter == null || mProgressCombineView.isLoading()) {
            return;
        }
        // The empty state requires both no rows and a cached count of "0". A positive count with
        // no rows still shows content and, for non-golden users, the upgrade layout.
        if (mBaseAdapter.getItemCount() == 0 && newcount.equals("0")) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressCombineView.showCustom();
            TextView mEmptyTip = (TextView) mProgressCombineView.findViewById(R.id.empty_tip);
            mEmptyTip.setText(ViewUtils.getString(R.string.connection_no_vistor_title));
            mNewUpgradeLayout.setVisibility(View.GONE);
        } else {
            mProgressCombineView.showContent();
            if (getUser() != null && getUser().isGolden()) {
                mNewUpgradeLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // Fills the inherited visitor tip views from string resources before showing the
                // upgrade layout. The list's visibility is not changed here.
                tvVisitCount.setText(ViewUtils.getString(R.string.visitor_count_tip));
                tvVisitTip.setText(ViewUtils.getString(R.string.no_new_visitor_tip));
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
