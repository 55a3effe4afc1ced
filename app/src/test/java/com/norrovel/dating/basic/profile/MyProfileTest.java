/*
 * Exercises the own-profile page against the test server: the photo gallery opened from album
 * thumbnails, deleting photos of each album kind, the per-photo popup and its actions, the tab
 * headers with their request badge, and which popup items each photo type shows. Helpers sign in
 * and build the page, find a photo's thumbnail inside an album section, and drive the gallery, its
 * delete question and the popup. Results are compared in three places: the server's Store records
 * read by user(), the signed-in user held by App and CacheUtils, and the page's views.
 */
package com.norrovel.dating.basic.profile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.google.gson.Gson;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.profile.activity.MyProfileActivity;
import com.norrovel.dating.basic.profile.dialog.capricorn.GalleryDialogEditFragmentCapr;
import com.norrovel.dating.basic.profile.widget.EditPhotoMorePopupWindow;
import com.norrovel.dating.basic.profile.widget.taurus.CustomTabLayoutTaurus;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.stub.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /**
     * Signs in before building, so the page is created for that account; setup() runs it through
     * create, start, resume and visible.
     */
    private static MyProfileActivity open(String name, String password) throws Exception {
        TestServer.signIn(name, password);
        return Robolectric.buildActivity(MyProfileActivity.class).setup().get();
    }

    /**
     * Reads the server-side record directly, bypassing the app, so tests see what a request
     * changed; get() throws NoSuchElementException for an unknown name.
     */
    private static Store.User user(String name) throws Exception {
        return TestServer.get().getStore().users().stream().filter(u -> u.username.equals(name)).findFirst().get();
    }

    /**
     * album is the view ID of one album section (public, private or luxury); its lnlAlbum child
     * holds one view per photo, in display order.
     */
    private static ViewGroup album(MyProfileActivity page, int album) {
        return page.findViewById(album).findViewById(R.id.lnlAlbum);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the thumbnail's photo and idles the main looper so the fragment transaction commits;
     * returns the gallery found by its tag, or null when none is showing.
     */
    private static GalleryDialogEditFragmentCapr tapPhoto(MyProfileActivity page, int album, int index) {
        album(page, album).getChildAt(index).findViewById(R.id.sdvPhoto).performClick();
        shadowOf(getMainLooper()).idle();
        return (GalleryDialogEditFragmentCapr) page.getSupportFragmentManager().findFragmentByTag(GalleryDialogEditFragmentCapr.TAG);
    }

    private static boolean closed(MyProfileActivity page) {
        return page.getSupportFragmentManager().findFragmentByTag(GalleryDialogEditFragmentCapr.TAG) == null;
    }

    /** The gallery's Delete, then the question's Delete; returns the question once answered. */
    private static AlertDialog delete(MyProfileActivity page, GalleryDialogEditFragmentCapr gallery) throws Exception {
        gallery.getView().findViewById(R.id.ivDelete).performClick();
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Either outcome ends the wait: success closes the gallery and failure shows a toast, so
        // callers tell them apart by their own assertions.
        TestServer.idleUntil(() -> closed(page) || ShadowToast.getTextOfLatestToast() != null);
        // The question is returned after it was answered so callers can still read its title or
        // message.
        return question;
    }

    @Test
    public void galleryOpensAtTheTappedPhotoDeletesItAndClosesOnATap() throws Exception {
        MyProfileActivity page = open("alice", "secret1");
        UserProfileBean profile = App.getCurrentUser().getComplete_profile_info();
        // The indicator counts shown and deleted pictures together: with 3 pictures and 1 deleted,
        // tapping index 1 shows "2/4".
        int pages = profile.getPictures().size() + profile.getDeleted_pictures().size();
        String itemId = profile.getPictures().get(1).getItem_id();
        GalleryDialogEditFragmentCapr gallery = tapPhoto(page, R.id.albumPublic, 1);
        assertEquals("2/" + pages, text(gallery.getView(), R.id.tv_indicator));

        assertEquals(page.getString(R.string.Delete_photo), shadowOf(delete(page, gallery)).getMessage().toString());
        assertTrue(closed(page));
        assertTrue(user("alice").photos.stream().noneMatch(p -> p.item_id.equals(itemId)));
        // The bean read before the deletion and the cached user agree on the picture count, and
        // the public album then holds pages - 1 views, so deleted pictures are shown in it as
        // well.
        assertEquals(profile.getPictures().size(), CacheUtils.getInstance().getUser().getComplete_profile_info().getPictures().size());
        assertEquals(pages - 1, album(page, R.id.albumPublic).getChildCount());

        gallery = tapPhoto(page, R.id.albumLuxury, 0);
        ((ViewGroup) gallery.getView().findViewById(R.id.photo_viewpager)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(closed(page));
    }

    @Test
    public void deletingTheLastPublicAPrivateAndADeniedPhoto() throws Exception {
        MyProfileActivity page = open("bob", "secret2");
        AlertDialog question = delete(page, tapPhoto(page, R.id.albumPublic, 0));
        // Deleting the only public photo asks with the main-photo title instead of the plain
        // question.
        assertEquals(page.getString(R.string.Delete_Main_photo), shadowOf(question).getTitle().toString());
        assertTrue(user("bob").photos.isEmpty());
        // the main photo is gone: the own profile is loaded again, naming no main photo
        TestServer.idleUntil(() -> App.getCurrentUser().getComplete_profile_info().getPhoto().getPicture().isEmpty());
        assertEquals("", CacheUtils.getInstance().getUser().getComplete_profile_info().getPhoto().getPicture());

        page = open("alice", "secret1");
        UserProfileBean profile = App.getCurrentUser().getComplete_profile_info();
        // Index pictures.size() is the first view after the shown pictures, so this deletes the
        // first deleted picture; with 3 pictures it taps index 3.
        delete(page, tapPhoto(page, R.id.albumPublic, profile.getPictures().size()));
        // Assertions on profile read the bean fetched before the deletions, which now reflects
        // them, alongside the server record.
        assertTrue(profile.getDeleted_pictures().isEmpty());
        assertTrue(user("alice").denied_photos.isEmpty());
        delete(page, tapPhoto(page, R.id.albumPrivate, 0));
        assertTrue(profile.getPrivate_pictures().isEmpty());
        assertTrue(user("alice").photos.stream().noneMatch(p -> p.isPrivate));

        // the server answers an error while the network is up: a toast, the photo stays
        CacheUtils.getInstance().putSession("expired");
        // With the expired session the luxury delete fails: the toast reads the offline message
        // and the server keeps both luxury photos.
        delete(page, tapPhoto(page, R.id.albumLuxury, 0));
        assertEquals(page.getString(com.norrovel.dating.lib.R.string.network_offline_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(2, user("alice").luxury_photos.size());
    }

    @Test
    public void tabsShowIconLabelSelectionAndTheRequestBadge() throws Exception {
        TestServer.signIn("alice", "secret1");
        // The store's request counts become the app's NoticeBean through a JSON round trip,
        // relying on matching field names, and are cached before the main page is built.
        App.getInstance().cache_noticeBean = new Gson().fromJson(new Gson().toJson(
                TestServer.get().getStore().photoRequestCounts(user("alice"))), NoticeBean.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menuMyProfile);
        // The profile page is built from the intent the main page recorded on the menu click, as
        // the app would open it.
        MyProfileActivity page = Robolectric.buildActivity(MyProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Each row is tab view ID, expected icon drawable and expected label.
        int[][] tabs = {{R.id.tabPhotos, R.drawable.mm_photo, R.string.label_photos_taurus},
                {R.id.tabDetails, R.drawable.mm_details, R.string.label_details_taurus},
                {R.id.tabAbout, R.drawable.mm_about, R.string.label_about_taurus}};
        for (int[] t : tabs) {
            View tab = page.findViewById(t[0]);
            assertEquals(t[1], shadowOf(((ImageView) tab.findViewById(R.id.img_top)).getDrawable()).getCreatedFromResId());
            assertEquals(page.getString(t[2]), text(tab, R.id.text1));
            // At first the selection marker shows only on the Photos tab.
            assertEquals(t[0] == R.id.tabPhotos, tab.findViewById(R.id.icon).getVisibility() == View.VISIBLE);
        }
        // The badge TextView is kept as the tag of a tab's top image; page.findViewById returns
        // the first img_top in the tree, whose badge shows the request count "2".
        assertEquals("2", ((TextView) page.findViewById(R.id.img_top).getTag()).getText().toString());

        page.findViewById(R.id.tabDetails).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.svPhotos).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tabDetails).findViewById(R.id.icon).getVisibility());
        assertEquals("Age: 28\nGender: F\nPlace: Los Angeles, California, United States", ((TextView) page.findViewById(R.id.tvDetails)).getText().toString());
    }

    @Test
    public void badgeShowsTheCountUpTo99ThenTheMaxTextAndHidesAtZero() throws Exception {
        CustomTabLayoutTaurus photos = open("carol", "secret3").findViewById(R.id.tabPhotos);
        // Each case is the request count and the expected badge text, null meaning hidden: 7 shows
        // "7", 99 shows "99", 100 shows "99+" and 0 hides the badge.
        String[][] cases = {{"0", null}, {"7", "7"}, {"99", "99"}, {"100", "99+"}};
        for (String[] c : cases) {
            // Gson accepts the unquoted key; only requested_private_album_count is set on the new
            // bean.
            App.getInstance().cache_noticeBean = new Gson().fromJson("{requested_private_album_count:" + c[0] + "}", NoticeBean.class);
            photos.showPointerForPrivatePhoto();
            TextView badge = (TextView) photos.findViewById(R.id.img_top).getTag();
            assertEquals(c[1] != null, badge.getVisibility() == View.VISIBLE);
            // A hidden badge keeps the raw count as its text, so at zero it still reads "0".
            assertEquals(c[1] != null ? c[1] : c[0], badge.getText().toString());
        }
    }

    /** Picks a popup item for the album's photo at index (typing the caption if given); waits for the answer. */
    private static void choose(MyProfileActivity page, int album, int index, int item, String caption) throws Exception {
        // The current user object is remembered so the final wait can detect its replacement;
        // completion is judged by identity, not by any field.
        UserBean before = App.getCurrentUser();
        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClickTime", -1000L); // past the fast-click guard
        album(page, album).getChildAt(index).findViewById(R.id.tvMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        // Choosing an item dismisses the popup before any follow-up dialog or request.
        assertFalse(popup.isShowing());
        if (caption != null) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(caption);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        TestServer.idleUntil(() -> App.getCurrentUser() != before);
    }

    @Test
    public void popupChoicesChangeThePhotoOnTheServerAndThePage() throws Exception {
        MyProfileActivity page = open("grace", "secret6");
        Store.User grace = user("grace");
        // Making the second public photo the default moves item "602" to the front of the server
        // list.
        choose(page, R.id.albumPublic, 1, R.id.tvDefaultPhoto, null);
        assertEquals("602", grace.photos.get(0).item_id);
        choose(page, R.id.albumPublic, 1, R.id.tvMakePrivatePhoto, null);
        assertTrue(grace.photos.get(1).isPrivate);
        // Making it private moves its thumbnail into the private album.
        assertEquals(1, album(page, R.id.albumPrivate).getChildCount());
        choose(page, R.id.albumPrivate, 0, R.id.tvMakePublicPhoto, null);
        assertFalse(grace.photos.get(1).isPrivate);
        choose(page, R.id.albumPublic, 0, R.id.tvEditCaption, "At the lake");
        assertEquals("At the lake", grace.photos.get(0).caption);
        assertEquals("At the lake", text(album(page, R.id.albumPublic).getChildAt(0), R.id.tvCaption));
        // With "602" first, deleting index 0 leaves "601" first and one public thumbnail.
        choose(page, R.id.albumPublic, 0, R.id.tvDeletePhoto, null);
        assertEquals("601", grace.photos.get(0).item_id);
        assertEquals(1, album(page, R.id.albumPublic).getChildCount());
    }

    @Test
    public void popupOffersTheItemsOfThePhotoType() {
        // The popup is built on its own, without a page or server, and reconfigured for each case.
        EditPhotoMorePopupWindow popup = new EditPhotoMorePopupWindow(RuntimeEnvironment.getApplication());
        int[] items = {R.id.tvDefaultPhoto, R.id.tvMakePrivatePhoto, R.id.tvMakePublicPhoto, R.id.tvEditCaption, R.id.tvDeletePhoto};
        // type, flag, then which items show (main, private, public, caption, delete)
        Object[][] cases = {{0, true, "11011"}, {0, false, "01011"}, {1, false, "00111"}, {2, false, "00011"}, {2, true, "11011"}};
        // Each case's five item visibilities are read into a digit string in the order of items;
        // type 1 with false gives "00111", showing only make-public, caption and delete. The
        // failure message names the case.
        for (Object[] c : cases) {
            popup.setPopupViewItemVisibility((int) c[0], (boolean) c[1]);
            StringBuilder shown = new StringBuilder();
            for (int item : items) {
                shown.append(popup.getContentView().findViewById(item).getVisibility() == View.VISIBLE ? 1 : 0);
            }
            assertEquals("type " + c[0] + " " + c[1], c[2], shown.toString());
        }
    }
}
