/*
 * Builds or reuses the row view for one received image message. The view is inflated once per new
 * row, with a layout listener that keeps the click cover the same size as the photo. On every
 * call, get rebinds the time, the avatar and the photo through a Fresco controller. A body
 * containing "dele" switches the row to a deleted-tips state with no image request. Tapping the
 * photo or the cover opens MessageGalleryDialog over all images in msgList, positioned at this
 * message.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.listener.ImageLoadListener;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.dialog.MessageGalleryDialog;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.model.Picture;
import com.norrovel.dating.message.util.AdapterUtils;
import com.norrovel.dating.message.util.IMTool;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class ReceiveImageAdapter {

    private BaseActivity context;

    private List<Msg> msgList;
    private Msg msg;

    private LayoutInflater mInflater;
    private View convertView;
    private boolean blockByMe;

    public ReceiveImageAdapter(BaseActivity context, List<Msg> msgList, Msg msg, View convertView, boolean blockByMe) {
        this.context = context;
        this.msgList = msgList;
        this.msg = msg;
        this.convertView = convertView;
        mInflater = LayoutInflater.from(context);
        this.blockByMe = blockByMe;
    }

    public View get(AdapterUtils.OnHeadClickListener onHeadClickListener) {
        int resource_id = R.layout.item_message_image_receive;
        final ViewHolderRevImage viewHolderRevImage;
        if (convertView != null && convertView.getTag(resource_id) != null) {
            viewHolderRevImage = (ViewHolderRevImage) convertView.getTag(resource_id);
        } else {
            convertView = mInflater.inflate(resource_id, null);
            viewHolderRevImage = new ViewHolderRevImage(convertView);
            convertView.setTag(resource_id, viewHolderRevImage);

            // This is added only on the inflate path, so each view gets exactly one layout
            // listener however often it is recycled.
            final View mImageCover = viewHolderRevImage.ivCover;
            final View mImageCoverParent = viewHolderRevImage.sdvPhoto;

            viewHolderRevImage.sdvPhoto.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Posting defers the resize until the current layout pass ends, so the cover
                    // takes the photo's final measured size rather than changing its params
                    // mid-layout.
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = mImageCover.getLayoutParams();
                            layoutParams.width = mImageCoverParent.getMeasuredWidth();
                            layoutParams.height = mImageCoverParent.getMeasuredHeight();
                            mImageCover.setLayoutParams(layoutParams);
                            mImageCover.postInvalidate();
                        }
                    });
                }
            });

        }

        if (msg.getIsShow() == 1) {
            viewHolderRevImage.tvSendTime.setVisibility(View.VISIBLE);
        } else {
            viewHolderRevImage.tvSendTime.setVisibility(View.GONE);
        }
        String head = "";
        if (msg.getImUser().isOpenProfile()) {
            head = msg.getImUser().getGender();
        }
        viewHolderRevImage.tvSendTime.setText(Html.fromHtml(TimeUtils.transformTimeInside(msg.getTime())));

        View.OnClickListener onPhotoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position defaults to the last picture. Each picture's uri and the message body
                // are compared on the part before '?', and a picture whose base equals the body's
                // base plus "dele" also matches. A later match overwrites an earlier one. For
                // example, body "img/p.jpg?t=1" and uri "img/p.jpg?w=720" both reduce to
                // "img/p.jpg", so that index is chosen. With an empty list, position stays -1.
                List<Picture> pictures = IMTool.generateIMImage(msgList);
                int position = pictures.size() - 1;
                for (int i = 0; i < pictures.size(); i++) {
                    String[] url = msg.getBody().split("\\?");
                    String[] purl = pictures.get(i).getUri().split("\\?");
                    if (purl[0].trim().equals(url[0].trim())
                            || purl[0].trim().equals(url[0].trim() + "dele")) {
                        position = i;
                    }
                }
                // The user id is turned into a string, and the block flag is true only when
                // getBlock_by_me returns exactly "1".
                MessageGalleryDialog galleryDialogFragment = MessageGalleryDialog.newInstance(position, pictures, msg.getImUser().getUserid() + "", "1".equals(msg.getImUser().getBlock_by_me()));
                galleryDialogFragment.show(context.getSupportFragmentManager(), "");
            }
        };
        viewHolderRevImage.ivCover.setOnClickListener(onPhotoClickListener);
        viewHolderRevImage.sdvPhoto.setOnClickListener(onPhotoClickListener);
        viewHolderRevImage.sdvAvatar.setOnClickListener(onHeadClickListener);
        PhotoLoader.setUserAvatar(viewHolderRevImage.sdvAvatar, head, msg.getImUser().getPhoto(), msg.getImUser().getUsername(), !msg.getImUser().isOpenProfile());
        // Both views are sized from the message's ix and iy, so the cover starts at the photo's
        // size even before the layout listener runs.
        ImageLoadListener.setViewWaH(viewHolderRevImage.ivCover, msg.getIx(), msg.getIy());
        ImageLoadListener.setViewWaH(viewHolderRevImage.sdvPhoto, msg.getIx(), msg.getIy());
        ImageLoadListener mImageLoadListener = new ImageLoadListener();
        mImageLoadListener.draweeView = viewHolderRevImage.sdvPhoto;

        // Any occurrence of "dele" in the body counts, not only a suffix.
        boolean delete = msg.getBody().contains("dele");
        // For a normal image, the query string is dropped and "?w=720" is appended, so
        // "img/p.jpg?t=1" is requested as "img/p.jpg?w=720". For a deleted one, the uri is empty
        // and tap-to-retry is off.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(delete ? "" : msg.getBody().split("[?]")[0] + "?w=720")).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setControllerListener(mImageLoadListener)
                .setImageRequest(request)
                .setTapToRetryEnabled(!delete)
                .setOldController(viewHolderRevImage.sdvPhoto.getController())
                .build();
        // Circle rounding is set off explicitly, so a hierarchy reused from another row cannot
        // keep a rounded shape.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        GenericDraweeHierarchy hierarchy = viewHolderRevImage.sdvPhoto.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        if (delete) {
            viewHolderRevImage.sdvPhoto.setVisibility(View.GONE);
            viewHolderRevImage.deleteTips.setVisibility(View.VISIBLE);
        } else {
            viewHolderRevImage.sdvPhoto.setVisibility(View.VISIBLE);
            viewHolderRevImage.deleteTips.setVisibility(View.GONE);
            // Placeholder, failure and retry images are applied only for a normal image, since the
            // photo view is hidden in the deleted case.
            hierarchy.setPlaceholderImage(R.drawable.image_upload_default, ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy.setFailureImage(R.drawable.image_upload_default, ScalingUtils.ScaleType.CENTER_INSIDE);
            hierarchy.setRetryImage(R.drawable.image_upload_default, ScalingUtils.ScaleType.CENTER_INSIDE);
        }
        viewHolderRevImage.sdvPhoto.setController(controller);
        return convertView;
    }

    class ViewHolderRevImage {
        @BindViewById
        public View ivCover;
        @BindViewById
        public SimpleDraweeView sdvPhoto;
        @BindViewById
        public RelativeLayout rlPhoto;
        @BindViewById
        public TextView tvSendTime;
        @BindViewById
        public SimpleDraweeView sdvAvatar;
        @BindViewById
        public View deleteTips;

        public ViewHolderRevImage(View v) {
            MasonViewUtils
                    .getInstance(context)
                    .inject(this, v);
        }
    }

}
