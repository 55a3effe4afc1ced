/*
 * Keeps one conversation for the chat screen. init finds or creates the stored IMUser for the
 * current user and the partner, then fills it from the intent and later from the server; the other
 * methods need that chatUser, so init must run first. Outgoing messages are built by newMsg and
 * written through store with a send state. Images go through upload first. The single SENDER
 * thread then sends each message over IMManager's XMPP connection, and the outcome is posted back
 * through App's handler and stored again. Block, unblock and report are server posts whose success
 * updates the stored user or shows a toast; close releases the Realm.
 */
package com.norrovel.dating.message.singlechat.presenter;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.message.UserInfoXMPPBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.constant.im.MsgType;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.LibIMUtils;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.im.IMManager;
import com.norrovel.dating.message.im.extension.ExtendExtension;
import com.norrovel.dating.message.im.extension.MessageIDExtension;
import com.norrovel.dating.message.im.extension.ReceiverIDExtension;
import com.norrovel.dating.message.im.extension.RetractExtension;
import com.norrovel.dating.message.im.extension.SendImageExtension;
import com.norrovel.dating.message.im.extension.SenderIDExtension;
import com.norrovel.dating.message.im.extension.TimestampExtension;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.model.Picture;
import com.norrovel.dating.message.singlechat.activity.ChatActivity;
import com.norrovel.dating.message.util.AdapterUtils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.util.XmppDateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The chat screen's partner (a stored conversation, IMUser) and what the screen does with them:
 * sending over the XMPP connection, storing with the send state, and the server's requests.
 */
public class ChatPresenter implements IntentExtraDataKeyConfig {

    /** Sends in order, off the main thread; results are stored on the main thread. */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    /**
     * Send states written onto a Msg: SENDING while a send or upload is under way, SENT once the
     * stanza went out, RESEND when it could not be sent, UPLOAD_FAILED when an image upload got no
     * answer; an upload the server refuses stores the server's error code instead.
     */
    private static final int SENDING = -5, SENT = -1, RESEND = -2, UPLOAD_FAILED = 1001;

    /**
     * Built anew by service() for each request; both paths start with the session segment from
     * RestClient.pathWithSession().
     */
    interface Service {
        /** action: block, unblock or report; the other user's id. */
        @FormUrlEncoded
        @POST("{session}/{action}")
        Call<BaseBean> userAction(@Path("session") String session, @Path("action") String action, @Field("usr_id") String userId);

        @POST("{session}/chat_image")
        Call<ChatImageBean> uploadImage(@Path("session") String session, @Body RequestBody image);
    }

    /** An uploaded chat image: its address and size. */
    static class ChatImageBean extends BaseBean {
        /**
         * After a successful upload the link becomes both the message's body and link, and width
         * and high become ix and iy and the image extension's attributes.
         */
        String link;
        int width, high;
    }

    private final ChatActivity view;
    private final MessageDao dao = new MessageDao();
    /**
     * The managed Realm object of this conversation, set in init; as a managed object, its setters
     * only work inside a Realm transaction, which is why every write here is wrapped in
     * executeTransaction.
     */
    private IMUser chatUser;
    /** The XMPP chat's thread (used on SENDER only). */
    private String threadId;

    public ChatPresenter(ChatActivity view) {
        this.view = view;
    }

    /**
     * The partner from the extras (messageUserProfile, or a notification's user id, name and
     * gender), then the rest from the server; the screen is told when the answer (or none) came.
     */
    public void init(Intent intent) {
        // Without the profile extra, a bare profile is built from the notification's id, name and
        // gender, the other fields left empty until the server answers.
        UserProfileItemBean profile = (UserProfileItemBean) intent.getSerializableExtra(EXTRA_MESSAGE_USER_PROFILE_BEAN);
        if (profile == null) {
            profile = new UserProfileItemBean(intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_USER_NAME),
                    intent.getStringExtra(EXTRA_USER_GENDER), null, null, null, null, null, false);
        }
        // Stored conversations are keyed by both ids joined with an underscore, e.g. current user
        // 12 and partner 34 give "12_34"; the second lookup reads back the user just saved.
        String id = App.getCurrentUser().getUsr_id() + "_" + profile.getUsr_id();
        if (dao.getIMUser(id) == null) {
            // The partner's id must be numeric, or Integer.valueOf throws NumberFormatException.
            dao.saveOrUpdate(new IMUser(App.getCurrentUser().getUsr_id(), Integer.valueOf(profile.getUsr_id())));
        }
        chatUser = dao.getIMUser(id);
        // The first fill passes no server info, so the gold and block flags keep their stored
        // values until an answer arrives.
        apply(profile, null);
        RestClient.getIMUserInfo(profile.getUsr_id()).enqueue(new CustomCallBack<UserInfoXMPPBean>() {
            // Carries onSuccess's flag to onFinish; it stays false unless a successful answer said
            // the partner is disabled.
            private boolean disabled;

            @Override
            public void onSuccess(Call<UserInfoXMPPBean> call, UserInfoXMPPBean info) {
                // The server's copy of the profile overwrites the fields taken from the extras,
                // and now gold and block are written too.
                apply(info.getUser(), info);
                disabled = info.isDisabled();
            }

            @Override
            public void onError(BaseBean errorBean) {
            }

            @Override
            public void onFinish(Call<UserInfoXMPPBean> call) {
                // The screen gets chatUser here, and only then is told about a disabled partner.
                view.initImUserSuccess(chatUser);
                if (disabled) {
                    view.showUserDisable();
                }
            }
        });
    }

    /**
     * Writes every profile field in one transaction; isOpenProfile is the inverse of
     * profileHidden, and gold (as 1 or 0) and block_by_me are only written when the server's info
     * is given.
     */
    private void apply(UserProfileItemBean p, UserInfoXMPPBean info) {
        dao.mRealm.executeTransaction(realm -> {
            chatUser.setUsername(p.getUsername());
            chatUser.realmSet$gender(p.getGender());
            chatUser.realmSet$age(p.getAge());
            chatUser.realmSet$country(p.getCountry());
            chatUser.realmSet$state(p.getState());
            chatUser.realmSet$city(p.getCity());
            chatUser.realmSet$photo(p.getPicture());
            chatUser.realmSet$isOpenProfile(!p.getProfileHidden());
            if (info != null) {
                chatUser.realmSet$isGold(info.isGolden() ? 1 : 0);
                chatUser.realmSet$block_by_me(info.getBlock_by_me());
            }
        });
    }

    public IMUser getChatUser() {
        return chatUser;
    }

    public UserProfileItemBean getUserProfileItemBean() {
        return AdapterUtils.toProfile(chatUser);
    }

    public RealmResults<Msg> getMsgs() {
        return dao.getMsgs(chatUser.getImUserID());
    }

    /** Support, live support or counselor. */
    public boolean isSystemUser() {
        // True when the username maps to a known system-user type; the counselor flag decides
        // whether counselors count as one.
        return LibIMUtils.getImUserType(chatUser.getUsername(), ViewUtils.getBoolean(R.bool.is_show_MMCounselor)) != null;
    }

    public boolean isBlockByMe() {
        // Only the string "1" means blocked; null or "0" mean not blocked.
        return "1".equals(chatUser.getBlock_by_me());
    }

    /** Gold users may; others once the partner has written to them. */
    public boolean isCanReply() {
        // A non-gold user needs at least one stored message of this conversation with fromMe 0,
        // that is, one the partner sent.
        return App.getCurrentUser().isGolden() || dao.mRealm.where(Msg.class)
                .equalTo("imUser.imUserID", chatUser.getImUserID()).equalTo("fromMe", 0).count() > 0;
    }

    /** Offers sharing when the user has private photos. */
    public void initSharePrivatePhotoMenu(List<String> menus) {
        // Appends to the caller's list; nothing is added when the private pictures are null or
        // empty.
        List<PictureBean> photos = App.getCurrentUser().getComplete_profile_info().getPrivate_pictures();
        if (photos != null && !photos.isEmpty()) {
            menus.add(ViewUtils.getString(R.string.message_menu_share_private_photos));
        }
    }

    public void clearUnread() {
        dao.mRealm.executeTransaction(realm -> {
            // Here unread 0 marks an unread message and 1 a read one, which is why newMsg stores
            // own messages with 1.
            RealmQuery<Msg> unread = realm.where(Msg.class).equalTo("imUser.imUserID", chatUser.getImUserID()).equalTo("unread", 0);
            // findFirst runs the query again on each pass; setting unread to 1 drops the found
            // message from the matches, so the loop ends once none is left.
            for (Msg msg = unread.findFirst(); msg != null; msg = unread.findFirst()) {
                msg.setUnread(1);
            }
            chatUser.setNewMsgCount(0);
        });
    }

    public void sendText(String body) {
        send(newMsg(MsgType.TYPE.CHAT, body));
    }

    /** The album-share message: the partner may see my private photos. */
    public void shareAlbum() {
        send(newMsg(MsgType.TYPE.ALBUM_ACCEPT, ViewUtils.getString(R.string.message_send_photo)));
    }

    /** Keeps the picked image as a local file (the row's picture until it is uploaded) and uploads it. */
    public void sendImage(byte[] image) {
        // The random message id doubles as appmessageid and as the cache file's name, so the file
        // and the message share one id.
        Msg msg = newMsg(MsgType.TYPE.IMAGE, null);
        msg.setAppmessageid(msg.getMessageid());
        File file = new File(App.getInstance().getCacheDir(), msg.getMessageid());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            // When the file can't be written nothing is stored, so no row appears.
            toast(ViewUtils.getString(R.string.request_failed));
            return;
        }
        // The body holds a file: URI until the upload answers; resendMsg uses that prefix to
        // recognise an image that was never uploaded.
        msg.setBody(Uri.fromFile(file).toString());
        upload(msg);
    }

    /**
     * Uploads an image message's local file, then sends it; an error answer's code, or 1001 when
     * no answer came, is its send state (its row offers resend).
     */
    private void upload(Msg msg) {
        // Stored as SENDING before the request goes out, so the row shows at once.
        msg.setImUser(chatUser);
        store(msg, SENDING);
        // The file path is taken back out of the body's file: URI.
        service().uploadImage(RestClient.pathWithSession(), RequestBody.create(MediaType.parse("image/*"),
                new File(Uri.parse(msg.getBody()).getPath())))
                .enqueue(new CustomCallBack<ChatImageBean>() {
                    @Override
                    public void onSuccess(Call<ChatImageBean> call, ChatImageBean answer) {
                        // The uploaded link replaces the local URI, so a later resend sends over
                        // XMPP instead of uploading again.
                        msg.setBody(answer.link);
                        msg.setLink(answer.link);
                        msg.setIx(answer.width);
                        msg.setIy(answer.high);
                        Picture picture = new Picture();
                        picture.setId(msg.getMessageid());
                        picture.setUri(answer.link);
                        picture.setFromLocal(1);
                        picture.setMessageid(msg.getMessageid());
                        msg.setPicture(picture);
                        // send sets the user and stores SENDING again before handing the stanza to
                        // SENDER.
                        send(msg);
                    }

                    @Override
                    public void onError(BaseBean errorBean) {
                        // The server's error code becomes the send state, and the row offers
                        // resend.
                        store(msg, errorBean.getCode());
                    }

                    @Override
                    public void onFailure(Call<ChatImageBean> call, Throwable t) {
                        store(msg, UPLOAD_FAILED);
                        // CustomCallBack's own failure handling still runs after the state is
                        // stored.
                        super.onFailure(call, t);
                    }
                });
    }

    /** An image that is still a local file is uploaded again. */
    public void resendMsg(Msg msg) {
        // An unmanaged copy, so upload and send can change it outside a transaction; store writes
        // it back over the stored message.
        Msg copy = dao.mRealm.copyFromRealm(msg);
        if (copy.getBody().startsWith("file:")) {
            upload(copy);
        } else {
            send(copy);
        }
    }

    /** Takes back an own message: the partner is told (retraction), the row shows it recalled. */
    public void recall(Msg msg) {
        Message retract = new Message();
        retract.addExtension(new RetractExtension().attr("id", msg.getMessageid()));
        // Queued on SENDER behind any earlier sends; its result is not checked.
        SENDER.execute(() -> sendStanza(retract));
        // The local type changes to RETRACTED straight away, whatever the send returns, so the row
        // is drawn as recalled.
        dao.mRealm.executeTransaction(realm -> msg.setType(MsgType.TYPE.RETRACTED.toString()));
        view.refresh();
    }

    /** Clears this conversation's messages. */
    public void deleteMessages() {
        dao.mRealm.executeTransaction(realm -> {
            // The conversation's last body is cleared in the same transaction, so its preview
            // empties with the messages.
            getMsgs().deleteAllFromRealm();
            chatUser.setBody(null);
        });
        view.refresh();
    }

    /** Blocks or unblocks the partner on the server, then here; a block is told to the lists. */
    public void block(boolean block) {
        // The id is taken as a string before the request, for the block event posted later.
        final String userId = "" + chatUser.getUserid();
        userAction(block ? "block" : "unblock", () -> {
            // Written as "1" or "0", the values isBlockByMe reads.
            dao.mRealm.executeTransaction(realm -> chatUser.realmSet$block_by_me(block ? "1" : "0"));
            if (block) {
                // Only a block is posted; an unblock posts no event.
                EventUtils.post(new UserBlockEvent(userId));
            }
        });
    }

    public void report() {
        userAction("report", () -> toast(ViewUtils.getString(R.string.chat_report_sent)));
    }

    public void close() {
        // After this, chatUser and any results from getMsgs can no longer be used, as they belong
        // to the closed Realm.
        dao.closeRealm();
    }

    private void userAction(String action, Runnable done) {
        // On refusal, Answer shows the server's message, and done does not run.
        service().userAction(RestClient.pathWithSession(), action, "" + chatUser.getUserid()).enqueue(new Answer<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                done.run();
            }
        });
    }

    private static Service service() {
        // A new service is built for every request; nothing is cached here.
        return RestClient.createHttpService(Service.class, RestClient.builder);
    }

    private static void toast(String text) {
        // The application context is used, so a toast from a late callback does not need the
        // activity.
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /** A request whose refusal is shown as the server's message. */
    private abstract static class Answer<T extends BaseBean> extends CustomCallBack<T> {
        @Override
        public void onError(BaseBean errorBean) {
            toast(errorBean.getMsg());
        }
    }

    private Msg newMsg(MsgType.TYPE type, String body) {
        Msg msg = new Msg();
        msg.setMessageid(UUID.randomUUID().toString());
        msg.setType(type.toString());
        msg.setBody(body);
        msg.setFromMe(1);
        // Own messages start as read, so they never count toward clearUnread's unread query.
        msg.setUnread(1);
        // The current user's id must be numeric for Integer.valueOf.
        msg.setSenderId(Integer.valueOf(App.getCurrentUser().getUsr_id()));
        msg.setReceiverid(chatUser.getUserid());
        msg.setTime(TimeUtils.getMessageSendDate());
        return msg;
    }

    /**
     * Stores the message as sending, as the conversation's last one, then sends it with the
     * message id, time, sender and receiver (and its kind's extension); stored again as sent or
     * to resend.
     */
    private void send(Msg msg) {
        // Whether from newMsg, upload or resendMsg, msg is an unmanaged object here, so setting
        // its user and state needs no transaction.
        msg.setImUser(chatUser);
        store(msg, SENDING);
        Message message = new Message();
        // an error reply carries this id back (IMManager)
        message.setStanzaId(msg.getMessageid());
        message.setBody(msg.getBody());
        // Each stanza carries the message id, the time as an XEP-0082 date-time string, and the
        // sender and receiver ids.
        message.addExtension(new MessageIDExtension().text(msg.getMessageid()));
        message.addExtension(new TimestampExtension().text(XmppDateTime.formatXEP0082Date(msg.getTime())));
        message.addExtension(new SenderIDExtension().text("" + msg.getSenderId()));
        message.addExtension(new ReceiverIDExtension().text("" + msg.getReceiverid()));
        // Images also carry their appmessageid, link and size, the numbers turned into strings.
        if (MsgType.TYPE.IMAGE.toString().equals(msg.getType())) {
            message.addExtension(new SendImageExtension().attr("appmessageid", msg.getAppmessageid())
                    .attr("link", msg.getLink()).attr("width", "" + msg.getIx()).attr("high", "" + msg.getIy()));
        } else if (MsgType.TYPE.ALBUM_ACCEPT.toString().equals(msg.getType())) {
            // The album share is marked by a raw ext element holding the message type.
            message.addExtension(new ExtendExtension("<ext xmlns='" + ExtendExtension.NameSpace
                    + "'><ext-info><type>" + msg.getType() + "</type></ext-info></ext>"));
        }
        // One thread keeps sends in the order they were queued, and keeps network work off the
        // caller's thread.
        SENDER.execute(() -> {
            boolean sent = sendStanza(message);
            // Posted back because the Realm used by store may only be touched on the thread that
            // opened it.
            App.getHandler().post(() -> {
                // an error reply that came first (IMManager) stays
                Msg stored = dao.getMsgByAppMessageIdOrMsgID(null, msg.getMessageid());
                // Only a message still SENDING moves to SENT or RESEND; one deleted meanwhile
                // (null) is left alone.
                if (stored != null && stored.getSendState() == SENDING) {
                    store(msg, sent ? SENT : RESEND);
                }
            });
        });
    }

    private void store(Msg msg, int sendState) {
        msg.setSendState(sendState);
        dao.mRealm.executeTransaction(realm -> {
            // Each stored message, including one being resent, becomes the conversation's last
            // body, time and type.
            chatUser.setBody(msg.getBody());
            chatUser.setTime(msg.getTime());
            chatUser.setMessage_type(msg.getType());
            // copyToRealmOrUpdate overwrites a stored message with the same primary key, so each
            // state change rewrites one row.
            realm.copyToRealmOrUpdate(msg);
        });
        // Refreshed after every store, so each state change shows on the row.
        view.refresh();
    }

    /** Sends through the chat with the partner on IMManager's connection; false when it can't. */
    private boolean sendStanza(Message message) {
        XMPPTCPConnection connection = IMManager.getInstance().getConnection();
        // No connection, or one not yet logged in, gives false, which send stores as RESEND.
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        ChatManager chats = ChatManager.getInstanceFor(connection);
        // The chat found by the remembered thread id is reused; when there is none a new one is
        // created.
        Chat chat = threadId == null ? null : chats.getThreadChat(threadId);
        if (chat == null) {
            // The address is the lowercased username plus IMManager.JID, "@" and the XMPP service
            // name; Locale.ROOT keeps the lowercasing the same whatever the device's locale.
            chat = chats.createChat(chatUser.getUsername().toLowerCase(Locale.ROOT) + IMManager.JID + "@"
                    + ViewUtils.getString(R.string.xmpp_service_name));
            threadId = chat.getThreadID();
        }
        try {
            chat.sendMessage(message);
            return true;
        } catch (SmackException.NotConnectedException e) {
            return false;
        }
    }
}
