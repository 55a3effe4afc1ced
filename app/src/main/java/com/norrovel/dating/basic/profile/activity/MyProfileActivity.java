package com.norrovel.dating.basic.profile.activity;

import static com.norrovel.dating.basic.profile.dialog.capricorn.GalleryDialogEditFragmentCapr.LUXURY_PHOTO;
import static com.norrovel.dating.basic.profile.dialog.capricorn.GalleryDialogEditFragmentCapr.PRIVATE_PHOTO;
import static com.norrovel.dating.basic.profile.dialog.capricorn.GalleryDialogEditFragmentCapr.PUBLIC_PHOTO;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.model.UserResultBean;
import com.norrovel.dating.basic.profile.dialog.capricorn.GalleryDialogEditFragmentCapr;
import com.norrovel.dating.basic.profile.widget.EditPhotoMorePopupWindow;
import com.norrovel.dating.basic.profile.widget.taurus.CustomTabLayoutTaurus;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.event.PhotoUpdateEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * The signed-in user's own profile in three tabs: photos (public ones with the denied ones after
 * them, private, luxury; a tap opens the gallery, "More" the photo's actions), details and about.
 */
@BindLayoutById(layoutId = "activity_my_profile")
public class MyProfileActivity extends ToolbarActivity {

    @BindViewById
    private CustomTabLayoutTaurus tabPhotos;
    @BindViewById
    private CustomTabLayoutTaurus tabDetails;
    @BindViewById
    private CustomTabLayoutTaurus tabAbout;
    @BindViewById
    private View svPhotos;
    @BindViewById
    private TextView tvDetails;
    @BindViewById
    private TextView tvAbout;
    @BindViewById
    private View albumPublic;
    @BindViewById
    private View albumPrivate;
    @BindViewById
    private View albumLuxury;

    @Override
    protected void initUI() {
        setCenterTitle(R.string.my_profile_title);
        UserBean user = getCurrentUser();
        // Needs a signed-in user with a complete profile. If either is null, the calls below
        // throw.
        UserProfileBean profile = user.getComplete_profile_info();
        tvDetails.setText(getString(R.string.my_profile_details, profile.getAge(),
                MustacheManager.getInstance().getGender().getData(user.getGender(), ""),
                StringUtils.getAddressString(profile.getCountry(), profile.getState(), profile.getCity())));
        tvAbout.setText(getString(R.string.my_profile_about, user.getUsername(), user.getEmail()));
        showPhotos();
        // Starts on the photos tab. selectTab also hides the details and about pages.
        selectTab(tabPhotos);
        // Registered after the first showPhotos, so each later PhotoUpdateEvent rebuilds albums
        // that already exist. onDestroy unregisters it.
        EventUtils.registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @OnClickEvent(ids = {"tabPhotos", "tabDetails", "tabAbout"})
    public void selectTab(View tab) {
        // Both arrays must keep the same order, because tab i shows page i.
        CustomTabLayoutTaurus[] tabs = {tabPhotos, tabDetails, tabAbout};
        View[] pages = {svPhotos, tvDetails, tvAbout};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are compared by reference. A view that is not one of the three tabs hides every
            // page.
            tabs[i].onTabSelected(tabs[i] == tab);
            pages[i].setVisibility(tabs[i] == tab ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUpdate(PhotoUpdateEvent event) {
        // Rebuilds every album from the current user, which update saves before it posts this
        // event.
        showPhotos();
    }

    private void showPhotos() {
        UserProfileBean profile = getCurrentUser().getComplete_profile_info();
        // Denied pictures go only into the public album, after the live ones. This is the same
        // order as the gallery's public list, so cell indexes match pager positions.
        showAlbum(albumPublic, R.string.label_public_photos, PUBLIC_PHOTO, profile.getPictures(), profile.getDeleted_pictures());
        showAlbum(albumPrivate, R.string.label_private_photos, PRIVATE_PHOTO, profile.getPrivate_pictures(), Collections.emptyList());
        // Luxury photos are the extra-pictures entry under key "9", the same key the gallery
        // reads.
        showAlbum(albumLuxury, R.string.label_luxury_photos, LUXURY_PHOTO, profile.getExtra_pictures().get("9"), Collections.emptyList());
    }

    /** Cells in the gallery's order: the pictures, then the denied ones (which have no actions). */
    private void showAlbum(View album, int title, int type, List<PictureBean> pictures, List<PictureBean> denied) {
        ((TextView) album.findViewById(R.id.tvAlbumTitle)).setText(title);
        LinearLayout row = album.findViewById(R.id.lnlAlbum);
        // Cleared first, so a rebuild replaces the cells instead of adding more.
        row.removeAllViews();
        // This is a copy, so adding the denied photos never changes the profile's own list.
        List<PictureBean> all = new ArrayList<>(pictures);
        all.addAll(denied);
        for (int i = 0; i < all.size(); i++) {
            // Captured for each cell. The gallery opens at this same index in its own list.
            final int index = i;
            PictureBean picture = all.get(i);
            View cell = getLayoutInflater().inflate(R.layout.item_my_photo, row, false);
            SimpleDraweeView photo = cell.findViewById(R.id.sdvPhoto);
            PhotoLoader.setUserAvatar(photo, getCurrentUser().getGender(), picture.getPicture(), 200, false, false);
            photo.setOnClickListener(v -> openGallery(index, type));
            ((TextView) cell.findViewById(R.id.tvCaption)).setText(i < pictures.size() ? picture.getCaption() : getString(R.string.label_denied));
            // Cells at or past pictures.size() are denied photos. They get the denied caption and
            // no More button.
            View more = cell.findViewById(R.id.tvMore);
            more.setVisibility(i < pictures.size() ? View.VISIBLE : View.GONE);
            more.setOnClickListener(v -> showActions(v, type, index, picture));
            row.addView(cell);
        }
    }

    private void openGallery(int index, int type) {
        // The two-argument factory leaves the gallery's static private-album flag as it was.
        GalleryDialogEditFragmentCapr gallery = GalleryDialogEditFragmentCapr.newInstance(index, type);
        // A removal in the gallery rebuilds the albums here. The PhotoUpdateEvent the gallery
        // posts also leads to showPhotos.
        gallery.setOnItemRemoveListener(position -> showPhotos());
        gallery.show(getSupportFragmentManager(), GalleryDialogEditFragmentCapr.TAG);
    }

    /** "Set as main photo" is offered for a public photo that is not the main one yet. */
    private void showActions(View anchor, int type, int index, PictureBean picture) {
        EditPhotoMorePopupWindow popup = new EditPhotoMorePopupWindow(this);
        // Index 0 is the main photo, so only later public photos get "set as main". For private
        // and luxury photos this is always false, which hides set-main and make-private. Only
        // private photos get make-public.
        popup.setPopupViewItemVisibility(type, type == PUBLIC_PHOTO && index > 0);
        popup.setItemListener(v -> {
            // The popup closes first. The action then runs for the picture that was bound when the
            // popup opened.
            popup.dismiss();
            onPhotoAction(v.getId(), type, picture);
        });
        popup.showAsDropDown(anchor);
    }

    private void onPhotoAction(int id, int type, PictureBean picture) {
        String itemId = picture.getItem_id();
        if (id == R.id.tvEditCaption) {
            // The editor starts with the current caption. Cancel sends nothing.
            EditText caption = new EditText(this);
            caption.setText(picture.getCaption());
            new AlertDialog.Builder(this).setTitle(R.string.label_edit_caption).setView(caption)
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.btn_save_caption, (dialog, which) ->
                            update(HttpApiClient.photoAction("edit_caption", itemId, caption.getText().toString())))
                    .show();
        } else if (id == R.id.tvDeletePhoto) {
            // Takes the same arguments as the gallery's delete: null for a public photo, "1"
            // otherwise. Denied photos never reach this, because their More button is hidden.
            update(HttpApiClient.deletePhoto(itemId, type == PUBLIC_PHOTO ? null : "1"));
        } else {
            // Any other id means set main or make private, and anything else means make public. A
            // new option view would therefore fall through to make_public.
            update(HttpApiClient.photoAction(id == R.id.tvDefaultPhoto ? "set_main_photo"
                    : id == R.id.tvMakePrivatePhoto ? "make_private" : "make_public", itemId, null));
        }
    }

    /** The server answers with the user as it now is: saved, then the pages showing photos refresh. */
    private void update(Call<UserResultBean> call) {
        call.enqueue(new CustomCallBack<UserResultBean>() {
            @Override
            public void onSuccess(Call<UserResultBean> call, UserResultBean response) {
                // The returned user replaces the cached one before the event is posted, so
                // showPhotos reads the new lists.
                App.setUser(response.getUser());
                EventUtils.post(new PhotoUpdateEvent());
            }

            @Override
            public void onError(BaseBean errorBean) {
                // An error only shows a toast. The albums stay as they were.
                Toast.makeText(mContext, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
