/*
 * Robolectric checks of the chat list adapters against rows built from real layouts: each test
 * signs alice in through TestServer, builds a bare BaseActivity to host rows and started pages,
 * and makes messages with bob whose times are offsets from a fixed instant. Rows come from getView
 * with no parent; the resend and long-click callbacks only record messages in lists that the
 * assertions read. The tests cover row type and text per message type, time headers, send-state
 * views, gallery opening from images, and the ChatListAdapterAquarius variant.
 */
package com.fenvadex.hookup.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.dialog.MessageGalleryDialog;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.model.Picture;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.singlechat.adapter.ChatListAdapter;
import com.norrovel.dating.message.singlechat.adapter.aquarius.ChatListAdapterAquarius;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The conversation's rows, as the chat screen's list shows them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {

    /**
     * Fixed base time, so gaps between messages are exact whole seconds.
     */
    private static final long T0 = 1_700_000_000_000L;
    /**
     * Static, so the count carries across tests and setUp gives each test's bob a value not used
     * before in the run.
     */
    private static int conversation = 100;
    private BaseActivity activity;
    private IMUser bob;
    /**
     * Filled by the resend and recall callbacks the adapters are given.
     */
    private final List<Msg> resent = new ArrayList<>();
    private final List<Msg> recalled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Points the app at the local server and sets the session and App user before any row is
        // built.
        TestServer.signIn("alice", "secret1");
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        bob = new IMUser("1", ++conversation);
        bob.setUsername("bob");
    }

    /**
     * Builds a message in bob's conversation sent second seconds after T0; fromMe 1 is a message
     * sent by the signed-in user and 0 one received from bob, as the case table uses them.
     */
    private Msg msg(int fromMe, String type, String body, int second) {
        Msg msg = new Msg();
        msg.setFromMe(fromMe);
        msg.setType(type);
        msg.setBody(body);
        msg.setImUser(bob);
        msg.setSendState(-1);
        msg.setTime(new Date(T0 + second * 1000L));
        return msg;
    }

    /**
     * Image message whose Picture is set only when pictureUri is given; with null the body is its
     * only picture source.
     */
    private Msg image(int fromMe, String body, String pictureUri) {
        Msg msg = msg(fromMe, "image", body, 0);
        if (pictureUri != null) {
            msg.setPicture(new Picture());
            msg.getPicture().setUri(pictureUri);
        }
        return msg;
    }

    private ChatListAdapter adapter(boolean aquarius, List<Msg> msgs) {
        ChatListAdapter adapter = aquarius
                ? new ChatListAdapterAquarius(activity, msgs, bob, (m, run) -> resent.add(m), (v, m) -> recalled.add(m), false)
                : new ChatListAdapter(activity, msgs, bob, (m, run) -> resent.add(m), (v, m) -> recalled.add(m), false);
        // Set to the full list here; the time test lowers it afterwards.
        adapter.setShowSize(msgs.size());
        return adapter;
    }

    private static View view(View row, int id) {
        return row.findViewById(id);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void eachMessageTypeGetsItsRow() {
        // from me, type, body, row type, text shown (null: an image row)
        String[][] cases = {
                {"1", "chat", "Hi bob", "0", "Hi bob"}, {"1", "wink", "Winked at you", "4", "Winked at you"},
                {"1", "match_success", "m", "12", "You got a new match!"},
                {"1", "album_request", "r", "14", "You asked to see bob's private photos"},
                {"1", "album_accept", "a", "16", "You shared your private photos with bob"},
                {"1", "email", "See you", "13", "Mail\nSee you"}, {"1", "image", "http://127.0.0.1:9/1.png", "8", null},
                {"1", "retracted", "x", "20", "This message was recalled"},
                {"0", "email", "See you", "2", "Mail\nSee you"}, {"0", "chat", "It&#39;s me &amp; you: https://example.com/ben", "1", "It's me & you: https://example.com/ben"},
                {"0", "add_free_membership", "Gold for a week", "1", "Gold for a week"},
                {"0", "album_request", "r", "10", "bob asks to see your private photos"},
                {"0", "album_accept", "a", "11", "bob let you see private photos"},
                {"0", "match_success", "m", "12", "You got a new match!"}, {"0", "sysinfo", "Be kind", "15", "Be kind"},
                {"0", "wink", "Winked at you", "3", "Winked at you"}, {"0", "image", "http://127.0.0.1:9/2.png", "6", null},
                {"0", "wink_been_deleted", "w", "19", "This wink was deleted"},
                {"0", "retracted", "x", "20", "This message was recalled"},
                {"0", "headline", "h", "5", "This message type is not supported"}};
        // Each case i is saved i seconds after T0, and the rows are expected back from the dao in
        // table order.
        MessageDao dao = new MessageDao();
        for (int i = 0; i < cases.length; i++) {
            dao.saveOrUpdate(msg(Integer.parseInt(cases[i][0]), cases[i][1], cases[i][2], i));
        }
        ChatListAdapter adapter = adapter(false, dao.getMsgs(bob.getImUserID()));

        assertEquals(cases.length, adapter.getCount());
        for (int i = 0; i < cases.length; i++) {
            View row = adapter.getView(i, null, null);
            // The message type is the failure message, so a wrong mapping names its case.
            assertEquals(cases[i][1], Integer.parseInt(cases[i][3]), adapter.getItemViewType(i));
            // Image cases have no text to compare; the photo view being visible is the check.
            if (cases[i][4] == null) {
                assertEquals(View.VISIBLE, view(row, R.id.sdvPhoto).getVisibility());
            } else {
                assertEquals(cases[i][4], text(row));
            }
        }
        View sentChat = adapter.getView(0, null, null);
        // A long click on a sent chat's text hands that message to the recall callback.
        view(sentChat, R.id.tvContent).performLongClick();
        assertEquals("Hi bob", recalled.get(0).getBody());
        boolean[] recall = {false};
        // The popup is then tried on its own: clicking its content runs the listener and must also
        // dismiss it.
        RecallPopupWindow popup = new RecallPopupWindow(activity, v -> recall[0] = true);
        popup.show(view(sentChat, R.id.tvContent));
        popup.getContentView().performClick();
        assertTrue(recall[0] && !popup.isShowing());

        // Row 9 is the received chat whose body has character entities and a link: the text must
        // be decoded and the link made clickable.
        View received = adapter.getView(9, null, null);
        assertEquals("https://example.com/ben", ((TextView) view(received, R.id.tvContent)).getUrls()[0].getURL());
        // The started page must carry bob as a profile bean with username and id as a string, the
        // form AdapterUtils.toProfile builds.
        view(received, R.id.sdvAvatar).performClick();
        UserProfileItemBean profile = (UserProfileItemBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(IntentExtraDataKeyConfig.EXTRA_USER_PROFILE_ITEM_BEAN);
        assertEquals("bob", profile.getUsername());
        assertEquals(bob.getUserid() + "", profile.getUsr_id());
    }

    /**
     * Messages at 0, 180 and 361 seconds: the 180 s gap is exactly three minutes and hides the
     * time, the 181 s gap shows it.
     */
    @Test
    public void timeShowsOnlyAfterAGapOfMoreThanThreeMinutes() {
        ChatListAdapter adapter = adapter(false, Arrays.asList(msg(0, "chat", "a", 0), msg(0, "chat", "b", 180),
                msg(0, "chat", "c", 361)));
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], view(adapter.getView(i, null, null), R.id.tvSendTime).getVisibility());
        }
        adapter.setShowSize(2); // the first row shown always has its time
        assertEquals(View.VISIBLE, view(adapter.getView(0, null, null), R.id.tvSendTime).getVisibility());
    }

    @Test
    public void sentRowShowsItsSendState() {
        Msg sent = msg(1, "chat", "Hi", 0);
        ChatListAdapter adapter = adapter(false, Arrays.asList(sent));
        // state, resend button, hint, hint text (null: not checked)
        Object[][] states = {{-2, View.VISIBLE, View.GONE, ""}, {1001, View.VISIBLE, View.VISIBLE, "Request failed"},
                {403, View.VISIBLE, View.VISIBLE, "You can't send messages to this user."},
                {777, View.GONE, View.GONE, null}};
        // The same row view is passed back in each round, so each state must reset what the
        // previous one showed.
        View row = null;
        for (Object[] state : states) {
            sent.setSendState((Integer) state[0]);
            row = adapter.getView(0, row, null);
            assertEquals(state[1], view(row, R.id.btnResend).getVisibility());
            assertEquals(state[2], view(row, R.id.tvHintTips).getVisibility());
            if (state[3] != null) {
                assertEquals(state[3], ((TextView) view(row, R.id.tvHintTips)).getText().toString());
            }
            // None of these states shows the resend progress bar.
            assertEquals(View.GONE, view(row, R.id.pbResend).getVisibility());
        }
        // Back to -2 so the resend button is visible; its click must hand this message, and only
        // it, to the resend callback.
        sent.setSendState(-2);
        row = adapter.getView(0, row, null);
        view(row, R.id.btnResend).performClick();
        assertEquals(Arrays.asList(sent), resent);
    }

    @Test
    public void imageRowsOpenTheGalleryAtTheirPicture() {
        // The first two images have Pictures, the third has none, and the fourth is expected to
        // show as deleted.
        ChatListAdapter adapter = adapter(false, Arrays.asList(
                image(0, "http://127.0.0.1:9/a.png?w=100", "http://127.0.0.1:9/a.png"),
                image(1, "http://127.0.0.1:9/b.png", "http://127.0.0.1:9/b.png"),
                image(1, "http://127.0.0.1:9/c.png", null),
                image(0, "http://127.0.0.1:9/d.pngdele", "http://127.0.0.1:9/d.pngdele")));
        // Expected pager position after tapping each of the first three photos.
        int[] opensAt = {0, 1, 3};
        for (int i = 0; i < 3; i++) {
            view(adapter.getView(i, null, null), R.id.sdvPhoto).performClick();
            // Showing a dialog fragment commits asynchronously, so pending transactions run before
            // the lookup.
            activity.getSupportFragmentManager().executePendingTransactions();
            MessageGalleryDialog gallery = (MessageGalleryDialog) activity.getSupportFragmentManager().findFragmentByTag("");
            assertEquals(opensAt[i], ((ViewPager) gallery.getView()).getCurrentItem());
            // Dismissed and flushed so the next tap's lookup finds a fresh dialog, not this one.
            gallery.dismissAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // The fourth row hides its photo and shows the delete tips instead.
        View deleted = adapter.getView(3, null, null);
        assertEquals(View.GONE, view(deleted, R.id.sdvPhoto).getVisibility());
        assertEquals(View.VISIBLE, view(deleted, R.id.deleteTips).getVisibility());
    }

    @Test
    public void aquariusHidesAvatarsButTheMatchOnesAndImageCovers() {
        // In ChatListAdapterAquarius only the match_success row shows an avatar, and the image and
        // album rows keep the cover view hidden.
        ChatListAdapter adapter = adapter(true, Arrays.asList(msg(0, "chat", "a", 0), msg(1, "wink", "b", 0),
                msg(0, "match_success", "c", 0), image(0, "http://127.0.0.1:9/a.png", null),
                image(1, "http://127.0.0.1:9/b.png", null), msg(0, "album_accept", "d", 0)));
        for (int i = 0; i < 6; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, view(row, R.id.sdvAvatar).getVisibility());
            if (i >= 3) {
                assertEquals(View.GONE, view(row, R.id.ivCover).getVisibility());
            }
        }
        // The album-accept row's text area is backed by a plain light-gray colour drawable.
        View album = adapter.getView(5, null, null);
        assertEquals(activity.getColor(R.color.lightgray),
                ((ColorDrawable) view(album, R.id.bottom_textview_root).getBackground()).getColor());
    }
}
