package com.norrovel.dating.message.db;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.message.model.GroupChatBean;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/** The chat's storage: messages, conversations (IMUser) and group chats. Close it after use. */
public class MessageDao {

    /**
     * Opened on the thread that creates the DAO. Realm instances are thread-confined, so use and
     * close the DAO on that same thread.
     */
    public Realm mRealm = Realm.getDefaultInstance();

    public void closeRealm() {
        mRealm.close();
    }

    /** Saves a Msg, IMUser or GroupChatBean (and what it links to), replacing the stored one. */
    public void saveOrUpdate(final RealmObject object) {
        // The copy runs inside a transaction, so the caller's object may be unmanaged. An existing
        // row with the same primary key is overwritten.
        mRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(object));
    }

    public GroupChatBean getGroupChatByName(String groupChatName) {
        return mRealm.where(GroupChatBean.class).equalTo("groupChatName", groupChatName).findFirst();
    }

    public IMUser getIMUser(String imUserID) {
        return mRealm.where(IMUser.class).equalTo("imUserID", imUserID).findFirst();
    }

    /** The message with the app's message id, else the one with the server's; null if none. */
    public Msg getMsgByAppMessageIdOrMsgID(String appMessageId, String msgId) {
        // A null app id skips the first lookup, so only the server id is searched.
        Msg msg = appMessageId == null ? null : mRealm.where(Msg.class).equalTo("appmessageid", appMessageId).findFirst();
        if (msg == null && msgId != null) {
            msg = mRealm.where(Msg.class).equalTo("messageid", msgId).findFirst();
        }
        return msg;
    }

    /** A conversation's messages, oldest first (a live list). */
    public RealmResults<Msg> getMsgs(String imUserID) {
        return mRealm.where(Msg.class).equalTo("imUser.imUserID", imUserID).findAllSorted("time");
    }

    public Msg getLastMsg(String imUserID) {
        RealmResults<Msg> msgs = getMsgs(imUserID);
        // The list is sorted by time, so the last element is the newest. An empty conversation
        // gives null.
        return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
    }

    /** Unread messages from that user to the signed-in user. */
    public int getUserUnreadMsgCount(Integer userId) {
        // Here unread 0 means unread. Received messages are stored with 0, while own carbons and
        // tips are stored with 1. This needs a signed-in user.
        return (int) mRealm.where(Msg.class).equalTo("imUser.ownerID", App.getCurrentUser().getUsr_id())
                .equalTo("imUser.userid", userId).equalTo("unread", 0).count();
    }
}
