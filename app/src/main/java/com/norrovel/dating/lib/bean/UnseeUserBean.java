package com.norrovel.dating.lib.bean;

/** A user whose like (favourite, visit) the signed-in user has not seen yet. */
public class UnseeUserBean {
    /**
     * Only the user's id is read. Gson skips any other field.
     */
    private String usr_id;

    public String getUsr_id() {
        return usr_id;
    }
}
