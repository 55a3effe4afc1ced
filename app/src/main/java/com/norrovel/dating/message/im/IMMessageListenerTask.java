package com.norrovel.dating.message.im;

import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.event.NewMessageEvent;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores a received message in the background, in arrival order: the message itself, then its
 * conversation (last message, time, unread count); then tells open pages (NewMessageEvent).
 */
public class IMMessageListenerTask implements Runnable {

    /**
     * One thread shared by all tasks, so messages are stored one at a time in arrival order.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private final Msg msg;

    public IMMessageListenerTask(Msg msg) {
        this.msg = msg;
    }

    public void enqueue() {
        QUEUE.execute(this);
    }

    @Override
    public void run() {
        MessageDao messageDao = new MessageDao();
        Msg stored = messageDao.getMsgByAppMessageIdOrMsgID(msg.getAppmessageid(), msg.getMessageid());
        // The message is matched by app id first, then by server id.
        if (stored != null) {
            // delivered again (e.g. offline and carbon copy): replace the stored copy
            msg.setId(stored.getId());
        }
        IMUser received = msg.getImUser();
        IMUser conversation = messageDao.getIMUser(received.getImUserID());
        // The conversation is copied out of Realm so the setters below work outside a transaction.
        // A new contact uses the received IMUser.
        conversation = conversation == null ? received : messageDao.mRealm.copyFromRealm(conversation);
        conversation.setUsername(received.getUsername());
        conversation.setBody(msg.getBody());
        conversation.setTime(msg.getTime());
        conversation.setMessage_type(msg.getType());
        msg.setImUser(conversation);
        // The message is saved before counting, so the count includes it.
        messageDao.saveOrUpdate(msg);
        // The count is filtered by the conversation's userid and the signed-in user.
        conversation.setNewMsgCount(messageDao.getUserUnreadMsgCount(conversation.getUserid()));
        messageDao.saveOrUpdate(conversation);
        messageDao.closeRealm();
        // Posted after the DAO closes. msg is unmanaged, so it stays readable.
        EventUtils.post(new NewMessageEvent(msg));
    }
}
