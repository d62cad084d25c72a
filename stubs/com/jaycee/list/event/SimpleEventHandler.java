package com.jaycee.list.event;

import com.jaycee.core.event.EventObserver;

/** Stand-in for the utility library's list event handler: another name of {@link EventObserver}. */
public abstract class SimpleEventHandler extends EventObserver {
}
