package com.norrovel.dating.connection.model;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.UnseeUserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.util.List;

/** A page of a connection list and the users whose links the signed-in user has not seen. */
public class FavoriteBean extends BaseBean {
    private List<UserProfileItemBean> res;
    /**
     * WhoLikeMeFragment reads this only from the first page. Load-more pages reuse the ids stored
     * at that refresh.
     */
    private List<UnseeUserBean> unsee_list;

    public List<UserProfileItemBean> getRes() {
        return res;
    }

    public List<UnseeUserBean> getUnsee_list() {
        return unsee_list;
    }
}
