package com.norrovel.dating.basic.model;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserBean;

/** The sign-in (and sign-up) answer: the session for later requests and the user. */
public class LoginBean extends BaseBean {
    private String session;
    private UserBean user;
    /** Whether the user has agreed to the community guidelines (sign-in only). */
    private boolean followed_guidelines;

    public String getSession() {
        return session;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * A boolean field starts as false, so an answer that never sets it reads as not agreed.
     */
    public boolean isFollowed_guidelines() {
        return followed_guidelines;
    }
}
