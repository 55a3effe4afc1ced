package com.norrovel.dating.lib.listener;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.norrovel.dating.lib.utils.ScreenUtils;

/** Sizes a chat picture's view: first from the message's width and height, then from the loaded image. */
public class ImageLoadListener extends BaseControllerListener<ImageInfo> {

    private static final int MAX_SIDE_DP = 160;

    /** The view the picture is loaded into; resized to the picture once it is set. */
    public SimpleDraweeView draweeView;

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // draweeView must be set before the load finishes. Otherwise the view keeps its earlier
        // size.
        if (imageInfo != null && draweeView != null) {
            setViewWaH(draweeView, imageInfo.getWidth(), imageInfo.getHeight());
        }
    }

    /** Gives the view the picture's shape, its longer side MAX_SIDE_DP; a square when a size is unknown. */
    public static void setViewWaH(View view, int ix, int iy) {
        int max = ScreenUtils.dip2px(view.getContext(), MAX_SIDE_DP);
        // The view must already have layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (ix <= 0 || iy <= 0) {
            params.width = max;
            params.height = max;
        } else {
            // At density 2, max is 320 px, so an 800×400 picture gives 320×160. Integer division
            // rounds down.
            params.width = max * ix / Math.max(ix, iy);
            params.height = max * iy / Math.max(ix, iy);
        }
        view.setLayoutParams(params);
    }
}
