package com.norrovel.dating.message.im;

import android.util.Log;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.event.NewMessageEvent;
import com.norrovel.dating.message.im.extension.DelayTimestampExtension;
import com.norrovel.dating.message.im.extension.ExtendExtension;
import com.norrovel.dating.message.im.extension.MessageIDExtension;
import com.norrovel.dating.message.im.extension.ReceiverIDExtension;
import com.norrovel.dating.message.im.extension.ReceiverQualityExtension;
import com.norrovel.dating.message.im.extension.RetractExtension;
import com.norrovel.dating.message.im.extension.SendImageExtension;
import com.norrovel.dating.message.im.extension.SenderIDExtension;
import com.norrovel.dating.message.im.extension.SimpleExtension;
import com.norrovel.dating.message.im.extension.TimestampExtension;
import com.norrovel.dating.message.model.Msg;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.carbons.CarbonManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's one XMPP connection, logged in as the signed-in user; every chat's messages go to
 * MyMessageListener. Server settings: the xmpp_* resources.
 */
public class IMManager {

    /** What comes between a user name and "@" in an XMPP address: nothing (alice@localhost). */
    public static String JID = "";

    /**
     * An eager singleton; the static block below registers the extension providers when the class
     * loads.
     */
    private static final IMManager INSTANCE = new IMManager();

    static {
        // the message extensions, before any message is parsed
        SimpleExtension.registerProviders(TimestampExtension::new, DelayTimestampExtension::new, MessageIDExtension::new,
                SenderIDExtension::new, ReceiverIDExtension::new, ReceiverQualityExtension::new,
                SendImageExtension::new, RetractExtension::new);
        ProviderManager.addExtensionProvider(ExtendExtension.ElementName, ExtendExtension.NameSpace, new ExtendExtension.Provider());
    }

    /**
     * One worker thread runs login and logout in the order they were called, so a logout queued
     * after a login runs after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final MyMessageListener listener = new MyMessageListener();
    /**
     * The field is written on the worker thread and read from others through getConnection.
     */
    private volatile XMPPTCPConnection connection;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    /**
     * Logs the signed-in user in, in the background (after sign-in, and at start when a user is
     * saved); an earlier connection is closed first. The future tells when it is done.
     */
    public Future<?> login() {
        // The user is read on the calling thread at submit time. If it is null, the task only
        // disconnects.
        final UserBean user = App.getCurrentUser();
        return worker.submit(() -> {
            // The earlier connection is closed first, so two logins never leave two connections
            // open.
            disconnect();
            if (user == null) {
                return;
            }
            XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setServiceName(ViewUtils.getString(R.string.xmpp_service_name))
                    .setHost(ViewUtils.getString(R.string.xmpp_host))
                    .setPort(App.getInstance().getResources().getInteger(R.integer.xmpp_port))
                    .setSecurityMode(SecurityMode.disabled)
                    .setUsernameAndPassword(user.getXmpp_username(), user.getXmpp_password())
                    .build());
            // The listeners are attached before connect, so messages that arrive right after login
            // are not missed.
            ChatManager.getInstanceFor(c).addChatListener((chat, createdLocally) -> chat.addMessageListener(listener));
            // Error-type message stanzas mark the matching sent message as failed.
            c.addAsyncStanzaListener(stanza -> sendFailed(stanza.getStanzaId(), stanza.getError()), MessageTypeFilter.ERROR);
            // The connection is published before connect, so getConnection returns it even if the
            // login below fails.
            connection = c;
            try {
                c.connect().login();
                // Carbons bring copies of messages that this account sent from other clients.
                CarbonManager.getInstanceFor(c).enableCarbons();
            } catch (Exception e) {
                Log.e("IMManager", "XMPP login failed", e);
            }
        });
    }

    /** Closes the connection (at sign-out), in the background. */
    public void logout() {
        worker.execute(this::disconnect);
    }

    /**
     * An error reply to a sent message (its stanza id is the message's id): the error's code is the
     * message's send state, so that its row offers resend and tells why.
     */
    private static void sendFailed(String messageId, XMPPError error) {
        XMPPError.Condition condition = error == null ? null : error.getCondition();
        // The mapping is forbidden to 403 and not_acceptable to 406. Any other condition, or no
        // error at all, gives 503.
        int code = condition == XMPPError.Condition.forbidden ? 403 : condition == XMPPError.Condition.not_acceptable ? 406 : 503;
        // The Realm work runs on the main handler with its own DAO, opened and closed there.
        App.getHandler().post(() -> {
            MessageDao dao = new MessageDao();
            Msg msg = dao.getMsgByAppMessageIdOrMsgID(null, messageId);
            if (msg != null) {
                // msg is managed, so it can only be changed inside a transaction.
                dao.mRealm.executeTransaction(realm -> msg.setSendState(code));
                EventUtils.post(new NewMessageEvent(msg));
            }
            dao.closeRealm();
        });
    }

    /**
     * This runs only on the worker thread, through login and logout.
     */
    private void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
