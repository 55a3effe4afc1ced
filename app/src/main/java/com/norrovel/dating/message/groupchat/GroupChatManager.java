package com.norrovel.dating.message.groupchat;

import android.util.Log;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.constant.im.MsgType;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.im.IMManager;
import com.norrovel.dating.message.model.Msg;

import org.jivesoftware.smackx.muc.MultiUserChatManager;

import java.util.Date;

/** Group chats (XMPP multi-user chat rooms). */
public class GroupChatManager {

    /**
     * An eager singleton, created when the class loads.
     */
    private static final GroupChatManager INSTANCE = new GroupChatManager();

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the tip shown at the start of a group chat: tips, or by default "you were invited" /
     * "you created" it. sendTime null means now.
     */
    public void saveLocalCreateGroupChatTips(MessageDao messageDao, String groupName, String tips, String messageId,
                                             Date sendTime, boolean isInvited) {
        Msg tip = new Msg();
        tip.setGroupChatName(groupName);
        // The tip is stored as a SYSINFO message under the room name.
        tip.setType(MsgType.TYPE.SYSINFO.toString());
        tip.setBody(tips != null ? tips : ViewUtils.getString(isInvited ? R.string.group_chat_tips_invited : R.string.group_chat_tips_created));
        // messageId may be null; the invitation path passes null.
        tip.setMessageid(messageId);
        tip.setTime(sendTime != null ? sendTime : TimeUtils.getMessageSendDate());
        tip.setSendState(-1);
        // Unread is set to 1, so the tip is never counted by getUserUnreadMsgCount, which counts
        // unread 0.
        tip.setUnread(1);
        messageDao.saveOrUpdate(tip);
    }

    /** Joins the room in the background, under the user's name. */
    public void joinGroupChatAsync(final String groupName) {
        // Joining blocks on the network, so it runs on its own thread. Any exception is only
        // logged, and the stored room and tip stay.
        new Thread(() -> {
            try {
                MultiUserChatManager.getInstanceFor(IMManager.getInstance().getConnection())
                        .getMultiUserChat(groupName).join(App.getCurrentUser().getUsername());
            } catch (Exception e) {
                Log.e("GroupChatManager", "joining " + groupName + " failed", e);
            }
        }).start();
    }
}
