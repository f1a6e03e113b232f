/*
 * Static pass-through to EventBus.getDefault(), so all callers share one bus; each register needs
 * a matching unregister.
 */
package com.welvito.easycharging.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers with the default EventBus.
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
