package com.norrovel.dating.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.corepage.CorePageManager;

/** Opens pages by their template names. */
public class ActivityUtils {

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public boolean openPage(Context context, String page) {
        return openPage(context, page, null);
    }

    /** Starts the activity the template names for the page; false when it names none. */
    public boolean openPage(Context context, String page, Bundle extras) {
        return openPage(context, page, extras, 0);
    }

    public boolean openPage(Context context, String page, Bundle extras, int flags) {
        Class<?> cls = CorePageManager.getInstance().getPageClass(page);
        // A page the manager does not know, or whose class is not an Activity, is only logged, and
        // the caller gets false.
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            Log.e("ActivityUtils", "no activity page named " + page);
            return false;
        }
        // flags are added to the intent; 0 adds none.
        Intent intent = new Intent(context, cls).addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // An activity started from a non-Activity context, such as the application, needs a new
        // task or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens Main, without the pages before it when clearTask is set. This build has no
     * pattern-lock page, so supportPatternLock changes nothing.
     */
    public void openPageMain(Context context, boolean clearTask, boolean supportPatternLock) {
        // NEW_TASK with CLEAR_TASK empties the task before Main starts, so Back cannot return to
        // earlier pages.
        openPage(context, ActivityIntentConfig.ACTIVITY_INTENT_MAIN_INTERFACE, null,
                clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : 0);
    }
}
