package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.model.Msg;

/** Builds the row of a wink I sent: its text. */
public class SentWinkAdapter extends RowBuilder {

    public SentWinkAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    /**
     * No avatar listener is passed, so any earlier one on a reused row is cleared.
     */
    public View get() {
        return sent(body(), null);
    }
}
