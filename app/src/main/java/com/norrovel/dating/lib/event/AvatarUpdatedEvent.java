package com.norrovel.dating.lib.event;

/** The signed-in user's main photo changed. */
public class AvatarUpdatedEvent {
    /**
     * Final, so it is fixed when the event is created.
     */
    public final boolean updated;

    public AvatarUpdatedEvent(boolean updated) {
        this.updated = updated;
    }
}
