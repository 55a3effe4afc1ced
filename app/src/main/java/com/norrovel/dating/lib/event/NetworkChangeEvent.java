package com.norrovel.dating.lib.event;

/** A request has (or has not) reached the server. */
public class NetworkChangeEvent {
    /**
     * Final, so each change of state is a new event.
     */
    public final boolean isAvailable;

    public NetworkChangeEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
