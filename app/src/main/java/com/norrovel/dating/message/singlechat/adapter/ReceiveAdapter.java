/*
 * Builds or reuses the row view for one received text message. get inflates item_message_receive
 * only when the recycled view carries no holder under that layout id, then rebinds the time, the
 * avatar and the body from the Msg given to the constructor on every call. Each instance serves a
 * single message and a single bind. Long presses on the body go to ReceiveLongClickListener, which
 * reads the message and the recall callback back through the package-private getters.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.HtmlEncode;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.util.AdapterUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ReceiveAdapter {

    private Context context;

    private Msg msg;

    private LayoutInflater mInflater;
    private View convertView;
    /**
     * Read from msg once in the constructor; get dereferences it directly, so msg must carry an
     * IMUser by the time get runs.
     */
    private IMUser userInfo;
    private RecallPopupWindow.RecallCallBack recallCallBack;


    public ReceiveAdapter(Context context, Msg msg, View convertView) {
        this.context = context;
        this.msg = msg;
        this.convertView = convertView;
        userInfo = this.msg.getImUser();
        mInflater = LayoutInflater.from(context);
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        int resource_id = R.layout.item_message_receive;
        final ReceiveViewHolder receiveViewHolder;
        // The layout id is used as the tag key. A recycled view that was built for another row
        // type has no holder under this key, so it is replaced by a fresh inflate rather than
        // reused.
        if (convertView != null && convertView.getTag(resource_id) != null) {
            receiveViewHolder = (ReceiveViewHolder) convertView.getTag(resource_id);
        } else {
            convertView = mInflater.inflate(resource_id, null);
            receiveViewHolder = new ReceiveViewHolder(convertView);
            convertView.setTag(resource_id, receiveViewHolder);
        }
        if (msg.getIsShow() == 1) {
            receiveViewHolder.tvSendTime.setVisibility(View.VISIBLE);
        } else {
            receiveViewHolder.tvSendTime.setVisibility(View.GONE);
        }
        // The gender string is passed only when the profile is open. Otherwise the string stays
        // empty and the last argument is true.
        String head = "";
        if (userInfo.isOpenProfile()) {
            head = userInfo.getGender();
        }
        receiveViewHolder.sdvAvatar.setOnClickListener(onHeadClickListener);
        PhotoLoader.setUserAvatar(receiveViewHolder.sdvAvatar, head, this.userInfo.getPhoto(), this.userInfo.getUsername(), !userInfo.isOpenProfile());
        // The time text goes through Html.fromHtml, so any markup returned by transformTimeInside
        // is rendered instead of shown literally.
        receiveViewHolder.tvSendTime.setText(Html.fromHtml(TimeUtils.transformTimeInside(msg.getTime())));
        // The mask is set before the text, as setText links by the mask it finds.
        if (ViewUtils.getBoolean(R.bool.message_text_auto_link))
            receiveViewHolder.tvContent.setAutoLinkMask(Linkify.ALL);
        receiveViewHolder.tvContent.setText(HtmlEncode.EncodeCesToChars(msg.getBody()));
        // A new listener is attached on every bind, so a recycled view's long press always refers
        // to the message bound most recently.
        receiveViewHolder.tvContent.setOnLongClickListener(new ReceiveLongClickListener(this, receiveViewHolder));
        // Clears any compound drawables left on a recycled TextView.
        receiveViewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        return convertView;
    }

    class ReceiveViewHolder {
        @BindViewById
        public SimpleDraweeView sdvAvatar;
        @BindViewById
        public TextView tvSendTime;
        @BindViewById
        public TextView tvContent;

        public ReceiveViewHolder(View v) {
            MasonViewUtils
                    .getInstance(context)
                    .inject(this, v);
        }
    }

    Msg getMsg() {
        return msg;
    }

    RecallPopupWindow.RecallCallBack getRecallCallBack() {
        return recallCallBack;
    }
}
