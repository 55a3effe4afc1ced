// Stand-in for the log helper of the com.am.utility library, which is not served by any registry.
package com.am.utility.utils;

import android.util.Log;

public class Loger {

    public static void e(String msg) {
        Log.e("Loger", msg);
    }
}
