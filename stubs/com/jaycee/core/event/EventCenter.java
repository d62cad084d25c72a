package com.jaycee.core.event;

import in.srain.cube.app.lifecycle.IComponentContainer;

/**
 * Stand-in for the utility library's event centre: binds a receiver to a container (an Activity or
 * Fragment with cube's component list), so that the receiver is unregistered from
 * {@link EventBusHolder} when the container is destroyed.
 */
public class EventCenter {

    public static <T extends EventObserver> T bindContainerAndHandler(IComponentContainer container, T handler) {
        container.addComponent(handler);
        return handler;
    }
}
