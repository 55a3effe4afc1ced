package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of a mail I sent: its title and body. */
public class SendMailAdapter extends RowBuilder {

    public SendMailAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    /**
     * The label, the title and the decoded body go one to a line, and empty parts drop out.
     */
    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        return sent(mail(), onHeadClickListener);
    }
}
