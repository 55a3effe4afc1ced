/*
 * Sets up the shared connection list for the "my_likes" list. It inflates the plain
 * connection_list layout and, when the loaded list is empty, switches the progress view to its
 * custom state with the no-likes tip.
 */
package com.norrovel.dating.connection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrovel.dating.connection.R;

/** The users the signed-in user likes; the variant gives the adapter. */
public abstract class MyLikesFragment extends ConnectionListFragment {

    protected MyLikesFragment() {
        // The count lambda ignores the NoticeBean and always returns 0, so no notice counter is
        // tied to this list.
        super("my_likes", notice -> 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connection_list, container, false);
    }

    @Override
    public void showView() {
        // A non-empty list leaves the progress view as it is here.
        if (connectionsList.isEmpty()) {
            mProgressCombineView.showCustom();
            ((TextView) mProgressCombineView.findViewById(R.id.empty_tip)).setText(R.string.connection_no_likes);
        }
    }
}
