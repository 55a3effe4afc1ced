/*
 * Builds or reuses the chat row for one image message that is shown with the user's own avatar,
 * and fills it from the Msg given at construction. get() reuses the passed row when it carries
 * this layout's holder tag and otherwise inflates a new one. It then sets the resend button, hint
 * text and progress bar from the message's send state, wires the resend, recall, gallery and
 * avatar clicks, and starts the Fresco load through showImage. A layout listener keeps the cover
 * view the same size as the photo, and a failed load swaps the photo for the deleteTips view.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.listener.ImageLoadListener;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.dialog.MessageGalleryDialog;
import com.norrovel.dating.message.manager.ErrorInfoManager;
import com.norrovel.dating.message.model.ErrorInfoBean;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.model.Picture;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.util.AdapterUtils;
import com.norrovel.dating.message.util.IMTool;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class SentImageAdapter {
    /**
     * The one message this instance renders; the listeners set in get() read it through this field
     * when they fire.
     */
    private Msg msg;
    /**
     * The whole conversation list, used only when the photo is tapped, to build the gallery's
     * picture list and find this message in it.
     */
    private List<Msg> msgList;
    private FragmentActivity context;
    private RecallPopupWindow popupWindow;
    private boolean isPopShow = false;
    /**
     * Row passed in for reuse; get() replaces it with a fresh inflation when it is null or was not
     * built from the sent-image layout, then returns it.
     */
    private View convertView;
    private RecallPopupWindow.RecallCallBack recallCallBack;
    private LayoutInflater mInflater;
    private boolean blockByMe;

    public SentImageAdapter(FragmentActivity context, List<Msg> msgList, Msg msg, View convertView,
                            RecallPopupWindow.RecallCallBack recallCallBack, boolean blockByMe) {
        this.context = context;
        this.msgList = msgList;
        this.msg = msg;
        this.convertView = convertView;
        this.recallCallBack = recallCallBack;
        mInflater = LayoutInflater.from(context);
        this.blockByMe = blockByMe;
    }

    /**
     * Returns the filled row. onHeadClickListener goes on the avatar, and resend is called when
     * the resend button is pressed.
     */
    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener, final ChatListAdapter.MessageChatResend resend) {
        int resource_id = R.layout.item_message_image_send;
        final ViewHolderSendImage viewHolderSendImage;
        // The layout id doubles as the tag key, so a row inflated from another layout, or never
        // tagged, fails this check instead of being cast to the wrong holder.
        if (convertView == null || convertView.getTag(resource_id) == null) {
            convertView = mInflater.inflate(resource_id, null);
            viewHolderSendImage = new ViewHolderSendImage(convertView);
            convertView.setTag(resource_id, viewHolderSendImage);

            final View mImageCover = viewHolderSendImage.ivCover;
            final View mImageCoverParent = viewHolderSendImage.sdvPhoto;
            // Added only at inflation, so a recycled row keeps a single listener. It copies the
            // photo's measured size onto the cover after each layout, so a 300x400 photo gives a
            // 300x400 cover.
            viewHolderSendImage.sdvPhoto.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom
                        , int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Posted through App.getHandler(), so the new layout params are applied after
                    // the current layout pass rather than inside it.
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = mImageCover.getLayoutParams();
                            layoutParams.width = mImageCoverParent.getMeasuredWidth();
                            layoutParams.height = mImageCoverParent.getMeasuredHeight();
                            mImageCover.setLayoutParams(layoutParams);
                        }
                    });
                }
            });
        } else {
            viewHolderSendImage = (ViewHolderSendImage) convertView.getTag(resource_id);
        }
        // Every branch below sets all three of the resend button, hint text and progress bar,
        // except -5, which leaves the progress bar as the recycled row had it.
        if (-1 == msg.getSendState()) {
            // States -1, -3 and -4 end with all three controls hidden, as does an unknown code
            // with no ErrorInfoManager entry.
            viewHolderSendImage.btnResend.setVisibility(View.GONE);
            viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
            viewHolderSendImage.pbResend.setVisibility(View.GONE);
        } else if (-2 == msg.getSendState()) {
            // -2 shows only the resend button, with no hint text.
            viewHolderSendImage.btnResend.setVisibility(View.VISIBLE);
            viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
            viewHolderSendImage.pbResend.setVisibility(View.GONE);
        } else if (-7 == msg.getSendState()) {
            viewHolderSendImage.btnResend.setVisibility(View.GONE);
            viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
            viewHolderSendImage.pbResend.setVisibility(View.VISIBLE);
        } else if (-3 == msg.getSendState()) {
            viewHolderSendImage.btnResend.setVisibility(View.GONE);
            viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
            viewHolderSendImage.pbResend.setVisibility(View.GONE);
        } else if (-4 == msg.getSendState()) {
            viewHolderSendImage.btnResend.setVisibility(View.GONE);
            viewHolderSendImage.pbResend.setVisibility(View.GONE);
            viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
        } else if (-5 == msg.getSendState()) {
            viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
            viewHolderSendImage.btnResend.setVisibility(View.GONE);
        } else if (1001 == msg.getSendState()) {
            viewHolderSendImage.btnResend.setVisibility(View.VISIBLE);
            viewHolderSendImage.tvHintTips.setVisibility(View.VISIBLE);
            viewHolderSendImage.pbResend.setVisibility(View.GONE);
            // 1001 shows the resend button, with the fixed request_failed string as the hint.
            viewHolderSendImage.tvHintTips.setText(R.string.request_failed);
        } else {
            // Any other code is looked up in ErrorInfoManager; a hit shows resend plus that
            // entry's description, and a miss hides all three controls.
            ErrorInfoBean errorInfoBean = ErrorInfoManager.getInstance().getErrorInfo(msg.getSendState());
            if (errorInfoBean != null) {
                viewHolderSendImage.btnResend.setVisibility(View.VISIBLE);
                viewHolderSendImage.tvHintTips.setVisibility(View.VISIBLE);
                viewHolderSendImage.pbResend.setVisibility(View.GONE);
                viewHolderSendImage.tvHintTips.setText(errorInfoBean.getDesc());
            } else {
                viewHolderSendImage.tvHintTips.setVisibility(View.GONE);
                viewHolderSendImage.btnResend.setVisibility(View.GONE);
                viewHolderSendImage.pbResend.setVisibility(View.GONE);
            }
        }

        // Rebound on every call, so a recycled row resends the message it now shows. The
        // visibility change is handed to sendMessageAgain as a Runnable, so that call decides
        // whether and when the button gives way to the progress bar.
        viewHolderSendImage.btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend.sendMessageAgain(msg, new Runnable() {
                    @Override
                    public void run() {
                        viewHolderSendImage.btnResend.setVisibility(View.GONE);
                        viewHolderSendImage.pbResend.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        //消息发送日期
        if (msg.getIsShow() == 1) {
            viewHolderSendImage.tvSendTime.setVisibility(View.VISIBLE);
        } else {
            viewHolderSendImage.tvSendTime.setVisibility(View.GONE);
        }
        // The time text is set even when the label is hidden, and its result is parsed as HTML by
        // Html.fromHtml.
        viewHolderSendImage.tvSendTime.setText(Html.fromHtml(TimeUtils
                .transformTimeInside(msg.getTime())));
        // 长按显示撤回入口
        if (ViewUtils.getBoolean(R.bool.message_support_recall)) {
            // Returning true consumes the long press, so the tap listener below does not also open
            // the gallery.
            viewHolderSendImage.sdvPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    recallCallBack.showRecall(viewHolderSendImage.sdvPhoto, SentImageAdapter.this.msg);
                    return true;
                }
            });
        }
        viewHolderSendImage.sdvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index starts at the last picture and each later match overwrites it, so the last
                // matching uri wins. With no match the last picture opens, and with an empty list
                // index stays -1.
                List<Picture> pictures = IMTool.generateIMImage(msgList);
                int index = pictures.size() - 1;
                for (int i = 0; i < pictures.size(); i++) {
                    if (msg.getPicture() != null && !TextUtils.isEmpty(msg.getPicture().getUri())) {
                        if (msg.getPicture().getUri().equals(pictures.get(i).getUri())) {
                            index = i;
                        }
                    } else if (msg.getBody().contains("file:///")) {
                        if (msg.getBody().equals(pictures.get(i).getUri())) {
                            index = i;
                        }
                    }
                }
                // The block flag comes from the message's IM user, where the string "1" maps to
                // true.
                MessageGalleryDialog galleryDialogFragment = MessageGalleryDialog.newInstance(
                        index, pictures, App.getCurrentUser().getUsr_id(),"1".equals(msg.getImUser().getBlock_by_me()));
                galleryDialogFragment.show(context.getSupportFragmentManager(), "");
            }
        });
        viewHolderSendImage.sdvAvatar.setOnClickListener(onHeadClickListener);
        PhotoLoader.setMyAvatar(viewHolderSendImage.sdvAvatar);
        // showImage sizes the photo from msg's ix and iy, and the next line gives the cover the
        // same size before the layout listener tracks the photo's measured size.
        showImage(viewHolderSendImage, msg.getBody());
        ImageLoadListener.setViewWaH(viewHolderSendImage.ivCover, msg.getIx(), msg.getIy());
        return convertView;
    }

    class ViewHolderSendImage {
        @BindViewById
        public TextView tvSendTime;
        @BindViewById
        public RelativeLayout rlImageContain;
        @BindViewById
        public View ivCover;
        @BindViewById
        public SimpleDraweeView sdvAvatar;
        @BindViewById
        public SimpleDraweeView sdvPhoto;
        @BindViewById
        public Button btnResend;
        @BindViewById
        public ProgressBar pbResend;
        @BindViewById
        public View deleteTips;
        @BindViewById
        public TextView tvHintTips;

        public ViewHolderSendImage(View contentView) {
            MasonViewUtils.getInstance(context).inject(this, contentView);
        }
    }

    /**
     * Loads url into the photo with Fresco. Before each load the photo is shown and deleteTips
     * hidden, because a recycled row may still show an earlier failure.
     */
    private void showImage(final ViewHolderSendImage viewHolderSendImage, String url) {
        ImageLoadListener.setViewWaH(viewHolderSendImage.sdvPhoto, msg.getIx(), msg.getIy());
        Uri uri = Uri.parse(url);
        viewHolderSendImage.sdvPhoto.setVisibility(View.VISIBLE);
        viewHolderSendImage.deleteTips.setVisibility(View.GONE);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        ImageLoadListener mImageLoadListener = new ImageLoadListener() {

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                viewHolderSendImage.sdvPhoto.setVisibility(View.VISIBLE);
                viewHolderSendImage.deleteTips.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // On failure the photo is hidden and deleteTips takes its place until a later load
                // for this row succeeds.
                viewHolderSendImage.sdvPhoto.setVisibility(View.GONE);
                viewHolderSendImage.deleteTips.setVisibility(View.VISIBLE);
            }
        };
        mImageLoadListener.draweeView = viewHolderSendImage.sdvPhoto;
        // setOldController passes the view's current controller, so Fresco can reuse it for a
        // recycled row instead of building a new one.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setControllerListener(mImageLoadListener)
                .setImageRequest(request)
                .setOldController(viewHolderSendImage.sdvPhoto.getController())
                .build();

        // Rounding params with circle rounding off, plus a FIT_CENTER placeholder shown while
        // loading; both are set on the hierarchy before the controller is attached.
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(false);
        GenericDraweeHierarchy hierarchy = viewHolderSendImage.sdvPhoto.getHierarchy();
        hierarchy.setRoundingParams(params);
        hierarchy.setPlaceholderImage(R.drawable.image_upload_default, ScalingUtils.ScaleType.FIT_CENTER);

        viewHolderSendImage.sdvPhoto.setController(controller);
    }
}
