/*
 * Shows the current user's own photos of one category full screen in a swipeable pager and lets
 * the user delete the photo on screen. The factory methods store a start page and a category in
 * the arguments. onAttach reads them and builds pictureBeans from the profile held by App, and
 * onCreateView binds that list to the pager. A delete goes through a confirmation dialog, then
 * deletePhoto sends the request; on success the photo is removed from the cached profile, the
 * profile is saved, the listener and EventBus subscribers are told, and the dialog closes. The
 * pending call is kept in deleteCall, so cancelling the progress dialog or detaching the fragment
 * cancels it.
 */
package com.norrovel.dating.basic.profile.dialog.capricorn;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.am.utility.utils.NetworkUtil;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.lib.adapter.GalleryFullScreenAdapter;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.dialog.CustomProgressDialog;
import com.norrovel.dating.lib.event.AvatarUpdatedEvent;
import com.norrovel.dating.lib.event.PhotoUpdateEvent;
import com.norrovel.dating.lib.event.PhotoUpdateMomentsEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.widget.MultipleTouchViewPager;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class GalleryDialogEditFragmentCapr extends DialogFragment {
    public static final String TAG = "GalleryDialogFragment";
    /**
     * Argument keys read back in onAttach: KEY_INDEX is the page to open on, and KEY_TYPE is one
     * of the category constants below.
     */
    public static final String KEY_INDEX = "index";
    public static final String KEY_TYPE = "type";

    /**
     * Category values for KEY_TYPE. onAttach uses them to pick the profile list to show, and
     * deletePhoto uses them to choose the request flag and the cached list to update.
     */
    public static final int PUBLIC_PHOTO = 0;
    public static final int PRIVATE_PHOTO = 1;
    public static final int LUXURY_PHOTO = 2;

    private ImageView ivDelete;
    private TextView indicator;
    private ImageView iv_dismiss_gallery;
    CustomProgressDialog progressDialog;

    private RelativeLayout mChangeStateLayout;
    private MultipleTouchViewPager mViewPager;
    /**
     * index tracks the page on screen. It starts from the arguments, changes on each page
     * selection, and deletePhoto uses it as the photo to remove.
     */
    int index, type;
    /**
     * Photos shown by the pager. The adapter is built on this list in onCreateView, so onAttach
     * must fill it first.
     */
    LinkedList<PictureBean> pictureBeans = new LinkedList<>();
    private GalleryFullScreenAdapter galleryFullScreenAdapter;
    public static final String PRIVATETOPUB = "privete_to_pub";
    public static final String PUBTOEXTRA = "pub_to_extra";
    public static final String LUXURYTOPUB = "luxury_to_pub";
    private CustomAlertDialog deleteDialog;

    private OnItemRemoveListener onItemRemoveListener;
    /**
     * Delete request in flight, kept so that it can be cancelled from the progress dialog or on
     * detach.
     */
    Call deleteCall;

    /**
     * Static, so the value set by the three-argument factory is shared by every instance and stays
     * until it is set again.
     */
    public static boolean isSupportPrivateAblum = true;

    /**
     * Callback told the position of a photo after its delete request succeeds.
     */
    public interface OnItemRemoveListener {
        void onItemRemoved(int index);
    }

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    /**
     * Same as the two-argument factory, except that it also sets the static isSupportPrivateAblum
     * flag for all instances.
     */
    public static GalleryDialogEditFragmentCapr newInstance(int index, int type, boolean private_support) {
        GalleryDialogEditFragmentCapr fragment = new GalleryDialogEditFragmentCapr();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        isSupportPrivateAblum = private_support;
        return fragment;
    }

    public static GalleryDialogEditFragmentCapr newInstance(int index, int type) {
        GalleryDialogEditFragmentCapr fragment = new GalleryDialogEditFragmentCapr();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Arguments missing a key fall back to 0, which means the first page of the public
        // category.
        index = getArguments().getInt(KEY_INDEX, 0);
        type = getArguments().getInt(KEY_TYPE, 0);

        switch (type) {
            // The public view lists live pictures first and then deleted pictures, each marked
            // deleted. For example, 3 pictures and 2 deleted ones give 5 pages, and pages 4 and 5
            // are flagged.
            case PUBLIC_PHOTO:
                if (App.getCurrentUser().getComplete_profile_info().getPictures() != null && App
                        .getCurrentUser().getComplete_profile_info().getPictures().size() > 0) {
                    pictureBeans.addAll(App.getCurrentUser().getComplete_profile_info().getPictures());
                }

                if (App.getCurrentUser().getComplete_profile_info().getDeleted_pictures() != null && App
                        .getCurrentUser().getComplete_profile_info().getDeleted_pictures().size() > 0) {
                    LinkedList<PictureBean> deletedBeans = App.getCurrentUser().getComplete_profile_info
                            ().getDeleted_pictures();
                    for (PictureBean deletedBean : deletedBeans) {
                        // The flag is set on the profile's own objects, and deletePhoto later
                        // reads it to call the denied-photo endpoint.
                        deletedBean.setDeleted(true);
                        pictureBeans.add(deletedBean);
                    }
                }
                break;
            case PRIVATE_PHOTO:
                pictureBeans = App.getCurrentUser().getComplete_profile_info().getPrivate_pictures();
                break;
            case LUXURY_PHOTO:
                // Luxury photos come from the extra-pictures map under key "9". With no entry, the
                // pager gets an empty list rather than null.
                if (App.getCurrentUser().getComplete_profile_info().getExtra_pictures().get("9") == null) {
                    pictureBeans = new LinkedList<>();
                    break;
                }
                pictureBeans = App.getCurrentUser().getComplete_profile_info().getExtra_pictures()
                        .get("9");

                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen black theme with no title bar, so the photos fill the display.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gallery_editcapr, container);
        progressDialog = new CustomProgressDialog(getContext());
        // Cancelling the progress dialog, for example with the back key, also cancels the pending
        // delete request.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (deleteCall != null)
                    deleteCall.cancel();
            }
        });
        mViewPager = (MultipleTouchViewPager) view.findViewById(R.id.photo_viewpager);
        indicator = (TextView) view.findViewById(R.id.tv_indicator);


        ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(mViewPager.getCurrentItem());
            }
        });
        galleryFullScreenAdapter = new GalleryFullScreenAdapter(getActivity(), pictureBeans, new
                Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        mViewPager.setPageMargin(0);
        mViewPager.setAdapter(galleryFullScreenAdapter);
        // Pages are 0-based but the indicator is 1-based, so index 2 of 5 photos shows "3/5".
        mViewPager.setCurrentItem(index);
        mViewPager.setOffscreenPageLimit(1);
        indicator.setText((index + 1) + "/" + pictureBeans.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                indicator.setText((position + 1) + "/" + pictureBeans.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //单击image，则隐藏布局
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A tap is told from a swipe by horizontal travel. The down position is saved in
                // lastX, and lifting less than 10 pixels away dismisses: down at 200 and up at 205
                // closes the gallery, while up at 260 does not. Returning false leaves the event
                // to the pager, so swiping still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(lastX - event.getX()) < 10)
                            dismiss();
                        break;

                }
                return false;
            }
        });
        iv_dismiss_gallery = (ImageView) view.findViewById(R.id.iv_dismiss_gallery);
        iv_dismiss_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Horizontal position of the last ACTION_DOWN, compared on ACTION_UP.
     */
    float lastX = 0;

    /**
     * Builds and shows the confirmation dialog. Only its positive button leads on, to deletePhoto,
     * which acts on the tracked index rather than on pos.
     */
    public void showDeleteDialog(final int pos) {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext()).builder()
                .setCanceledOnTouchOutside(true).setMsg(R.string.Delete_photo)
                .setNegativeButton(R.string.Cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(R.string.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePhoto();
                    }
                });
        // In the public category, when the pager holds exactly one child view, the dialog switches
        // to the main-photo title and message.
        if (type == PUBLIC_PHOTO && mViewPager.getChildCount() == 1) {
            dialog.setMsg(R.string.public_no_photo_delete);
            dialog.setTitle(R.string.Delete_Main_photo);
        }

        dialog.show();
    }

    private void deletePhoto() {
        progressDialog.show();
        // Clamps index to the last position: with 4 photos and index 4, it becomes 3.
        if (index >= pictureBeans.size())
            index = pictureBeans.size() - 1;
        final PictureBean pictureBean = pictureBeans.get(index);

        // Photos marked deleted in onAttach go to the denied-photo endpoint. Others go to the
        // normal delete, with a second argument of null for public photos and "1" for private or
        // luxury ones.
        if (pictureBean.isDeleted()) {
            deleteCall = HttpApiClient.deleteDeniedPhoto(pictureBean.getItem_id() + "");

        } else {
            deleteCall = HttpApiClient.deletePhoto(pictureBean.getItem_id() + "", (type == PUBLIC_PHOTO ?
                    null : "1"));
        }
        deleteCall
                .enqueue(new CustomCallBack() {
                    @Override
                    public void onSuccess(Call call, BaseBean response) {
                        //刪除成功
                        UserProfileBean profileBean = App.getCurrentUser().getComplete_profile_info();
                        // Removes the photo from whichever cached profile list holds it. The
                        // photo's flag picks the deleted or live list, then the category picks the
                        // private list or the "9" extra list. Any exception here is dropped, so
                        // the rest of the success handling still runs.
                        try {
                            if (pictureBean.isDeleted()) {
                                LinkedList<PictureBean> deleted_pictures = profileBean
                                        .getDeleted_pictures();
                                if (deleted_pictures != null)
                                    deleted_pictures.remove(pictureBean);
                            } else {
                                LinkedList<PictureBean> pictures = profileBean.getPictures();
                                if (pictures != null)
                                    pictures.remove(pictureBean);
                            }
                            if (type == PRIVATE_PHOTO) {
                                LinkedList<PictureBean> privatePictures = profileBean
                                        .getPrivate_pictures();
                                if (privatePictures != null)
                                    privatePictures.remove(pictureBean);
                            }
                            if (type == LUXURY_PHOTO) {
                                LinkedList<PictureBean> luxuries =
                                        profileBean.getExtra_pictures().get("9");
                                if (luxuries != null)
                                    luxuries.remove(pictureBean);
                            }
                        } catch (Exception e) {

                        }
                        // Persists the updated current user through App before the events below
                        // are posted.
                        App.saveUser();

                        // Deleting the photo at position 0 posts AvatarUpdatedEvent(true).
                        if (index == 0) {
                            EventBus.getDefault().post(new AvatarUpdatedEvent(true));
                        }
                        // With no photos left, the dialog closes. Otherwise the adapter destroys
                        // the page view at index, and the indicator is rebuilt from the new list
                        // size.
                        if (pictureBeans.size() == 0) {
                            dismiss();
                        } else {
                            mViewPager.getAdapter().destroyItem(mViewPager, 0, mViewPager
                                    .getChildAt(index));
                            indicator.setText((index + 1) + "/" + pictureBeans.size());
                        }
                        // In both branches, the listener gets the index and the adapter refreshes.
                        // Then PhotoUpdateEvent and a PhotoUpdateMomentsEvent carrying the removed
                        // photo are posted, and the dialog is closed.
                        if (onItemRemoveListener != null)
                            onItemRemoveListener.onItemRemoved(index);
                        galleryFullScreenAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new PhotoUpdateEvent());
                        EventBus.getDefault().post(new PhotoUpdateMomentsEvent(pictureBean));
                        dismiss();
                    }

                    @Override
                    public void onFinish(Call call) {
                        super.onFinish(call);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(BaseBean baseBean) {
                        // The toast text depends on whether the network is reported available:
                        // network_offline_msg when it is, and network_offline when it is not.
                        if (NetworkUtil.isNetworkAvaliable(App.getInstance())) {
                            ToastUtils.textToastOnce(App.getInstance(), com.norrovel.dating.lib.R
                                    .string.network_offline_msg);
                        } else {
                            ToastUtils.textToastOnce(App.getInstance(), com.norrovel.dating.lib.R
                                    .string.network_offline);
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
        // Cancels the pending delete request when the fragment leaves its activity.
        if (deleteCall != null)
            deleteCall.cancel();
        super.onDetach();
    }
}
