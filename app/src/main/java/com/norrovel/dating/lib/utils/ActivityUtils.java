package com.norrovel.dating.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
        Class<?> cls = CorePageManager.getInstance().getPageClass(page);
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            Log.e("ActivityUtils", "no activity page named " + page);
            return false;
        }
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
