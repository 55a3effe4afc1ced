package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of a received message with a link (quality picture): its text and the link. */
public class ReceiveQualityAdapter extends RowBuilder {

    public ReceiveQualityAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        // The bubble shows body() and the message's link, joined by lines().
        return received(lines(body(), msg.getLink()), onHeadClickListener);
    }
}
