/*
 * A connection adapter for Sagittarius rows, passing false so avatars are drawn square.
 */
package com.norrovel.dating.connection.adapter.sagittarius;

import android.support.v4.app.FragmentActivity;

import com.norrovel.dating.connection.adapter.ConnectionBaseAdapter;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.util.List;

/** Sagittarius rows: square avatars. */
public class ConnectionAdapterSagittarius extends ConnectionBaseAdapter {

    public ConnectionAdapterSagittarius(FragmentActivity activity, List<UserProfileItemBean> list) {
        super(activity, list, false);
    }
}
