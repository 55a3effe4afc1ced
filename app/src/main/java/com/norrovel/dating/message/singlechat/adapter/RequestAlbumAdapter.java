package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/** Builds the row of a received request to see my private photos, and its status. */
public class RequestAlbumAdapter extends RowBuilder {

    public RequestAlbumAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        // msg.getImUser() must be non-null. The text is "<username>
        // <someone_requests_private_album>".
        return received(albumRequest(msg.getImUser().getUsername() + " "
                + context.getString(R.string.someone_requests_private_album)), onHeadClickListener);
    }
}
