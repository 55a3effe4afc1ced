/*
 * Drives the single-chat pages under Robolectric against a running XMPP server and the REST test
 * server reached through TestServer, covering text exchange, retraction, failed-send hints, photo
 * upload retries, staff headers, photo-button gating, the more-menu and deleting a conversation.
 * Each test signs in and opens a page through open(), which records its controller in OPENED for
 * closePages to destroy, then reads results through list, row and shownLast. Incoming messages are
 * either written straight into MessageDao by receive or sent over a second Smack connection.
 * Background work is awaited by passing conditions to TestServer.idleUntil before asserting.
 */
package com.fenvadex.hookup.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.basic.upgrade.activity.UpgradeActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.LibIMUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.im.IMManager;
import com.norrovel.dating.message.im.MyMessageListener;
import com.norrovel.dating.message.im.extension.MessageIDExtension;
import com.norrovel.dating.message.im.extension.ReceiverIDExtension;
import com.norrovel.dating.message.im.extension.SenderIDExtension;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.singlechat.activity.ChatActivity;
import com.norrovel.dating.message.singlechat.activity.gemini.ChatActivityGemini;
import com.norrovel.dating.message.singlechat.activity.scorpio.ChatActivityScorpio;

import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The chat screen (Prosody must run). */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /**
     * One MessageDao serves both to seed messages and to read back send states and unread counts,
     * so the test reads the same stored data the page's sends update.
     */
    private final MessageDao dao = new MessageDao();
    /**
     * Partner ID carried by the last UserBlockEvent delivered to onBlock; it only changes while
     * this instance is registered on the event bus.
     */
    private String blocked;

    /** Opened pages, destroyed after each test (so that they leave the event bus). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Destroys every page opened during the test, then empties the list; the list is static and
     * outlives the test instance, so without clear() the next test would destroy these controllers
     * a second time.
     */
    @After
    public void closePages() {
        OPENED.forEach(ActivityController::destroy);
        OPENED.clear();
    }

    /**
     * Builds the page from the intent and runs it through setup() (create, start, resume and
     * visible), records the controller for teardown and returns the activity once its list has an
     * adapter.
     */
    private static <T extends ChatActivity> T open(Class<T> page, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        OPENED.add(controller);
        T chat = controller.get();
        // The adapter may be set only after setup() returns; row() and hintAt dereference it, so
        // returning earlier would let callers hit a NullPointerException.
        TestServer.idleUntil(() -> list(chat).getAdapter() != null);
        return chat;
    }

    /**
     * Opens a page for a partner with the given ID and name through an explicit intent, putting
     * the profile bean under the same "messageUserProfile" extra that the text-exchange test
     * passes to ActivityUtils.openPage.
     */
    private static <T extends ChatActivity> T open(Class<T> page, String id, String name) throws Exception {
        return open(page, new Intent(App.getInstance(), page).putExtra("messageUserProfile",
                new UserProfileItemBean(id, name, "1", "30", null, null, null, null, false)));
    }

    private static ListView list(ChatActivity chat) {
        return chat.findViewById(R.id.listView);
    }

    /**
     * Returns the adapter item counted from the end, starting at 1: with 5 items, fromEnd 1 reads
     * index 4 and fromEnd 2 reads index 3. It reads adapter data, so unlike shownLast it needs no
     * layout pass.
     */
    private static Msg row(ChatActivity chat, int fromEnd) {
        return (Msg) list(chat).getAdapter().getItem(list(chat).getAdapter().getCount() - fromEnd);
    }

    /** A tap, and what it posts (dialog buttons post their handler). */
    private static void tap(View view) {
        view.performClick();
        // Without idling, a dialog button's posted handler would not have run yet, so the started
        // activity or finished page checked next would not be there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a received-style chat message with body "hello" directly through the dao, with no
     * network involved. Its message ID is "hello-" plus the conversation key, e.g. "hello-1_90"
     * for "1_90", which is the ID the retraction stanza targets.
     */
    private void receive(String conversation) {
        Msg msg = new Msg();
        msg.setMessageid("hello-" + conversation);
        msg.setType("chat");
        msg.setBody("hello");
        msg.setTime(new Date());
        // Attaches the IM user record the dao keeps for that conversation key.
        msg.setImUser(dao.getIMUser(conversation));
        dao.saveOrUpdate(msg);
    }

    /** The list's last row as it is shown (once the list has been laid out). */
    private static View shownLast(ChatActivity chat) {
        // Idling first lets pending adapter notifications and layout run, so the child views match
        // the data.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the last row on screen, which matches row(chat, 1) only while the list shows its
        // end.
        return list(chat).getChildAt(list(chat).getChildCount() - 1);
    }

    /**
     * Opens the more-menu and clicks the item at its position in getMoreMenuList, then waits for
     * the result: Block and Unblock replace each other, so the tapped label leaving the list marks
     * completion, while Report keeps its label and is recognised by its toast.
     */
    private static void menu(ChatActivity chat, String item) throws Exception {
        chat.findViewById(R.id.moreBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(chat.getMoreMenuList().indexOf(item));
        TestServer.idleUntil(() -> !chat.getMoreMenuList().contains(item) || ShadowToast.showedToast(chat.getString(R.string.chat_report_sent)));
    }

    /**
     * Public and annotated so greenrobot EventBus can deliver to it; it only receives while
     * registered, as between registerEventBus and unregisterEventBus in the menu test.
     */
    @Subscribe
    public void onBlock(UserBlockEvent event) {
        blocked = event.userId;
    }

    @Test
    public void j4TextReachesThePartnerAndTheReplyIsListed() throws Exception {
        TestServer.signIn("alice", "secret1");
        IMManager.getInstance().login().get();
        // The partner connects as a second plain Smack client with security disabled on the
        // standard XMPP client port 5222.
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName("localhost").setHost("127.0.0.1").setPort(5222)
                .setSecurityMode(SecurityMode.disabled).setUsernameAndPassword("bob", "secret2").build());
        bob.connect().login();
        // The collector only gathers stanzas arriving after it exists, so it is created before the
        // send.
        PacketCollector inbox = bob.createPacketCollector(new StanzaTypeFilter(Message.class));
        Bundle extras = new Bundle();
        extras.putSerializable("messageUserProfile", new UserProfileItemBean("2", "bob", "1", "31", null, null, null, null, false));
        // openPage chooses the page class itself; Robolectric only records the started intent, so
        // the test checks the class named in it and builds that page.
        ActivityUtils.getInstance().openPage(App.getInstance(), "Chat", extras);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(ChatActivityScorpio.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = open(ChatActivityScorpio.class, intent);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.goldIcon).getVisibility());

        ((EditText) chat.findViewById(R.id.inputEditText)).setText("Hi Bob");
        chat.findViewById(R.id.sendBtn).performClick();
        // nextResult waits up to 5000 ms and returns null on timeout, which fails the test at
        // getBody.
        Message got = (Message) inbox.nextResult(5000);
        assertEquals("Hi Bob", got.getBody());
        // The stanza carries sender ID "1" and receiver ID "2" as extensions, plus an app message
        // ID by which the dao is searched next.
        assertEquals("1", ((SenderIDExtension) got.getExtension(SenderIDExtension.NameSpace)).getValue());
        assertEquals("2", ((ReceiverIDExtension) got.getExtension(ReceiverIDExtension.NameSpace)).getValue());
        String id = ((MessageIDExtension) got.getExtension(MessageIDExtension.NameSpace)).getValue();
        // Waits until the stored copy reaches send state -1, the state this test treats as
        // delivered; failed sends instead carry codes such as 503, 401 or 1001, which hintAt
        // checks.
        TestServer.idleUntil(() -> dao.getMsgByAppMessageIdOrMsgID(null, id).getSendState() == -1);
        assertEquals(-1, dao.getMsgByAppMessageIdOrMsgID(null, id).getSendState());

        // The reply is built by hand with the ID extensions swapped, sender "2" and receiver "1",
        // addressed to the signed-in account's JID.
        Message reply = new Message("alice@localhost", "Hi Alice");
        reply.setType(Message.Type.chat);
        reply.addExtension(new SenderIDExtension().text("2"));
        reply.addExtension(new ReceiverIDExtension().text("1"));
        bob.sendStanza(reply);
        TestServer.idleUntil(() -> "Hi Alice".equals(row(chat, 1).getBody()));
        bob.disconnect();
        assertEquals("Hi Alice", row(chat, 1).getBody());
        // The own message sits directly before the reply, and the open conversation "1_2" keeps an
        // unread count of zero.
        assertEquals(id, row(chat, 2).getMessageid());
        assertEquals(0, dao.getIMUser("1_2").realmGet$newMsgCount());
    }

    @Test
    public void openScreenShowsARetractionAndAnErrorReplysHint() throws Exception {
        TestServer.signIn("alice", "secret1");
        IMManager.getInstance().login().get();
        ChatActivity chat = open(ChatActivityScorpio.class, "90", "zoe");
        receive("1_90");
        // receive writes behind the page's back, so refresh() makes the page reload before its
        // last row is read.
        chat.refresh();
        assertEquals("hello", ((TextView) shownLast(chat).findViewById(R.id.tvContent)).getText().toString());
        // The retraction stanza is parsed and handed straight to MyMessageListener with a null
        // connection, so no server is involved; its id matches the message receive stored.
        new MyMessageListener().processMessage(null, (Message) PacketParserUtils.parseStanza("<message type='chat' "
                + "from='zoe@localhost'><retract xmlns='urn:xmpp:message-retract:0' id='hello-1_90'/></message>"));
        assertEquals(chat.getString(R.string.message_recalled), ((TextView) shownLast(chat).findViewById(R.id.tvContent)).getText().toString());

        // zoe has no account on the XMPP server: it answers service-unavailable
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("Anyone there?");
        chat.findViewById(R.id.sendBtn).performClick();
        assertEquals(chat.getString(R.string.send_error_unavailable), hintAt(chat, 503));
    }

    /** The row's hint once the last message has that send state. */
    private static String hintAt(ChatActivity chat, int sendState) throws Exception {
        TestServer.idleUntil(() -> row(chat, 1).getSendState() == sendState);
        View row = shownLast(chat);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnResend).getVisibility());
        return ((TextView) row.findViewById(R.id.tvHintTips)).getText().toString();
    }

    @Test
    public void pictureWhoseUploadFailsShowsWhyAndResendUploadsItAgain() throws Exception {
        TestServer.signIn("carol", "secret3");
        IMManager.getInstance().login().get();
        ChatActivity chat = open(ChatActivityScorpio.class, "6", "grace");
        String server = RestClient.baseUrl();
        File picked = File.createTempFile("picked", ".png");
        // The picked image is a PNG downloaded from the test server into a temp file, so the later
        // successful upload sends real image bytes.
        Files.write(picked.toPath(), new URL(server + "photos/301.png").openStream().readAllBytes());
        // Changing the cached environment value sends the next upload to an address where it
        // fails; restoring it with server later points uploads back at the test server.
        CacheUtils.getInstance().putString(ACacheKeyConfig.ACACHE_KEY_ENV, "http://127.0.0.1:9/");
        // The album choice starts a picker activity, which receiveResult answers with RESULT_OK
        // and the temp file's URI, as a gallery app would.
        chat.findViewById(R.id.selectPhotoBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPicByAlbum).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(chat.getString(R.string.request_failed), hintAt(chat, 1001));

        CacheUtils.getInstance().putString(ACacheKeyConfig.ACACHE_KEY_ENV, server);
        // The session is saved so it can be restored; the "expired" value makes the resend fail
        // with state 401 and the session hint.
        String session = CacheUtils.getInstance().getSession();
        CacheUtils.getInstance().putSession("expired");
        shownLast(chat).findViewById(R.id.btnResend).performClick();
        assertEquals(chat.getString(R.string.send_error_session), hintAt(chat, 401));

        CacheUtils.getInstance().putSession(session);
        shownLast(chat).findViewById(R.id.btnResend).performClick();
        // With address and session restored, the resend completes and the body becomes a URL under
        // the server's photos/ path.
        TestServer.idleUntil(() -> row(chat, 1).getSendState() == -1);
        assertTrue(row(chat, 1).getBody().startsWith(server + "photos/"));
    }

    @Test
    public void headerLabelsStaffAccountsAndGivesThemNoMoreButton() throws Exception {
        TestServer.signIn("carol", "secret3");
        // Each case is partner ID, username and expected header text; only the staff usernames get
        // a header differing from the name.
        String[][] cases = {{"91", "support", "Support"}, {"92", "livesupport", "Live Support"},
                {"93", "mmcounselor", "MM Counselor"}, {"4", "dave", "dave"}};
        for (String[] c : cases) {
            ChatActivity chat = open(ChatActivityGemini.class, c[0], c[1]);
            assertEquals(c[2], ((TextView) chat.findViewById(R.id.userName)).getText().toString());
            // The more button shows exactly for the non-staff row "dave".
            assertEquals(c[1].equals("dave"), chat.findViewById(R.id.moreBtn).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, chat.findViewById(R.id.goldIcon).getVisibility());
        }
        assertNull(LibIMUtils.getImUserType("mmcounselor", false));
    }

    @Test
    public void pictureButtonOffersUpgradeUntilThePartnerWroteOrToGoldUsers() throws Exception {
        TestServer.signIn("dave", "secret4");
        ChatActivity chat = open(ChatActivityScorpio.class, "6", "grace");
        // With no message yet in this conversation, the photo button first offers an upgrade; its
        // positive button starts UpgradeActivity with a source tag naming this trigger.
        chat.findViewById(R.id.selectPhotoBtn).performClick();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent upgrade = shadowOf(chat).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("EVENT_UPGRADE_MESSAGE_IMAGE", upgrade.getStringExtra("masonPayItFrom"));

        // A stored message in conversation "4_6" is enough, without a refresh, for the next tap to
        // open the picture dialog, whose album item starts ACTION_GET_CONTENT.
        receive("4_6");
        chat.findViewById(R.id.selectPhotoBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPicByAlbum).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(chat).getNextStartedActivity().getAction());

        // For this account the picker appears at once; choosing the camera dismisses the dialog
        // and asks for the CAMERA permission.
        TestServer.signIn("bob", "secret2");
        chat = open(ChatActivityScorpio.class, "4", "dave");
        chat.findViewById(R.id.selectPhotoBtn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.selectPicByCamera).performClick();
        assertFalse(picker.isShowing());
        assertEquals(Manifest.permission.CAMERA, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void moreMenuListsTheItemsAndBlocksUnblocksAndReports() throws Exception {
        TestServer.signIn("carol", "secret3");
        // Menus differ by page class: the Scorpio page adds photo sharing and deleting, the Gemini
        // page keeps only Block and Report.
        assertEquals(Arrays.asList("Share private photos", "Delete messages", "Block", "Report"),
                open(ChatActivityScorpio.class, "6", "grace").getMoreMenuList());
        assertEquals(Arrays.asList("Block", "Report"), open(ChatActivityGemini.class, "6", "grace").getMoreMenuList());

        TestServer.signIn("dave", "secret4");
        ChatActivity chat = open(ChatActivityScorpio.class, "3", "carol");
        // Registration brackets only the block action, so blocked holds the partner ID "3" that
        // the event carried.
        EventUtils.registerEventBus(this);
        menu(chat, "Block");
        EventUtils.unregisterEventBus(this);
        assertEquals("3", blocked);
        // A freshly opened page shows the menu as built from the current block state, while menu()
        // keeps acting on the first page; Block and Unblock take the same second position.
        assertEquals(Arrays.asList("Delete messages", "Unblock", "Report"), open(ChatActivityScorpio.class, "3", "carol").getMoreMenuList());
        menu(chat, "Unblock");
        assertEquals("Block", open(ChatActivityScorpio.class, "3", "carol").getMoreMenuList().get(1));
        menu(chat, "Report");
        assertTrue(ShadowToast.showedToast("Thank you, we will look into it."));
    }

    @Test
    public void deleteAsksFirstThenClearsTheConversationAndCloses() throws Exception {
        TestServer.signIn("carol", "secret3");
        ChatActivityGemini chat = open(ChatActivityGemini.class, "6", "grace");
        receive("3_6");
        chat.refresh();
        chat.findViewById(R.id.deleteBtn).performClick();
        // The negative button leaves the single seeded message and the page open; the positive one
        // empties conversation "3_6" in the dao and finishes the page.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, list(chat).getAdapter().getCount());
        assertFalse(chat.isFinishing());

        chat.findViewById(R.id.deleteBtn).performClick();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, dao.getMsgs("3_6").size());
        assertTrue(chat.isFinishing());
    }
}
