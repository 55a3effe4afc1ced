package com.norrovel.dating.basic.model;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserBean;

/** An answer carrying the signed-in user as the server now has it (after a photo action). */
public class UserResultBean extends BaseBean {
    private UserBean user;

    /**
     * MyProfileActivity stores this user as the current user after a photo action succeeds.
     */
    public UserBean getUser() {
        return user;
    }
}
