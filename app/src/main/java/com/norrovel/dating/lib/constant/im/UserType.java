package com.norrovel.dating.lib.constant.im;

/** The staff accounts a chat partner can be. */
public enum UserType {
    /**
     * Here toString() is the upper-case name, unlike MsgType.TYPE.
     */
    SUPPORT, LIVESUPPORT, MMCOUNSELOR
}
