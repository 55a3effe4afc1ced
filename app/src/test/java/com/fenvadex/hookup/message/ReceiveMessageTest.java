package com.fenvadex.hookup.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.event.UserGoldServiceEvent;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.im.IMManager;
import com.norrovel.dating.message.im.MyMessageListener;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.util.DateFormatUtils;
import com.norrovel.stub.server.Store;

import org.greenrobot.eventbus.Subscribe;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.bookmarks.BookmarkManager;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages from the XMPP server are stored in their conversations (Prosody must run). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

    private final MessageDao dao = new MessageDao();
    private final MyMessageListener listener = new MyMessageListener();
    /**
     * JUnit makes a new instance for each test, so this starts at 0 in every test and the first
     * chat() message is stamped 10:00:01, as the text assertion below expects.
     */
    private int second;
    /**
     * Set only while this test is registered on the event bus; the gold test waits on it.
     */
    private boolean toldGold;

    /**
     * Called only between registerEventBus and unregisterEventBus in the gold test; the other
     * tests never register.
     */
    @Subscribe
    public void onGold(UserGoldServiceEvent event) {
        toldGold = true;
    }

    /** A chat message from user senderId (name from) to alice (1) with the app's extensions. */
    private Message chat(String from, int senderId, String messageId, String body, String extra) throws Exception {
        // Each call moves the timestamp on by one second, so messages from one test are stored in
        // the order they were built.
        return stanza("<message type='chat' from='" + from + "@localhost/phone' to='alice@localhost'><body>" + body + "</body>"
                + "<messageid xmlns='chat:xmpp:messageid'>" + messageId + "</messageid>"
                + "<timestamp xmlns='chat:xmpp:timestamp'>2024-05-01T10:00:0" + (++second) + "Z</timestamp>"
                + "<senderid xmlns='chat:xmpp:senderid'>" + senderId + "</senderid>"
                + "<receiverid xmlns='chat:xmpp:receiverid'>1</receiverid>" + extra + "</message>");
    }

    /**
     * Parses raw XML into a Message as if it had arrived, so the listener can be fed without a
     * second client.
     */
    private static Message stanza(String xml) throws Exception {
        IMManager.getInstance(); // registers the extension providers
        return (Message) PacketParserUtils.parseStanza(xml);
    }

    /**
     * Wraps a type name in the app's extend element; pass the result as chat()'s extra.
     */
    private static String type(String type) {
        return "<ext xmlns='chat:xmpp:extend'><ext-info><type>" + type + "</type></ext-info></ext>";
    }

    /**
     * Waits until the message is stored, then reads it; storing is not done by the time the send
     * or processMessage call returns.
     */
    private Msg stored(String messageId) throws Exception {
        TestServer.idleUntil(() -> dao.getMsgByAppMessageIdOrMsgID(null, messageId) != null);
        return dao.getMsgByAppMessageIdOrMsgID(null, messageId);
    }

    private static XMPPTCPConnection signInAlice() throws Exception {
        TestServer.signIn("alice", "secret1");
        IMManager.getInstance().login().get();
        assertTrue(IMManager.getInstance().getConnection().isAuthenticated());
        return IMManager.getInstance().getConnection();
    }

    @Test
    public void messagesFromAnotherClientAreStoredInTheirConversation() throws Exception {
        signInAlice();
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName("localhost").setHost("127.0.0.1").setPort(5222)
                .setSecurityMode(SecurityMode.disabled).setUsernameAndPassword("bob", "secret2").build());
        bob.connect().login();
        bob.sendStanza(chat("bob", 2, "e1", "Hello Alice", ""));
        bob.sendStanza(chat("bob", 2, "e2", "http://127.0.0.1/p/201.png?w=1", "<sendimage xmlns='chat:xmpp:sendimage' "
                + "appmessageid='a2' link='http://127.0.0.1/p/201.png' width='64' high='48'/>"));
        bob.sendStanza(chat("bob", 2, "e3", "[wink]", "<ext xmlns='chat:xmpp:extend'><ext-info><type>WINK</type><id>e3x</id></ext-info></ext>"));
        // The wink is found by its ext id e3x, not by the stanza's messageid. Only this last
        // message is waited for; e1 and a2 are read afterwards without waiting.
        Msg wink = stored("e3x");
        bob.disconnect();

        Msg text = dao.getMsgByAppMessageIdOrMsgID(null, "e1");
        assertEquals("chat", text.getType());
        assertEquals("Hello Alice", text.getBody());
        assertEquals(Integer.valueOf(2), text.getSenderId());
        assertEquals(Integer.valueOf(1), text.getReceiverid());
        // e1 was the first chat() call, so its second is 01.
        assertEquals(DateFormatUtils.stringToDateLocal("2024-05-01T10:00:01Z"), text.getTime());
        assertEquals("bob", text.getImUser().getUsername());
        Msg image = dao.getMsgByAppMessageIdOrMsgID("a2", null);
        assertEquals("image", image.getType());
        assertEquals("http://127.0.0.1/p/201.png", image.getPicture().getUri());
        // The high attribute, 48, is what getIy returns.
        assertEquals(48, image.getIy());
        assertEquals("wink", wink.getType());
        assertEquals("Winked at you", wink.getBody());

        // The conversation key joins alice's id 1 and bob's id 2.
        IMUser conversation = dao.getIMUser("1_2");
        assertEquals("Winked at you", conversation.getBody());
        assertEquals("wink", conversation.realmGet$message_type());
        // All three of bob's messages count as new.
        assertEquals(3, conversation.realmGet$newMsgCount());
    }

    @Test
    public void groupInvitationSavesTheGroupAndItsTipJoinsAndBookmarksTheRoom() throws Exception {
        XMPPTCPConnection connection = signInAlice();
        String room = "friends@conference.localhost";
        // Fed straight to the listener with no chat, as the server would pass on a room
        // invitation.
        listener.processMessage(null, stanza("<message type='normal' from='" + room + "' to='alice@localhost'>"
                + "<x xmlns='http://jabber.org/protocol/muc#user'><invite from='bob@localhost'><reason>Friends</reason></invite></x>"
                + "<x xmlns='jabber:x:conference' jid='" + room + "' reason='Friends'/></message>"));

        assertEquals("Friends", dao.getGroupChatByName(room).getGroupChatNaturalName());
        assertEquals("sysinfo", dao.mRealm.where(Msg.class).equalTo("groupChatName", room).findFirst().getType());
        assertEquals(room, BookmarkManager.getBookmarkManager(connection).getBookmarkedConferences().get(0).getJid());
        MultiUserChatManager rooms = MultiUserChatManager.getInstanceFor(connection);
        // Joining the room finishes later than the call above, so this waits for it.
        TestServer.idleUntil(() -> rooms.getJoinedRooms().contains(room));
        assertTrue(rooms.getJoinedRooms().contains(room));
    }

    @Test
    public void retractionMarksTheMessageAndTheConversationOnlyWhenItWasTheLast() throws Exception {
        TestServer.signIn("alice", "secret1");
        listener.processMessage(null, chat("carol", 3, "r1", "first", ""));
        listener.processMessage(null, chat("carol", 3, "r2", "second", ""));
        // Waits for r2 so both messages are stored before either is retracted.
        stored("r2");

        listener.processMessage(null, stanza("<message type='chat' from='carol@localhost' to='alice@localhost'>"
                + "<retract xmlns='urn:xmpp:message-retract:0' id='r1'/></message>"));
        assertEquals("retracted", dao.getMsgByAppMessageIdOrMsgID(null, "r1").getType());
        // r1 was not the newest message, so the conversation still shows r2's type.
        assertEquals("chat", dao.getIMUser("1_3").realmGet$message_type());

        listener.processMessage(null, stanza("<message type='chat' from='carol@localhost' to='alice@localhost'>"
                + "<retract xmlns='urn:xmpp:message-retract:0' id='r2'/></message>"));
        assertEquals("retracted", dao.getMsgByAppMessageIdOrMsgID(null, "r2").getType());
        assertEquals("retracted", dao.getIMUser("1_3").realmGet$message_type());
    }

    @Test
    public void noticeSettingsOfZeroSuppressTheirNotifications() throws Exception {
        TestServer.signIn("dave", "secret4"); // messages and album requests: "0"
        listener.processMessage(null, chat("bob", 2, "n1", "hi", ""));
        listener.processMessage(null, chat("erinandfrank", 5, "n2", "may I see?", type("album_request")));
        listener.processMessage(null, chat("grace", 6, "n3", "match", type("match_success")));

        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are tagged with the sender's id; grace is 6.
        TestServer.idleUntil(() -> shadowOf(manager).getNotification("6", 2) != null);
        // Time for any notification for bob or erinandfrank to be posted before asserting that
        // there is none.
        Thread.sleep(300);
        TestServer.idleUntil(() -> true);
        Notification match = shadowOf(manager).getNotification("6", 2);
        assertEquals("You got a new match!", match.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(shadowOf(manager).getNotification("2", 2));
        assertNull(shadowOf(manager).getNotification("5", 2));

        App.setUser(null); // signed out while a message is on its way: it is not taken
        listener.processMessage(null, chat("bob", 2, "n4", "bye", ""));
        Msg parsed = new Msg();
        parsed.setBody("bye");
        // The parsed-message path must also drop the message once no user is signed in.
        MyMessageListener.processMessage(parsed);
        assertNull(dao.getMsgByAppMessageIdOrMsgID(null, "n4"));
    }

    @Test
    public void freeMembershipLoadsTheOwnProfileAgainAndTellsThePagesOfGold() throws Exception {
        TestServer.signIn("dave", "secret4");
        Store.User dave = TestServer.get().getStore().user("4");
        // Unregistered in finally, so a failed wait cannot leave this test subscribed.
        EventUtils.registerEventBus(this);
        // The reloaded own profile reads this flag. It is reset in finally so the store's user is
        // left as it was found.
        dave.golden = true;
        try {
            listener.processMessage(null, chat("support", 91, "f1", "Gold for a week", type("add_free_membership")));
            TestServer.idleUntil(() -> toldGold);
        } finally {
            dave.golden = false;
            EventUtils.unregisterEventBus(this);
        }
        assertTrue(toldGold);
        assertTrue(App.getCurrentUser().isGolden());
        assertTrue(CacheUtils.getInstance().getUser().isGolden());
    }

    @Test
    public void localFileBodiesAreImagesAndEmptyBodiesAreIgnored() throws Exception {
        TestServer.signIn("alice", "secret1");
        // An empty body is never stored, as the null assertion below shows.
        listener.processMessage(null, chat("zoe", 7, "b1", "", ""));
        listener.processMessage(null, chat("zoe", 7, "b2", "file:///sdcard/DCIM/a.jpg", ""));
        listener.processMessage(null, chat("zoe", 7, "b3", "see you at 8", ""));

        assertEquals("chat", stored("b3").getType());
        assertNull(dao.getMsgByAppMessageIdOrMsgID(null, "b1"));
        Msg local = dao.getMsgByAppMessageIdOrMsgID(null, "b2");
        assertEquals("image", local.getType());
        // A local file body becomes an image with send state -2.
        assertEquals(-2, local.getSendState());
    }
}
