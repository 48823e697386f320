/*
 * Wraps the default EventBus. Registering an object that is already registered, or unregistering
 * one that is not, is skipped instead of reaching EventBus.
 */
package com.xy.manage.annex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 注册和注销 EventBus 订阅者，重复注册或注销都不会出错 */
public class EventBusManager {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusManager event) {
    }
}
