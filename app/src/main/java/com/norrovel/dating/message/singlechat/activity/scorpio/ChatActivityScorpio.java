/*
 * Reuses the Gemini chat screen but builds its own more-menu entries. In order these are the
 * presenter's private-photo share items, delete messages, block or unblock depending on the
 * presenter's current block state, and report. It builds its list adapter in the same way as the
 * parent.
 */
package com.norrovel.dating.message.singlechat.activity.scorpio;

import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.singlechat.activity.gemini.ChatActivityGemini;
import com.norrovel.dating.message.singlechat.adapter.ChatListAdapter;
import com.norrovel.dating.message.singlechat.adapter.aquarius.ChatListAdapterAquarius;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChatActivityScorpio extends ChatActivityGemini {

    @Override
    public List<String> getMoreMenuList() {
        List<String> menus = new ArrayList<>();
        presenter.initSharePrivatePhotoMenu(menus);
        // The delete and report labels are underscore-separated resources, and only the second
        // segment is shown. Example: "x_Delete" gives "Delete". A string with no underscore throws
        // ArrayIndexOutOfBoundsException.
        String deleteMessageItem = ViewUtils.getString(R.string.message_menu_deletemessages).split("_")[1];
        menus.add(deleteMessageItem);
        if(presenter.isBlockByMe()){
            menus.add(ViewUtils.getString(R.string.label_unblock));
        }else{
            menus.add(ViewUtils.getString(R.string.label_block));
        }
        menus.add(ViewUtils.getString(R.string.message_menu_report).split("_")[1]);
        return menus;
    }

    @Override
    public ChatListAdapter getAdapter(RealmResults<Msg> mDataArrays) {
        return new ChatListAdapterAquarius(mActivity, mDataArrays, presenter.getChatUser(), new ChatListAdapter.MessageChatResend() {
            @Override
            public void sendMessageAgain(Msg msg, Runnable runnable) {
                presenter.resendMsg(msg);
            }
        },this,"1".equals(presenter.getChatUser().getBlock_by_me()));
    }

}
