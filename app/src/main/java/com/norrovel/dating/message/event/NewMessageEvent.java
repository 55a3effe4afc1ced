package com.norrovel.dating.message.event;

import com.norrovel.dating.message.model.Msg;

/** Posted when a received message has been stored. */
public class NewMessageEvent {
    /**
     * This event is also posted when a stored message's send state or type changes, not only on
     * receipt.
     */
    public final Msg msg;

    public NewMessageEvent(Msg msg) {
        this.msg = msg;
    }
}
