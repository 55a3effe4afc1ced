/*
 * Serializable, so the whole user can be stored as one object; App hands it to CacheUtils on every
 * set. Only golden can change after loading; every other field is read-only.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

/** The signed-in user, as the server sends it at sign-in and sign-up. */
public class UserBean implements Serializable {
    private String usr_id;
    private String username;
    private String email;
    private String gender;
    private boolean golden;
    private String message_notice_on;
    private String connection_notice_on;
    private String private_album_req_notice_on;
    private UserProfileBean complete_profile_info;
    /** The account on the XMPP server (IMManager logs in with it). */
    private String xmpp_username;
    /**
     * Kept together with xmpp_username in the user object, and so in its cache.
     */
    private String xmpp_password;

    public String getUsr_id() {
        return usr_id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public boolean isGolden() {
        return golden;
    }

    /**
     * Changes only this object. If it is the current user, App.saveUser must run for the cache to
     * keep the change.
     */
    public void setGolden(boolean golden) {
        this.golden = golden;
    }

    public String getMessage_notice_on() {
        return message_notice_on;
    }

    public String getConnection_notice_on() {
        return connection_notice_on;
    }

    public String getPrivate_album_req_notice_on() {
        return private_album_req_notice_on;
    }

    public UserProfileBean getComplete_profile_info() {
        return complete_profile_info;
    }

    public String getXmpp_username() {
        return xmpp_username;
    }

    public String getXmpp_password() {
        return xmpp_password;
    }
}
