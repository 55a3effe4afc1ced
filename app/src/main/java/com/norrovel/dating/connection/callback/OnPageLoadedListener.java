package com.norrovel.dating.connection.callback;

import com.norrovel.dating.lib.event.NoticeEvent;

/** Told when a connection page has changed the notice counts (App.cache_noticeBean). */
public interface OnPageLoadedListener {
    void onPageLoaded(NoticeEvent event);
}
