package com.norrovel.dating.lib.utils;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.norrovel.dating.lib.app.App;

/** Resource look-ups through the application, and a guard against double taps. */
public class ViewUtils {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    public static boolean getBoolean(int resId) {
        return App.getInstance().getResources().getBoolean(resId);
    }

    public static int getColor(int resId) {
        return App.getInstance().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return App.getInstance().getDrawable(resId);
    }

    /** True when the previous click came less than half a second ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores changes to the wall clock. A fast click leaves lastClickTime
        // alone, so taps at 0, 300 and 600 ms pass, are blocked, and pass. One timestamp serves
        // every view, so a tap on another button within 500 ms is blocked too.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
