/*
 * Shows a sent row with my own avatar and no head listener, whose text is the album-shared string
 * filled in with the partner's username from userInfo.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;

/** Builds the row of my letting the chat partner see my private photos. */
public class ShareAlbumAdapter extends RowBuilder {

    /**
     * Supplies only the username for the text; the message's own user is not read here.
     */
    private final IMUser userInfo;

    public ShareAlbumAdapter(BaseActivity context, Msg msg, IMUser userInfo, View convertView) {
        super(context, msg, convertView);
        this.userInfo = userInfo;
    }

    public View get() {
        return sent(context.getString(R.string.message_album_shared, userInfo.getUsername()), null);
    }
}
