package com.norrovel.dating.connection.fragment;

import android.widget.TextView;

import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/** Who faved the signed-in user; the variant gives the layout, the adapter and the states. */
public abstract class FavedMeFragment extends ConnectionListFragment {

    @BindViewById
    protected TextView tvFaveYouCount;
    @BindViewById
    protected TextView tvFaveMeTip;

    /**
     * "faved_me" is one of the list names HttpApiService.getConnections takes. The new count comes
     * from the notice's faved-me field.
     */
    protected FavedMeFragment() {
        super("faved_me", NoticeBean::getNew_faved_me_count);
    }
}
