/*
 * Builds or reuses the row view for one sent text message, with the current user's avatar. get
 * maps the message's send state onto the resend button, the hint text and the progress bar. When
 * enabled, it wires a long press to the recall callback. The resend click hands the message to
 * ChatListAdapter.MessageChatResend, along with a Runnable that swaps the button for the progress
 * bar. The view holder is cached on the view under the layout id, so the inflate and view lookup
 * happen once per new row.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.manager.ErrorInfoManager;
import com.norrovel.dating.message.model.ErrorInfoBean;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.util.AdapterUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SentAdapter {

    private Context context;
    private Msg msg;
    private LayoutInflater mInflater;
    private View convertView;
    private RecallPopupWindow.RecallCallBack recallCallBack;

    public SentAdapter(Context context, Msg msg, View convertView, RecallPopupWindow.RecallCallBack recallCallBack) {
        this.context = context;
        this.msg = msg;
        this.convertView = convertView;
        mInflater = LayoutInflater.from(context);
        this.recallCallBack = recallCallBack;
    }

    public View get(final ChatListAdapter.MessageChatResend resend, AdapterUtils.OnHeadClickListener onHeadClickListener) {
        int resource_id = R.layout.item_message_send;
        final SendViewHolder viewHolderSend;
        // A view whose tag under this layout id is missing, for instance one built for another row
        // type, is replaced by a fresh inflate.
        if (convertView != null && convertView.getTag(resource_id) != null) {
            viewHolderSend = (SendViewHolder) convertView.getTag(resource_id);
        } else {
            convertView = mInflater.inflate(resource_id, null);
            viewHolderSend = new SendViewHolder(convertView);
            convertView.setTag(resource_id, viewHolderSend);
        }
        if (msg.getIsShow() == 1) {
            viewHolderSend.tvSendTime.setVisibility(View.VISIBLE);
        } else {
            viewHolderSend.tvSendTime.setVisibility(View.GONE);
        }
        // The avatar comes from the signed-in user rather than from the message, so it needs no
        // per-message data.
        PhotoLoader.setMyAvatar(viewHolderSend.sdvAvatar);
        viewHolderSend.tvSendTime.setText(Html.fromHtml(TimeUtils.transformTimeInside(msg.getTime())));
        // The mask is set before showContent, because setText links using the mask it finds.
        if (ViewUtils.getBoolean(R.bool.message_text_auto_link))
            viewHolderSend.tvContent.setAutoLinkMask(Linkify.ALL);
        AdapterUtils.showContent(msg.getBody(), viewHolderSend.tvContent);
        viewHolderSend.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // With state -2, only the resend button shows. With 1001, the button shows along with the
        // request_failed hint. States -3 and -4 hide all three views.
        if (-2 == msg.getSendState()) {
            viewHolderSend.btnResend.setVisibility(View.VISIBLE);
            viewHolderSend.tvHintTips.setVisibility(View.GONE);
            viewHolderSend.pbResend.setVisibility(View.GONE);
        } else if (1001 == msg.getSendState()) {
            viewHolderSend.btnResend.setVisibility(View.VISIBLE);
            viewHolderSend.tvHintTips.setVisibility(View.VISIBLE);
            viewHolderSend.pbResend.setVisibility(View.GONE);
            viewHolderSend.tvHintTips.setText(R.string.request_failed);
        } else if (-3 == msg.getSendState()) {
            viewHolderSend.btnResend.setVisibility(View.GONE);
            viewHolderSend.tvHintTips.setVisibility(View.GONE);
            viewHolderSend.pbResend.setVisibility(View.GONE);
        } else if (-4 == msg.getSendState()) {
            viewHolderSend.btnResend.setVisibility(View.GONE);
            viewHolderSend.pbResend.setVisibility(View.GONE);
            viewHolderSend.tvHintTips.setVisibility(View.GONE);
        } else if (-5 == msg.getSendState()) {
            viewHolderSend.tvHintTips.setVisibility(View.GONE);
            viewHolderSend.btnResend.setVisibility(View.GONE);
        } else {
            // Any other state is looked up as an error code. A known code shows the button and its
            // description. An unknown one, such as a success state, hides all three views.
            ErrorInfoBean errorInfoBean = ErrorInfoManager.getInstance().getErrorInfo(msg.getSendState());
            if (errorInfoBean != null) {
                viewHolderSend.btnResend.setVisibility(View.VISIBLE);
                viewHolderSend.tvHintTips.setVisibility(View.VISIBLE);
                viewHolderSend.pbResend.setVisibility(View.GONE);
                viewHolderSend.tvHintTips.setText(errorInfoBean.getDesc());
            } else {
                viewHolderSend.tvHintTips.setVisibility(View.GONE);
                viewHolderSend.btnResend.setVisibility(View.GONE);
                viewHolderSend.pbResend.setVisibility(View.GONE);
            }
        }
        // The listener is set only when recall is supported, and it calls the callback given to
        // the constructor directly.
        if (ViewUtils.getBoolean(R.bool.message_support_recall)) {
            viewHolderSend.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    recallCallBack.showRecall(viewHolderSend.tvContent, msg);
                    return true;
                }
            });
        }
        viewHolderSend.btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the Runnable runs is up to the resend implementation; it hides the button
                // and shows the progress bar on this holder.
                resend.sendMessageAgain(msg, new Runnable() {
                    @Override
                    public void run() {
                        viewHolderSend.btnResend.setVisibility(View.GONE);
                        viewHolderSend.pbResend.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        viewHolderSend.sdvAvatar.setOnClickListener(onHeadClickListener);
        return convertView;
    }

    class SendViewHolder {
        @BindViewById
        public TextView tvSendTime;
        @BindViewById
        public TextView tvContent;
        @BindViewById
        public SimpleDraweeView sdvAvatar;
        @BindViewById
        public ProgressBar pbResend;
        @BindViewById
        public Button btnResend;
        @BindViewById
        public TextView tvHintTips;

        public SendViewHolder(View v) {
            MasonViewUtils
                    .getInstance(context)
                    .inject(this, v);
        }
    }
}
