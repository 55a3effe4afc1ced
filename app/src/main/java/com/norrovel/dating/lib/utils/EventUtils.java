/*
 * Thin wrappers over the default EventBus, so every page registers and posts on the same bus.
 */
package com.norrovel.dating.lib.utils;

import org.greenrobot.eventbus.EventBus;

/** Cross-page events, all on the default EventBus. */
public class EventUtils {

    public static void registerEventBus(Object subscriber) {
        // The check skips a second registration, which EventBus would otherwise reject with an
        // exception.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
