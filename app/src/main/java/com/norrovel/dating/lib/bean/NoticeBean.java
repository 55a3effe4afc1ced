/*
 * Holds the five notice counters from the server. Only meet_like_me_count has a setter, so the
 * other counters change only when the bean is replaced.
 */
package com.norrovel.dating.lib.bean;

/** The server's notice counts, kept in App.cache_noticeBean. */
public class NoticeBean extends BaseBean {
    private int meet_like_me_count;
    private int requested_private_album_count;
    private int new_request_my_photo_num;
    private int new_faved_me_count;
    private int new_visitor_count;

    public int getMeet_like_me_count() {
        return meet_like_me_count;
    }

    /**
     * The one counter that code can change in place, without a new request.
     */
    public void setMeet_like_me_count(int meet_like_me_count) {
        this.meet_like_me_count = meet_like_me_count;
    }

    public int getRequested_private_album_count() {
        return requested_private_album_count;
    }

    public int getNew_request_my_photo_num() {
        return new_request_my_photo_num;
    }

    public int getNew_faved_me_count() {
        return new_faved_me_count;
    }

    public int getNew_visitor_count() {
        return new_visitor_count;
    }
}
