package com.jaycee.core.event;

import in.srain.cube.app.lifecycle.LifeCycleComponent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the utility library's event receiver base: a subclass declares public
 * {@code onEvent(T)} methods; once registered it gets each event of those types posted on
 * {@link EventBusHolder}, on the main thread, until the container it is bound to is destroyed.
 * The subclasses may be package-private, which EventBus itself can't call into, so one public
 * subscriber takes every event from the bus and hands it to the matching onEvent methods.
 */
public abstract class EventObserver implements LifeCycleComponent {

    private final Subscriber subscriber = new Subscriber();

    public class Subscriber {
        public void onEventMainThread(Object event) {
            deliver(event);
        }
    }

    public void register() {
        if (!EventBusHolder.getInstance().isRegistered(subscriber)) {
            EventBusHolder.getInstance().register(subscriber);
        }
    }

    public void unregister() {
        EventBusHolder.getInstance().unregister(subscriber);
    }

    void deliver(Object event) {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                method.setAccessible(true);
                try {
                    method.invoke(this, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    @Override
    public void onBecomesPartiallyInvisible() {
    }

    @Override
    public void onBecomesVisible() {
    }

    @Override
    public void onBecomesTotallyInvisible() {
    }

    @Override
    public void onBecomesVisibleFromTotallyInvisible() {
    }

    @Override
    public void onDestroy() {
        unregister();
    }
}
