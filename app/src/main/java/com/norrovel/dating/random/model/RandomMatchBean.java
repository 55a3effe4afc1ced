/*
 * Reply of the random-match request: whatever BaseBean carries plus one matched profile in
 * results, which stays null until set.
 */
package com.norrovel.dating.random.model;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

public class RandomMatchBean extends BaseBean {
    private UserProfileItemBean results;

    public UserProfileItemBean getResults() {
        return results;
    }

    public void setResults(UserProfileItemBean results) {
        this.results = results;
    }
}
