package com.norrovel.dating.lib.event;

/** The notice counts (App.cache_noticeBean) have changed. */
public class NoticeEvent {
    /** Set when the counts came fresh from the server. */
    public boolean isFromNoticeService;
}
