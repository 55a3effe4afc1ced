package com.norrovel.dating.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Today in the device's time zone, as yyyy-MM-dd. */
    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII and the form fixed whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
