package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of a received message of a type this app does not know: a note saying so. */
public class UnknownTypeAdapter extends RowBuilder {

    public UnknownTypeAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    /**
     * The note replaces the body entirely, so nothing of the unknown payload reaches the text
     * view. It still sits in a received row with the partner's avatar.
     */
    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        return received(context.getString(R.string.message_unknown_type), onHeadClickListener);
    }
}
