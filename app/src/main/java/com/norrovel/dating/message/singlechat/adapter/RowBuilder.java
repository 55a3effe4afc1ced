package com.norrovel.dating.message.singlechat.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.HtmlEncode;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;

/**
 * What the row builders of an avatar, a time and a text share, as the first-commit builders do
 * it: the holder kept under the layout id as tag, the time shown when getIsShow() is 1, the
 * avatar with the head listener, the text.
 */
abstract class RowBuilder {

    final BaseActivity context;
    final Msg msg;
    private View convertView;

    /**
     * One builder serves one message and one row, because bind replaces convertView when it has to
     * inflate.
     */
    RowBuilder(BaseActivity context, Msg msg, View convertView) {
        this.context = context;
        this.msg = msg;
        this.convertView = convertView;
    }

    /** The row of layout showing text, with the avatar of user (mine when null) where it has one. */
    View bind(int layout, IMUser user, CharSequence text, View.OnClickListener onHeadClickListener) {
        // A recycled view built from another layout has no tag under this layout id, so it is
        // inflated afresh rather than cast to the wrong holder.
        RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag(layout);
        if (holder == null) {
            convertView = LayoutInflater.from(context).inflate(layout, null);
            holder = new RowHolder();
            MasonViewUtils.getInstance(context).inject(holder, convertView);
            convertView.setTag(layout, holder);
        }
        holder.tvSendTime.setVisibility(msg.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        // The time text is set even when it is hidden, so a reused row never keeps an older
        // message's time.
        holder.tvSendTime.setText(Html.fromHtml(TimeUtils.transformTimeInside(msg.getTime())));
        // The auto-link mask is set before setText because a TextView applies it only when text is
        // set.
        if (ViewUtils.getBoolean(R.bool.message_text_auto_link))
            holder.tvContent.setAutoLinkMask(Linkify.ALL);
        holder.tvContent.setText(text);
        // A layout without an avatar leaves sdvAvatar null, so tip rows skip the avatar and its
        // listener.
        if (holder.sdvAvatar != null) {
            holder.sdvAvatar.setOnClickListener(onHeadClickListener);
            if (user == null) {
                PhotoLoader.setMyAvatar(holder.sdvAvatar);
            } else {
                // A user whose profile is not open is loaded with an empty gender and the last
                // argument true.
                PhotoLoader.setUserAvatar(holder.sdvAvatar, user.isOpenProfile() ? user.getGender() : "",
                        user.getPhoto(), user.getUsername(), !user.isOpenProfile());
            }
        }
        return convertView;
    }

    /** A received row: the chat partner's avatar. */
    View received(CharSequence text, View.OnClickListener onHeadClickListener) {
        return bind(R.layout.item_message_row_receive, msg.getImUser(), text, onHeadClickListener);
    }

    /** A sent row: my avatar. */
    View sent(CharSequence text, View.OnClickListener onHeadClickListener) {
        return bind(R.layout.item_message_row_send, null, text, onHeadClickListener);
    }

    /** A centred note without avatar. */
    View tip(int text) {
        return bind(R.layout.item_message_row_tip, null, context.getString(text), null);
    }

    String body() {
        return HtmlEncode.EncodeCesToChars(msg.getBody());
    }

    /** A mail: its title over its body. */
    String mail() {
        return lines(context.getString(R.string.message_mail), msg.getEmailTitle(), body());
    }

    /** A private-album request's text over its status ("1": accepted). */
    String albumRequest(String text) {
        // Only the status "1" adds the accepted line. A null or any other status leaves only the
        // text.
        return lines(text, "1".equals(msg.getRequestAlbumStatus()) ? context.getString(R.string.message_album_accepted) : null);
    }

    /** The parts that are not empty, a line each. */
    static String lines(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    /**
     * sdvAvatar stays null for a layout that lacks it, which bind checks before using it.
     */
    static class RowHolder {
        @BindViewById
        SimpleDraweeView sdvAvatar;
        @BindViewById
        TextView tvSendTime;
        @BindViewById
        TextView tvContent;
    }
}
