package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;

/** Builds the row of a received wink that was deleted: a note saying so. */
public class WinkBeenDeletedAdapter extends RowBuilder {

    public WinkBeenDeletedAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    /**
     * The row is only the wink-deleted note; nothing from the message itself is shown.
     */
    public View get() {
        return tip(R.string.message_wink_deleted);
    }
}
