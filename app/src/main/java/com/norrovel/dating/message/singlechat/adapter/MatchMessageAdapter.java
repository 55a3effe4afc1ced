package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;

/** Builds the row of a match: the new match note under the chat partner's avatar. */
public class MatchMessageAdapter extends RowBuilder {

    public MatchMessageAdapter(BaseActivity context, Msg msg, View convertView) {
        super(context, msg, convertView);
    }

    public View get() {
        // No head-click listener is passed, so the avatar of this row gets none.
        return received(context.getString(R.string.you_got_a_new_match), null);
    }
}
