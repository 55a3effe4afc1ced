package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of a sent message with a link (quality picture): its text and the link. */
public class SentQualityAdapter extends RowBuilder {

    public SentQualityAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    /**
     * The link goes on its own line under the decoded body. A null or empty link leaves only the
     * body.
     */
    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        return sent(lines(body(), msg.getLink()), onHeadClickListener);
    }
}
