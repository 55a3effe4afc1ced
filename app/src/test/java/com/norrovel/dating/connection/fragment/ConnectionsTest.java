/*
 * Tests Main's connection tabs: who liked me, my likes, faved me and visitors, each a
 * DataLoadFragment loaded from the test server. Each test signs in a seeded user and opens Main.
 * It waits until a new notice object replaces the cached one, then opens tabs and waits for their
 * first page. Rows come from binding the adapter directly, and names come from the fragment's
 * loaded list, so the checks do not depend on the RecyclerView's layout. The controller field lets
 * the After step destroy Main between tests.
 */
package com.norrovel.dating.connection.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.google.gson.Gson;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;
import com.norrovel.dating.basic.upgrade.activity.UpgradeActivity;
import com.norrovel.dating.connection.R;
import com.norrovel.dating.connection.fragment.sagittarius.WhoLikeMeFragmentSagittarius;
import com.norrovel.dating.connection.model.FavoriteBean;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    private ActivityController<MainActivity> controller;

    @After
    public void closeMain() {
        controller.pause().stop().destroy(); // its fragments leave the EventBus
    }

    /** Main for a seeded user, once its notice counts have come. */
    private MainActivity main(String name, String password) throws Exception {
        TestServer.signIn(name, password);
        // The reference is compared, not the counts, so any newly received notice ends the wait,
        // even one whose counts equal the old ones.
        NoticeBean before = App.getInstance().cache_noticeBean;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idleUntil(() -> App.getInstance().cache_noticeBean != before);
        return controller.get();
    }

    /** Opens Main's tab and waits for its first page. */
    @SuppressWarnings("unchecked")
    private static <F extends DataLoadFragment<?, ?>> F tab(MainActivity main, int index, String page) throws Exception {
        tabView(main, index).performClick();
        // The tab click commits a transaction; running it now makes the fragment findable by its
        // tag.
        main.getSupportFragmentManager().executePendingTransactions();
        F f = (F) main.getSupportFragmentManager().findFragmentByTag(page);
        // The cast is unchecked, so a tag naming another fragment type only fails where the caller
        // uses the result.
        TestServer.idleUntil(() -> !f.getProgressCombineView().isLoading());
        return f;
    }

    private static TextView tabView(MainActivity main, int index) {
        return (TextView) ((ViewGroup) main.findViewById(R.id.lnlTabs)).getChildAt(index);
    }

    private static View row(DataLoadFragment<?, ?> f, int position) {
        // View type 0 serves every row. Binding a position directly gives that item's row whether
        // or not it is on screen.
        RecyclerView.ViewHolder holder = f.mBaseAdapter.onCreateViewHolder(f.mRecyclerView, 0);
        f.mBaseAdapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> names(DataLoadFragment<?, ?> f) {
        List<String> names = new ArrayList<>();
        for (Object item : f.connectionsList) {
            // Every item is cast to UserProfileItemBean, so a list holding any other type throws
            // here.
            names.add(((UserProfileItemBean) item).getUsername());
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String startedPage(MainActivity main) {
        // Reading takes the start off the queue, so a second call sees the next one.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void whoLikesMeListsUnseenLikersAndSendsANonGoldTapToUpgrade() throws Exception {
        MainActivity main = main("alice", "secret1");
        // The tab label carries the unseen-like count from the notice, 4 here.
        assertEquals("Likes me (4)", tabView(main, 1).getText().toString());
        WhoLikeMeFragment f = tab(main, 1, "WhoLikeMe");
        assertTrue(f instanceof WhoLikeMeFragmentSagittarius);
        assertEquals(Arrays.asList("bob", "carol", "dave", "grace"), names(f));
        View first = row(f, 0);
        assertEquals("31 · New York, New York", text(first, R.id.tvInfo));
        assertEquals(View.VISIBLE, first.findViewById(R.id.vUnseen).getVisibility());
        // For this user, the upgrade offer is shown above the list.
        assertEquals(View.VISIBLE, f.mNewUpgradeLayout.getVisibility());

        first.performClick();
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade intent records, under masonPayItFrom, where the offer came from.
        assertEquals("EVENT_UPGRADE_CONNECTING_FAVED_ME_ITEM", upgrade.getStringExtra("masonPayItFrom"));

        // While the fragment listens on the bus, a block event removes the user with id "3" from
        // the list and the adapter, taking 4 rows to 3.
        EventUtils.post(new UserBlockEvent("3"));
        assertEquals(Arrays.asList("bob", "dave", "grace"), names(f));
        assertEquals(3, f.mBaseAdapter.getItemCount());
    }

    @Test
    public void favedMeVisitorsAndMyLikesListTheirUsers() throws Exception {
        MainActivity main = main("alice", "secret1");
        assertEquals(Arrays.asList("carol", "bob"), names(tab(main, 2, "MyLikes")));
        FavedMeFragment faved = tab(main, 3, "FavedMe");
        assertEquals(Arrays.asList("bob", "grace"), names(faved));
        assertEquals(View.VISIBLE, faved.mNewUpgradeLayout.getVisibility());
        assertEquals("Members have faved you!", faved.tvFaveYouCount.getText().toString());
        VisitorsFragment visitors = tab(main, 4, "Visitors");
        assertEquals(Arrays.asList("bob", "carol", "dave"), names(visitors));
        assertEquals("Upgrade to Gold to see who visited you.", visitors.tvVisitTip.getText().toString());
        assertEquals("grace", text(row(faved, 1), R.id.tvName));
    }

    @Test
    public void aFailedPageStepsTheCursorBackAndAnEmptyPageStopsLoadingMore() throws Exception {
        WhoLikeMeFragment f = tab(main("bob", "secret2"), 1, "WhoLikeMe");
        assertEquals(Arrays.asList("alice", "grace"), names(f));
        CacheUtils.getInstance().putSession("expired");
        // Idle scrolling at the list's end asks for the next page, and the stale session makes
        // that request fail.
        f.mRecyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // the list's end
        // The next page is asked for from 25.
        assertEquals("25", f.requestConnectionsCall.request().url().queryParameter("from"));
        // The wait ends once isCanDelete is true after the request.
        TestServer.idleUntil(() -> f.isCanDelete);

        TestServer.signIn("bob", "secret2");
        f.mRecyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The failed request did not move the cursor: the retry asks from 25 again.
        assertEquals("25", f.requestConnectionsCall.request().url().queryParameter("from"));
        TestServer.idleUntil(() -> f.isCanDelete);
        // The retried page is empty, so the count stays 2.
        assertEquals(2, f.mBaseAdapter.getItemCount());
        Object emptyPage = f.requestConnectionsCall;
        f.mRecyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The same call object shows that no new request was made after an empty page.
        assertSame(emptyPage, f.requestConnectionsCall);
    }

    @Test
    public void unseenIdsMatchWholeIdsOnly() throws Exception {
        WhoLikeMeFragment f = tab(main("dave", "secret4"), 1, "WhoLikeMe");
        // Rows with ids 1, 12 and 2, where 12 and 2 are unseen.
        f.onRefreshSuccess(new Gson().fromJson("{res: [{usr_id: '1'}, {usr_id: '12'}, {usr_id: '2'}],"
                + " unsee_list: [{usr_id: '12'}, {usr_id: '2'}]}", FavoriteBean.class));
        // "1" appears inside "12", yet the first row is not marked, so unseen ids match only whole
        // ids.
        assertEquals(View.GONE, row(f, 0).findViewById(R.id.vUnseen).getVisibility());
        assertEquals(View.VISIBLE, row(f, 1).findViewById(R.id.vUnseen).getVisibility());
        assertEquals(View.VISIBLE, row(f, 2).findViewById(R.id.vUnseen).getVisibility());
    }

    @Test
    public void goldTapOpensTheProfileAndLowersTheCountNeverBelowZero() throws Exception {
        MainActivity main = main("carol", "secret3");
        WhoLikeMeFragment f = tab(main, 1, "WhoLikeMe");
        NoticeBean notice = App.getInstance().cache_noticeBean;
        assertEquals(0, notice.getMeet_like_me_count()); // a gold user's list counts as seen
        // Set to 2 so the decrements can be watched.
        notice.setMeet_like_me_count(2);

        row(f, 0).performClick();
        assertEquals(UserProfileActivity.class.getName(), startedPage(main));
        // The first tap on an unseen row lowers the count from 2 to 1, and the tab label follows
        // it.
        assertEquals(1, notice.getMeet_like_me_count());
        assertEquals("Likes me (1)", tabView(main, 1).getText().toString());
        row(f, 0).performClick(); // seen now: the count stays
        row(f, 1).performClick();
        assertEquals(0, notice.getMeet_like_me_count());
        row(f, 2).performClick();
        // This tap would take the count to -1, but it stays at 0, and the label drops its number.
        assertEquals(0, notice.getMeet_like_me_count());
        assertEquals("Likes me", tabView(main, 1).getText().toString());

        App.getCurrentUser().setGolden(false);
        // Clears the earlier profile starts, so the next read sees only what this tap starts.
        shadowOf(main).clearNextStartedActivities();
        row(f, 0).performClick();
        // Once the user is no longer gold, the same tap offers the upgrade instead of the profile.
        assertEquals(UpgradeActivity.class.getName(), startedPage(main));
    }

    @Test
    public void showViewGivesEachVariantsEmptyAndUpgradeStates() throws Exception {
        MainActivity main = main("dave", "secret4");
        WhoLikeMeFragment likes = tab(main, 1, "WhoLikeMe");
        FavedMeFragment faved = tab(main, 3, "FavedMe");
        VisitorsFragment visitors = tab(main, 4, "Visitors");
        WhoLikeMeFragment gemini = new WhoLikeMeFragment();
        // The base fragment, not a variant, added directly to Main's content container.
        main.getSupportFragmentManager().beginTransaction().add(R.id.flMainContent, gemini).commitNow();
        TestServer.idleUntil(() -> !gemini.mProgressCombineView.isLoading());
        List<DataLoadFragment<?, ?>> all = Arrays.asList(likes, faved, visitors, gemini);
        List<String> empty = Arrays.asList("Nobody has liked you yet. Browse members to get noticed.",
                "Nobody has faved you yet.", "No visitors yet.", "Nobody has liked you yet. Browse members to get noticed.");
        for (int i = 0; i < all.size(); i++) {
            assertEquals(View.GONE, all.get(i).mRecyclerView.getVisibility());
            // Each empty list hides its RecyclerView and shows its own empty tip; the base
            // fragment and its variant share the who-likes-me text.
            assertEquals(empty.get(i), text(all.get(i).getProgressCombineView(), R.id.empty_tip));
        }
        likes.getView().findViewById(R.id.btnBrowse).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        // Browse starts a page whose intent carries MATCH_RESET under extra_taeget_menu_item.
        assertEquals(MainMenuItemEnum.MATCH_RESET, browse.getSerializableExtra("extra_taeget_menu_item"));

        // new likes, favourites and visits: a non-gold user gets the upgrade offer, a gold one not
        App.getInstance().cache_noticeBean = new Gson().fromJson(
                "{meet_like_me_count: 1, new_faved_me_count: 1, new_visitor_count: 1}", NoticeBean.class);
        // Gives the base fragment one item, so its list has something to show.
        gemini.connectionsList.add(new UserProfileItemBean());
        View[] offers = {likes.mNewUpgradeLayout, faved.mNewUpgradeLayout, visitors.mNewUpgradeLayout, gemini.mNewUpgradeLayout};
        for (boolean gold : new boolean[]{false, true}) {
            App.getCurrentUser().setGolden(gold);
            for (int i = 0; i < all.size(); i++) {
                all.get(i).showView();
                // With new counts set, showView shows each upgrade offer only to a non-gold user.
                assertEquals(gold ? View.GONE : View.VISIBLE, offers[i].getVisibility());
            }
            // The base fragment's list, holding its one item, is shown only to the gold user.
            assertEquals(gold ? View.VISIBLE : View.GONE, gemini.mRecyclerView.getVisibility());
        }
        // Read after the gold pass: the faved tip still holds the upgrade text.
        assertEquals("Upgrade to Gold to see who faved you.", faved.tvFaveMeTip.getText().toString());
    }
}
