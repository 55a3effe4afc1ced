/*
 * A variant of the photo-upload step with its own layout, a toolbar title and a simpler
 * placeholder. It declares its own copies of the parent's views, handler and listener fields, and
 * the overrides here use those copies. It inflates fragment_upload_photo_gemini and sets the host
 * ToolbarActivity's centre title, both at creation and whenever it becomes visible. Clicks and
 * PhotoUploadSuccessEvent follow the parent's flow, with the tips image added as an extra upload
 * trigger. As in the parent, the host must implement OnInitUserProfileListener, which is called
 * three seconds after a success event.
 */
package com.norrovel.dating.basic.main.fragment.gemini;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.fragment.UploadPhotoFragment;
import com.norrovel.dating.basic.main.listener.OnInitUserProfileListener;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.UploadPhotoUtil;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadPhotoFragmentGemini extends UploadPhotoFragment {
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
     * Same 3000 ms delay and message code as the parent, held in this class's own constants.
     */
    private static final int GOTO_NEXT_PAGE_TIMEOUT = 3000;
    private static final int MSG_UPLOADED_PHOTO = 1;

    private OnInitUserProfileListener mOnInitUserProfileListener;
    private SharedPreferences pre;

    private int defaultIcon = R.drawable.complete_profile_fail;

    /**
     * This class's own handler; it calls this class's listener only if the listener is still
     * attached.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOADED_PHOTO:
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
        // setToolbar does nothing when mActivity is null or is not a ToolbarActivity.
        setToolbar();
        View contentView = inflater.inflate(R.layout.fragment_upload_photo_gemini, container, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        return contentView;
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        EventUtils.registerEventBus(this);
        // Any gender other than female, including couple or unknown, gets the male placeholder.
        // There is no app_init_profile_need_default check here, and the image is set directly
        // instead of through a drawee hierarchy.
        if (getUser()!=null) {
            MustacheManager mustacheManager = MustacheManager.getInstance();
            if (mustacheManager.getGender().isFemale(getUser().getGender())) {
                defaultIcon = R.drawable.complete_profile_women;
            } else {
                defaultIcon = R.drawable.complete_profile_man;
            }

            ivUploadPhoto.setImageResource(defaultIcon);
        }
    }

    private void setToolbar(){
        if (mActivity != null && mActivity instanceof ToolbarActivity){
            ToolbarActivity activity = (ToolbarActivity) mActivity;
            activity.setCenterTitle(R.string.label_upload_photo_title);
        }
    }

    @Override
    protected void onHiddenChanged() {
        // The title is set again only when isVisible is true; hiding the fragment leaves the
        // toolbar unchanged.
        if (isVisible){
            setToolbar();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same attach-time type check as the parent, storing the host in this class's own
        // field.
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

    @Override
    @OnClickEvent(ids = {"ivUploadPhoto", "btnUploadPhoto", "tvSkip", "ivUploadPhotoTips"})
    @SuppressLint("WrongConstant")
    public void onClickEvent(View view) {
        int id = view.getId();
        // ivUploadPhotoTips also opens the dialog. Only the avatar and button ids have log calls,
        // so a tap on the tips image logs no analytics event.
        if (id == R.id.ivUploadPhoto || id == R.id.btnUploadPhoto || id == R.id.ivUploadPhotoTips) {
            if (!ViewUtils.isFastClick()) {
                if (id == R.id.ivUploadPhoto) {
                    AnalyticsHelper.logEvent("Button_Avatar Scope_RS4");
                }
                if (id == R.id.btnUploadPhoto) {
                    AnalyticsHelper.logEvent("Button_Upload a photo_RS4");
                }
                Bundle bundle = new Bundle();
                bundle.putInt("ImageSelectorCallFrom", 2);
                bundle.putBoolean("UploadPhotoWithoutDesc", true);
                bundle.putString("UploadPhotoFrom", "uploadPhoto");
                UploadPhotoUtil.showUploadPhotoDialog(getContext(), bundle);
            }
        } else if (id == R.id.tvSkip) {
            // The same skip flow as the parent: a per-user key such as "42_isSkipped" is written
            // before the listener is told.
            if (mOnInitUserProfileListener != null) {
                AnalyticsHelper.logEvent("Button_Skip_RS4");
                if (getActivity() != null) {
                    pre = getActivity().getSharedPreferences("is_upload_photo_skipped", Context.MODE_APPEND);
                    pre.edit().putBoolean(getUser().getUsr_id() + "_" + "isSkipped", true).apply();
                    mOnInitUserProfileListener.onSkipClickListener(view);
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadSuccessEvent(PhotoUploadSuccessEvent event) {
        // Unlike the parent, this handler leaves the tips image unchanged and always loads the
        // avatar with the one-argument call, whatever the build flags.
        if (event.needPending) {
            tvUploadPhotoTips.setText(R.string.successful_please_wait_for_approval);
        } else {
            tvUploadPhotoTips.setText(R.string.tips_upload_photo_successful);
        }
        tvSkip.setVisibility(View.GONE);
        PhotoLoader.setMyAvatar(ivUploadPhoto);
        // Disabling the button blocks another upload until the delayed message calls
        // onPhotoUploadedSuccessful three seconds later.
        btnUploadPhoto.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(MSG_UPLOADED_PHOTO, GOTO_NEXT_PAGE_TIMEOUT);
    }
}
