package com.jaycee.core.event;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the utility library's EventBusHolder: the one EventBus on which the request
 * handlers post their results and the screens' receivers get them.
 */
public class EventBusHolder {

    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }
}
