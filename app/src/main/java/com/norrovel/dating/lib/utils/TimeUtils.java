package com.norrovel.dating.lib.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of messages. */
public class TimeUtils {

    /** The send time of a message that carries none: now. */
    public static Date getMessageSendDate() {
        return new Date();
    }

    /** A message's time in the conversation: the hour today, else the day and hour. */
    public static String transformTimeInside(Date date) {
        // isToday uses the device's clock and zone, so a message from just before midnight shows
        // its full date.
        String pattern = DateUtils.isToday(date.getTime()) ? "HH:mm" : "MMM d, yyyy HH:mm";
        // The default locale gives month names in the device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
