package com.norrovel.dating.lib.event;

/** The signed-in user has blocked another user. */
public class UserBlockEvent {
    /**
     * The blocked user's id. It is public and not final.
     */
    public String userId;

    public UserBlockEvent(String userId) {
        this.userId = userId;
    }
}
