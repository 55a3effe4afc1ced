/*
 * Joins a place's city, state and country into one comma-separated line.
 */
package com.norrovel.dating.lib.utils;

import android.text.TextUtils;

public class StringUtils {

    /** The place's non-empty parts, city first: "Miami, Florida, United States". */
    public static String getAddressString(String country, String state, String city) {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{city, state, country}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes in only after text, so empty parts leave no stray commas:
                // city "Miami", empty state, country "Peru" gives "Miami, Peru".
                address.append(address.length() > 0 ? ", " : "").append(part);
            }
        }
        return address.toString();
    }
}
