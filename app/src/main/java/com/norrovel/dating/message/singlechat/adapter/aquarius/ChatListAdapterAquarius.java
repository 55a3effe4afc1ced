/*
 * Restyles the chat rows of ChatListAdapter by letting the parent build or recycle each row and
 * then editing the view it returns. Every override but the match-success one hides the avatar
 * through hideUserHeader. The two image rows and the received accept-album row also hide ivCover,
 * and that album row gets a light gray bottom background. Each change runs after super returns, so
 * it is applied again on every bind, recycled rows included.
 */
package com.norrovel.dating.message.singlechat.adapter.aquarius;

import android.view.View;

import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.singlechat.adapter.ChatListAdapter;

import java.util.List;

/**
 * Each override only edits the view the parent returns, so the parent's binding of text, images
 * and listeners stays in force.
 */
public class ChatListAdapterAquarius extends ChatListAdapter {


    /**
     * Passes all arguments unchanged to ChatListAdapter; this subclass keeps no state of its own.
     */
    public ChatListAdapterAquarius(BaseActivity context, List<Msg> messageContent, IMUser imUser,
                                   MessageChatResend resend, RecallPopupWindow.RecallCallBack recallCallBack,
                                   boolean blockByMe) {
        super(context, messageContent, imUser, resend, recallCallBack, blockByMe);
    }

    @Override
    public View get_RIGHT_SENT_CHAT_View(Msg msg, View convertView) {
        // The avatar is hidden after super returns, so this holds even if the parent's binding set
        // the avatar's visibility.
        View sentView = super.get_RIGHT_SENT_CHAT_View(msg, convertView);
        hideUserHeader(sentView);
        return sentView;
    }

    @Override
    public View get_LEFT_REV_CHAT_View(Msg msg, View convertView) {
        View revView = super.get_LEFT_REV_CHAT_View(msg, convertView);
        hideUserHeader(revView);
        return revView;
    }

    @Override
    public View get_RIGHT_SEND_MAIL_View(Msg msg, View convertView) {
        View sendMailView = super.get_RIGHT_SEND_MAIL_View(msg, convertView);
        hideUserHeader(sendMailView);
        return sendMailView;
    }

    @Override
    public View get_LEFT_REV_MAIL_View(Msg msg, View convertView) {
        View revMailView = super.get_LEFT_REV_MAIL_View(msg, convertView);
        hideUserHeader(revMailView);
        return revMailView;
    }

    @Override
    public View get_LEFT_REV_WINK_View(Msg msg, View convertView) {
        View revWinkView = super.get_LEFT_REV_WINK_View(msg, convertView);
        hideUserHeader(revWinkView);
        return revWinkView;
    }

    @Override
    public View get_RIGHT_SENT_WINK_View(Msg msg, View convertView) {
        View sentWinkView = super.get_RIGHT_SENT_WINK_View(msg, convertView);
        hideUserHeader(sentWinkView);
        return sentWinkView;
    }

    @Override
    public View get_LEFT_UNKNOWTYPE_View(Msg msg, View convertView) {
        // Rows of an unknown type get the same avatar hiding as the known types.
        View leftUnKnowTypeView = super.get_LEFT_UNKNOWTYPE_View(msg, convertView);
        hideUserHeader(leftUnKnowTypeView);

        return leftUnKnowTypeView;
    }

    @Override
    public View get_LEFT_REV_IMAGE_View(Msg msg, View convertView, boolean isBlockByMe) {
        // Image rows also hide ivCover; the null check covers a layout that has no such view.
        View revImageView = super.get_LEFT_REV_IMAGE_View(msg, convertView, isBlockByMe);
        hideUserHeader(revImageView);
        View ivCover = revImageView.findViewById(R.id.ivCover);
        if (ivCover != null) {
            ivCover.setVisibility(View.GONE);
        }
        return revImageView;
    }

    @Override
    public View get_LEFT_REV_HTML_View(Msg msg, View convertView) {
        View revHtmlView = super.get_LEFT_REV_HTML_View(msg, convertView);
        hideUserHeader(revHtmlView);
        return revHtmlView;
    }

    @Override
    public View get_RIGHT_SENT_IMAGE_View(Msg msg, View convertView, boolean isBlockByMe) {
        View sentImageView = super.get_RIGHT_SENT_IMAGE_View(msg, convertView, isBlockByMe);
        hideUserHeader(sentImageView);
        View ivCover = sentImageView.findViewById(R.id.ivCover);
        if (ivCover != null) {
            ivCover.setVisibility(View.GONE);
        }
        return sentImageView;
    }

    @Override
    public View get_RIGHT_SENT_HTML_View(Msg msg, View convertView) {
        View sentHtmlView = super.get_RIGHT_SENT_HTML_View(msg, convertView);
        hideUserHeader(sentHtmlView);
        return sentHtmlView;
    }

    @Override
    public View get_LEFT_REV_REQUEST_ALBUM_View(Msg msg, View convertView) {
        View revReqAlbumView = super.get_LEFT_REV_REQUEST_ALBUM_View(msg, convertView);
        hideUserHeader(revReqAlbumView);
        return revReqAlbumView;
    }

    @Override
    public View get_LEFT_MATCH_SUCCESS_View(Msg msg, View convertView) {
        // Unlike every other override, the match-success row keeps its avatar and is returned as
        // the parent built it.
        View matchSuccessView = super.get_LEFT_MATCH_SUCCESS_View(msg, convertView);

        return matchSuccessView;
    }

    @Override
    public View get_LEFT_REV_ACCEPT_ALBUM_View(Msg msg, View convertView) {
        View revAlbumView = super.get_LEFT_REV_ACCEPT_ALBUM_View(msg, convertView);
        hideUserHeader(revAlbumView);
        View ivCover = revAlbumView.findViewById(R.id.ivCover);
        if (ivCover != null) {
            ivCover.setVisibility(View.GONE);
        }
        // The received accept-album row's bottom text area, if the layout has one, gets the
        // lightgray color resource as its background.
        View bottom_textview_root = revAlbumView.findViewById(R.id.bottom_textview_root);
        if (bottom_textview_root!=null){
            bottom_textview_root.setBackgroundResource(R.color.lightgray);
        }
        return revAlbumView;
    }

    @Override
    public View get_RIGHT_SENT_ACCEPT_ALBUM_View(Msg msg, View convertView) {
        View sentAlbumView = super.get_RIGHT_SENT_ACCEPT_ALBUM_View(msg, convertView);
        hideUserHeader(sentAlbumView);
        return sentAlbumView;
    }

    @Override
    public View get_RIGHT_SHARE_ACCEPT_ALBUM_View(Msg msg, View convertView) {
        View sharedAlbumView = super.get_RIGHT_SHARE_ACCEPT_ALBUM_View(msg, convertView);
        hideUserHeader(sharedAlbumView);
        return sharedAlbumView;
    }

    @Override
    public View get_LEFT_REV_SYSINFO_View(Msg msg, View convertView) {
        View revSysInfo = super.get_LEFT_REV_SYSINFO_View(msg, convertView);
        hideUserHeader(revSysInfo);
        return revSysInfo;
    }

    @Override
    public View get_LEFT_REV_QUALITY_View(Msg msg, View convertView) {
        View revQuality = super.get_LEFT_REV_QUALITY_View(msg, convertView);
        hideUserHeader(revQuality);
        return revQuality;
    }

    @Override
    public View get_RIGHT_SENT_QUALITY_View(Msg msg, View convertView) {
        View sentQuality = super.get_RIGHT_SENT_QUALITY_View(msg, convertView);
        hideUserHeader(sentQuality);
        return sentQuality;
    }

    @Override
    public View get_LEFT_REV_WINK_BEEN_DELETED_View(Msg msg, View convertView) {
        View revWinkBeenDeletedView = super.get_LEFT_REV_WINK_BEEN_DELETED_View(msg, convertView);
        hideUserHeader(revWinkBeenDeletedView);
        return revWinkBeenDeletedView;
    }

    @Override
    public View get_RETRACTED_INFO_View(Msg msg, View convertView) {
        // The retracted-message notice also goes through hideUserHeader; if its layout has no
        // sdvAvatar, the call changes nothing.
        View retractedInfoView = super.get_RETRACTED_INFO_View(msg, convertView);
        hideUserHeader(retractedInfoView);
        return retractedInfoView;
    }

    /**
     * Looks up sdvAvatar under the row and sets it to GONE, so it takes no space; rows without
     * that id are left as they are.
     */
    private void hideUserHeader(View rootView) {
        View sdvAvatar = rootView.findViewById(R.id.sdvAvatar);
        if (sdvAvatar != null) {
            sdvAvatar.setVisibility(View.GONE);
        }
    }
}
