package com.norrovel.dating.lib.event;

/** The signed-in user's photos changed; pages showing them refresh. */
public class PhotoUpdateEvent {
}
