/*
 * Opens another user's profile page, passing the whole profile in the intent extras.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.os.Bundle;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;

public class IntentUtils {

    /** Opens another user's profile page. */
    public static void toUserProfile(Context context, UserProfileItemBean profile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraDataKeyConfig.EXTRA_USER_PROFILE_ITEM_BEAN, profile);
        // When the template names no activity for this page, openPage logs it and returns false;
        // the result is ignored here, so nothing opens.
        ActivityUtils.getInstance().openPage(context, ActivityIntentConfig.ACTIVITY_INTENT_USER_PROFILE, bundle);
    }
}
