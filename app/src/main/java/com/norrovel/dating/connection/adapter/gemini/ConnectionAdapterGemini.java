/*
 * A connection adapter for Gemini rows, passing true so avatars are drawn round.
 */
package com.norrovel.dating.connection.adapter.gemini;

import android.support.v4.app.FragmentActivity;

import com.norrovel.dating.connection.adapter.ConnectionBaseAdapter;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.util.List;

/** Gemini rows: round avatars. */
public class ConnectionAdapterGemini extends ConnectionBaseAdapter {

    public ConnectionAdapterGemini(FragmentActivity activity, List<UserProfileItemBean> list) {
        super(activity, list, true);
    }
}
