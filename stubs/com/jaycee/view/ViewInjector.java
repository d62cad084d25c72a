package com.jaycee.view;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for the utility library's view injection: sets each field of a holder object (an
 * Activity, a Fragment, a view holder) that carries one of the library's view annotations to the
 * view with that id under a root view. The library's other injector names call this one.
 */
public class ViewInjector {

    public static void inject(Activity activity, Object target) {
        inject(activity.getWindow().getDecorView(), target);
    }

    public static void inject(View root, Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            int id = idOf(field);
            if (id == 0) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(target, root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The view id named by the field's annotation, or 0 when it has none. */
    private static int idOf(Field field) {
        com.jaycee.view.annotation.ViewInject viewInject =
                field.getAnnotation(com.jaycee.view.annotation.ViewInject.class);
        if (viewInject != null) {
            return viewInject.id() != 0 ? viewInject.id() : viewInject.value();
        }
        com.jaycee.inject.annotation.ViewInject injectViewInject =
                field.getAnnotation(com.jaycee.inject.annotation.ViewInject.class);
        if (injectViewInject != null) {
            return injectViewInject.id() != 0 ? injectViewInject.id() : injectViewInject.value();
        }
        com.jaycee.inject.annotation.InjectView injectView =
                field.getAnnotation(com.jaycee.inject.annotation.InjectView.class);
        if (injectView != null) {
            return injectView.id() != 0 ? injectView.id() : injectView.value();
        }
        com.jaycee.ioc.annotation.InjectView iocInjectView =
                field.getAnnotation(com.jaycee.ioc.annotation.InjectView.class);
        return iocInjectView == null ? 0 : iocInjectView.id();
    }
}
