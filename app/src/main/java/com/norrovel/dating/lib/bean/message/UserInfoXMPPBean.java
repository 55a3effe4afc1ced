package com.norrovel.dating.lib.bean.message;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

/** A chat partner's details from the server (RestClient.getIMUserInfo). */
public class UserInfoXMPPBean extends BaseBean {
    private Picture picture;
    /**
     * This is a String, not a boolean, so test the exact text the server sends.
     */
    private String isGuest;
    private UserProfileItemBean user;
    /**
     * Gson leaves this false when the answer omits it.
     */
    private boolean golden;
    /** The account is disabled: no more messages to it. */
    private boolean disabled;
    /** "1" when the signed-in user has blocked them. */
    private String block_by_me;

    public Picture getPicture() {
        return picture;
    }

    public String getIsGuest() {
        return isGuest;
    }

    public UserProfileItemBean getUser() {
        return user;
    }

    public boolean isGolden() {
        return golden;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getBlock_by_me() {
        return block_by_me;
    }

    /**
     * Only the picture's icon is read from the answer.
     */
    public static class Picture {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
