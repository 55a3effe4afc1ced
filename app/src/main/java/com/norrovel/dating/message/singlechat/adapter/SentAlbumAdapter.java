package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of my request to see the chat partner's private photos, and its status. */
public class SentAlbumAdapter extends RowBuilder {

    public SentAlbumAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    /**
     * The request text names the chat partner, so msg.getImUser() must not be null. A status of
     * "1" adds the accepted line.
     */
    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        return sent(albumRequest(context.getString(R.string.message_album_requested, msg.getImUser().getUsername())),
                onHeadClickListener);
    }
}
