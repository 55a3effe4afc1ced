package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.AdapterUtils;

/**
 * Builds the row of a received wink: its text, under the chat partner's avatar. No wink row action
 * changes the conversation here, so refreshUI is not called.
 */
public class ReceiveWinkAdapter extends RowBuilder {

    private final IMUser userInfo;

    public ReceiveWinkAdapter(BaseActivity context, Msg msg, IMUser userInfo, View convertView, AdapterUtils.RefreshUI refreshUI) {
        super(context, msg, convertView);
        // The row's user is the one passed in, not msg.getImUser().
        this.userInfo = userInfo;
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        // Uses the receive row layout with the wink's body().
        return bind(R.layout.item_message_row_receive, userInfo, body(), onHeadClickListener);
    }
}
