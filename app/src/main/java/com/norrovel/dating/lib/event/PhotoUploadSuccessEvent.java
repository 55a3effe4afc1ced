package com.norrovel.dating.lib.event;

/** Posted when the user's own photo has been uploaded; needPending: it waits for approval. */
public class PhotoUploadSuccessEvent {
    /**
     * Public and not final, so any receiver can change it.
     */
    public boolean needPending;

    public PhotoUploadSuccessEvent(boolean needPending) {
        this.needPending = needPending;
    }
}
