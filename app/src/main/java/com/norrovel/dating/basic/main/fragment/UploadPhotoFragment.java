/*
 * Runs a profile-completion step that asks the user for a photo. It shows a gender-specific
 * placeholder, opens the upload dialog on tap, stores a per-user skip flag, and moves on after an
 * upload succeeds. viewCreated registers the fragment with the event bus. A success event then
 * updates the text, hides skip, disables the button and posts a delayed handler message. Three
 * seconds later that message calls the host's onPhotoUploadedSuccessful. onAttach requires the
 * host activity to implement OnInitUserProfileListener, and onDetach clears it, so a message that
 * arrives after detach does nothing.
 */
package com.norrovel.dating.basic.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.listener.OnInitUserProfileListener;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.event.PhotoUploadSuccessWithInsAndFbEvent;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.UploadPhotoUtil;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadPhotoFragment extends BaseFragment{
    @BindViewById
    private TextView tvUploadPhotoTips, tvSkip;
    @BindViewById
    private View topBar;
    @BindViewById
    private Button btnUploadPhoto;
    @BindViewById
    private ImageView ivUploadPhotoTips;
    @BindViewById
    private SimpleDraweeView ivUploadPhoto;

    /**
     * Delay in milliseconds between an upload success and handing control back to the listener.
     */
    private static final int GOTO_NEXT_PAGE_TIMEOUT = 3000;
    /**
     * Message code that the handler below matches on; it is sent only by the two success handlers.
     */
    private static final int MSG_UPLOADED_PHOTO = 1;

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks it for null first.
     */
    private OnInitUserProfileListener mOnInitUserProfileListener;
    private SharedPreferences pre;

    /**
     * Used as both the placeholder and the failure image; it keeps this value unless a gender
     * check in viewCreated replaces it.
     */
    private int defaultIcon = R.drawable.complete_profile_fail;

    /**
     * The no-argument Handler uses the Looper of the creating thread, so the delayed message is
     * handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOADED_PHOTO:
                    // The listener can be cleared by onDetach during the three-second wait, so the
                    // message may arrive with nothing to call.
                    if (mOnInitUserProfileListener != null) {
                        mOnInitUserProfileListener.onPhotoUploadedSuccessful();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_upload_photo, container, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        return contentView;
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        EventUtils.registerEventBus(this);
        if (getUser()!=null) {
            // Nothing here touches the photo view unless this app resource flag is true.
            if (ViewUtils.getBoolean(R.bool.app_init_profile_need_default)) {
                MustacheManager mustacheManager = MustacheManager.getInstance();
                // The checks run in the order male, female, couple; if none matches, defaultIcon
                // stays complete_profile_fail.
                if (mustacheManager.getGender().isMale(getUser().getGender())) {
                    defaultIcon = R.drawable.complete_profile_man;
                } else if (mustacheManager.getGender().isFemale(getUser().getGender())) {
                    defaultIcon = R.drawable.complete_profile_women;
                } else if (mustacheManager.getGender().isCouple(getUser().getGender())){
                    defaultIcon = R.drawable.complete_profile_couple;
                }
                GenericDraweeHierarchy hierarchy = ivUploadPhoto.getHierarchy();
                // With no existing hierarchy a new one is built with a 300 ms fade. Otherwise the
                // existing one is changed in place. Either way it is set back on the view.
                if (hierarchy == null) {
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(view.getResources());
                    hierarchy = builder
                            .setFadeDuration(300)
                            .setPlaceholderImage(defaultIcon)
                            .setFailureImage(defaultIcon)
                            .build();
                } else {
                    hierarchy.setFadeDuration(300);
                    hierarchy.setPlaceholderImage(defaultIcon);
                    hierarchy.setFailureImage(defaultIcon);
                }
                ivUploadPhoto.setHierarchy(hierarchy);
                // Each link in the chain is checked so that a user with no profile info or no
                // photo keeps the placeholder; a stored photo is loaded with defaultIcon as its
                // fallback.
                if (getUser() != null && getUser().getComplete_profile_info() != null &&
                        getUser().getComplete_profile_info().getPhoto() != null) {
                    PhotoLoader.setCropPictureSmall(ivUploadPhoto,
                            getUser().getComplete_profile_info().getPhoto().getPicture(), ViewUtils.getDrawable(defaultIcon));
                }
            }
        }

        // On builds with this flag, the tips text contains a font tag, so it goes through
        // Html.fromHtml. API 24 (N) and later take the mode flag; older versions use the
        // one-argument form.
        if (ViewUtils.getBoolean(R.bool.app_is_gfet)){
            String textSource = "Kinksters with an avatar have <font color='#910101'>69x</font> more fun.";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvUploadPhotoTips.setText(Html.fromHtml(textSource, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvUploadPhotoTips.setText(Html.fromHtml(textSource));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time means every later listener call can assume the host's type.
        if (context instanceof OnInitUserProfileListener) {
            mOnInitUserProfileListener = (OnInitUserProfileListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnInitUserProfileListener");
        }
    }

    @Override
    public void onDetach() {
        mOnInitUserProfileListener = null;
        EventUtils.unregisterEventBus(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @OnClickEvent(ids = {"ivUploadPhoto", "btnUploadPhoto", "tvSkip"})
    @SuppressLint("WrongConstant")
    public void onClickEvent(View view) {
        int id = view.getId();
        // Both the avatar image and the button open the same dialog, each logging its own
        // analytics event. isFastClick drops rapid repeat taps.
        if (id == R.id.ivUploadPhoto || id == R.id.btnUploadPhoto) {
            if (!ViewUtils.isFastClick()) {
                if (id == R.id.ivUploadPhoto) {
                    AnalyticsHelper.logEvent("Button_Avatar Scope_RS4");
                }
                if (id == R.id.btnUploadPhoto) {
                    AnalyticsHelper.logEvent("Button_Upload a photo_RS4");
                }
                // Bundle keys for the dialog: caller code 2, no description step, and source
                // "uploadPhoto".
                Bundle bundle = new Bundle();
                bundle.putInt("ImageSelectorCallFrom", 2);
                bundle.putBoolean("UploadPhotoWithoutDesc", true);
                bundle.putString("UploadPhotoFrom", "uploadPhoto");
                UploadPhotoUtil.showUploadPhotoDialog(getContext(), bundle);
            }
        } else if (id == R.id.tvSkip) {
            // Skip acts only while a listener and an activity exist. The flag is written to the
            // "is_upload_photo_skipped" file under a per-user key; user id 42 gives
            // "42_isSkipped". The listener is told after the flag is written.
            if (mOnInitUserProfileListener != null) {
                AnalyticsHelper.logEvent("Button_Skip_RS4");
                if (getActivity() != null) {
                    // MODE_APPEND is passed straight through as the preferences mode.
                    pre = getActivity().getSharedPreferences("is_upload_photo_skipped", Context.MODE_APPEND);
                    pre.edit().putBoolean(getUser().getUsr_id() + "_" + "isSkipped", true).apply();
                    mOnInitUserProfileListener.onSkipClickListener(view);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadSuccessEvent(PhotoUploadSuccessEvent event) {
        // needPending chooses between the "wait for approval" text and the plain success text.
        if (event.needPending) {
            tvUploadPhotoTips.setText(R.string.successful_please_wait_for_approval);
        } else {
            tvUploadPhotoTips.setText(R.string.tips_upload_photo_successful);
        }
        tvSkip.setVisibility(View.GONE);
        // The tips image is null-checked here, unlike the other bound views.
        if (ivUploadPhotoTips != null) {
            ivUploadPhotoTips.setImageResource(R.drawable.complete_profile_upload_photo_successful);
        }

        // Builds flagged app_is_bc or app_is_3somer load the avatar through the two-argument
        // overload with false; all others use the one-argument call.
        if (ViewUtils.getBoolean(R.bool.app_is_bc) ||
                ViewUtils.getBoolean(R.bool.app_is_3somer)) {
            PhotoLoader.setMyAvatar(ivUploadPhoto, false);
        } else {
            PhotoLoader.setMyAvatar(ivUploadPhoto);
        }
        // Disabling the button blocks another upload during the three-second wait before the
        // delayed message calls onPhotoUploadedSuccessful.
        btnUploadPhoto.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(MSG_UPLOADED_PHOTO, GOTO_NEXT_PAGE_TIMEOUT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadSuccessWithInsAndFbEvent(PhotoUploadSuccessWithInsAndFbEvent event) {
        tvUploadPhotoTips.setText(R.string.tips_upload_photo_successful);
        tvSkip.setVisibility(View.GONE);
        if (ivUploadPhotoTips != null) {
            ivUploadPhotoTips.setImageResource(R.drawable.complete_profile_upload_photo_successful);
        }

        if (ViewUtils.getBoolean(R.bool.app_is_bc) ||
                ViewUtils.getBoolean(R.bool.app_is_3somer)) {
            PhotoLoader.setMyAvatar(ivUploadPhoto, false);
        } else {
            PhotoLoader.setMyAvatar(ivUploadPhoto);
        }

        btnUploadPhoto.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(MSG_UPLOADED_PHOTO, GOTO_NEXT_PAGE_TIMEOUT);
    }
}
