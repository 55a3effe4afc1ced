package com.norrovel.dating.lib.manager;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserBean;

/** Loads user photos with Fresco, over a placeholder that shows the user's gender. */
public class PhotoLoader {

    /** The gender's default picture: "1" male, "2" female, anything else a couple. */
    public static int getDefaultAvatar(String gender) {
        // null, or any value other than "1" or "2", falls through to the couple picture.
        if ("1".equals(gender)) {
            return R.drawable.complete_profile_man;
        }
        return "2".equals(gender) ? R.drawable.complete_profile_women : R.drawable.complete_profile_couple;
    }

    /** A hidden profile shows only its placeholder; size is the longest side to decode. */
    public static void setUserAvatar(SimpleDraweeView view, String gender, String picture, int size,
                                     boolean roundAsCircle, boolean hidden) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Set before the early return, so a hidden or missing picture still shows the gender
        // placeholder.
        hierarchy.setPlaceholderImage(getDefaultAvatar(gender));
        hierarchy.setFailureImage(getDefaultAvatar(gender));
        hierarchy.setRoundingParams(roundAsCircle ? RoundingParams.asCircle() : null);
        if (hidden || TextUtils.isEmpty(picture)) {
            // Clears any image the view showed before.
            view.setController(null);
            return;
        }
        // Passing the old controller lets Fresco reuse it. ResizeOptions makes Fresco decode down
        // to about size pixels per side.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(picture))
                        .setResizeOptions(new ResizeOptions(size, size)).build())
                .build());
    }

    /** A chat partner's photo in a circle (the name is not drawn); hidden shows the placeholder. */
    public static void setUserAvatar(SimpleDraweeView view, String gender, String photo, String username,
                                     boolean hidden) {
        setUserAvatar(view, gender, photo, 200, true, hidden);
    }

    /** The signed-in user's main photo, in a circle. */
    public static void setMyAvatar(SimpleDraweeView view) {
        setMyAvatar(view, true);
    }

    public static void setMyAvatar(SimpleDraweeView view, boolean roundAsCircle) {
        UserBean me = App.getCurrentUser();
        // Needs a signed-in user with a profile and a main photo. If any of them is null, this
        // throws.
        setUserAvatar(view, me.getGender(), me.getComplete_profile_info().getPhoto().getPicture(), 500,
                roundAsCircle, false);
    }

    /** A small centre-cropped picture over the given placeholder. */
    public static void setCropPictureSmall(SimpleDraweeView view, String picture, Drawable placeholder) {
        setUserAvatar(view, null, picture, 200, false, false);
        // Must follow setUserAvatar, which has just set the couple placeholder for the null
        // gender.
        view.getHierarchy().setPlaceholderImage(placeholder);
        view.getHierarchy().setFailureImage(placeholder);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    /** A list row's round avatar. */
    public static void setUserAvatar(SimpleDraweeView view, String gender, boolean hidden, String picture) {
        // The argument order differs from the chat overload: hidden comes before picture.
        setUserAvatar(view, gender, picture, 200, true, hidden);
    }
}
