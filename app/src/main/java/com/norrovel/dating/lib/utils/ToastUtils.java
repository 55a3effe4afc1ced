package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast sToast;

    /** Shows a short toast in place of the one still showing, so toasts do not queue up. */
    public static void textToastOnce(Context context, int resId) {
        // Main thread only: Toast needs a looper, and sToast is not guarded.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
