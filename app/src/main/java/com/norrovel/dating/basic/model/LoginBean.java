package com.norrovel.dating.basic.model;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserBean;

/** The sign-in (and sign-up) answer: the session for later requests and the user. */
public class LoginBean extends BaseBean {
    private String session;
    private UserBean user;

    public String getSession() {
        return session;
    }

    public UserBean getUser() {
        return user;
    }
}
