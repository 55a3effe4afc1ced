package com.norrovel.dating.message.singlechat.adapter;

import android.text.Html;
import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of a received message whose body is HTML, shown formatted. */
public class ReceiveHtmlAdapter extends RowBuilder {

    public ReceiveHtmlAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        // The body is parsed as HTML, so its tags format the text instead of being shown.
        return received(Html.fromHtml(msg.getBody()), onHeadClickListener);
    }
}
