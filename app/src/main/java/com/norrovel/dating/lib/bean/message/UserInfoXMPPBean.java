package com.norrovel.dating.lib.bean.message;

import com.norrovel.dating.lib.bean.BaseBean;

/** A chat partner's details from the server (RestClient.getIMUserInfo). */
public class UserInfoXMPPBean extends BaseBean {
    private Picture picture;
    private String isGuest;

    public Picture getPicture() {
        return picture;
    }

    public String getIsGuest() {
        return isGuest;
    }

    public static class Picture {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
