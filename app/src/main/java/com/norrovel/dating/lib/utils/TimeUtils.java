package com.norrovel.dating.lib.utils;

import java.util.Date;

/** Times of messages. */
public class TimeUtils {

    /** The send time of a message that carries none: now. */
    public static Date getMessageSendDate() {
        return new Date();
    }
}
