package com.norrovel.dating.basic.model;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.util.List;

/** The members the signed-in user has blocked. */
public class BlockListBean extends BaseBean {
    private List<UserProfileItemBean> results;

    /**
     * Returns the field itself, not a copy, so a caller's changes to the list show here too.
     */
    public List<UserProfileItemBean> getResults() {
        return results;
    }
}
