package com.norrovel.dating.connection.fragment;

import android.widget.TextView;

import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/** Who visited the signed-in user's profile; the variant gives the layout, the adapter and the states. */
public abstract class VisitorsFragment extends ConnectionListFragment {

    @BindViewById
    protected TextView tvVisitCount;
    @BindViewById
    protected TextView tvVisitTip;

    protected VisitorsFragment() {
        // "visitors" is one of the list names HttpApiService.getConnections takes. The new count
        // comes from the notice's visitor field.
        super("visitors", NoticeBean::getNew_visitor_count);
    }
}
