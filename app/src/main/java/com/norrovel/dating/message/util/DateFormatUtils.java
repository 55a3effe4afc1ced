package com.norrovel.dating.message.util;

import org.jxmpp.util.XmppDateTime;

import java.text.ParseException;
import java.util.Date;

/** Times carried in messages. */
public class DateFormatUtils {

    /** An XMPP date-time (XEP-0082, e.g. 2024-05-01T10:00:00Z) as a Date; null if it is not one. */
    public static Date stringToDateLocal(String value) {
        try {
            return XmppDateTime.parseDate(value);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
