package com.norrovel.dating.lib.utils;

import com.norrovel.dating.lib.constant.im.UserType;

/** Chat helpers shared by the modules. */
public class LibIMUtils {

    /**
     * The staff account a chat partner is, by user name: support, livesupport, and mmcounselor
     * when showMMCounselor is set; null for everyone else.
     */
    public static UserType getImUserType(String username, boolean showMMCounselor) {
        if ("support".equalsIgnoreCase(username)) {
            return UserType.SUPPORT;
        } else if ("livesupport".equalsIgnoreCase(username)) {
            return UserType.LIVESUPPORT;
        }
        // Names match ignoring case, so "Support" counts too; without showMMCounselor, mmcounselor
        // is an ordinary user and gets null.
        return showMMCounselor && "mmcounselor".equalsIgnoreCase(username) ? UserType.MMCOUNSELOR : null;
    }
}
