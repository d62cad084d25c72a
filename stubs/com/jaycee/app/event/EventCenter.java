package com.jaycee.app.event;

import com.jaycee.core.event.EventObserver;

import in.srain.cube.app.lifecycle.IComponentContainer;

/** Stand-in for the utility library's other name of the event centre; com.jaycee.core.event.EventCenter does the work. */
public class EventCenter {

    public static <T extends EventObserver> T bind(IComponentContainer container, T observer) {
        return com.jaycee.core.event.EventCenter.bindContainerAndHandler(container, observer);
    }
}
