package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.message.im.IMManager;

public class Utils {

    /**
     * Signs out: forgets the saved user, session and guideline flag, closes the chat connection, then
     * opens the page with the bundle, without the pages before it when clearTask is set.
     */
    public static void logout(Context context, Bundle bundle, String page, boolean clearTask) {
        // Saved state is cleared before the next page opens, so that page never sees the old user
        // or session; null removes each key.
        App.setUser(null);
        CacheUtils.getInstance().putSession(null);
        CacheUtils.getInstance().putString(ACacheKeyConfig.CACHE_KEY_IS_FOLLOWED_GUIDELINES, null);
        IMManager.getInstance().logout();
        // The flags are the same pair as in openPageMain. A false result, when no page has that
        // name, is only logged.
        ActivityUtils.getInstance().openPage(context, page, bundle,
                clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : 0);
    }
}
