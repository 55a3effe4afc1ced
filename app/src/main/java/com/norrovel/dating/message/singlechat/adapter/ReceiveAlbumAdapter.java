package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/**
 * Builds the row of the chat partner letting me see their private photos: the album's cover over
 * the text.
 */
public class ReceiveAlbumAdapter extends RowBuilder {

    private final IMUser userInfo;

    public ReceiveAlbumAdapter(BaseActivity context, Msg msg, IMUser userInfo, View convertView) {
        super(context, msg, convertView);
        this.userInfo = userInfo;
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        // The text is "<username> <message_send_photo>", with the username taken from the userInfo
        // passed in, not from msg.
        return bind(R.layout.item_message_row_album, userInfo, userInfo.getUsername() + " "
                + context.getString(R.string.message_send_photo), onHeadClickListener);
    }
}
