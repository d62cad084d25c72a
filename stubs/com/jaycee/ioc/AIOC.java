package com.jaycee.ioc;

import android.app.Activity;

import com.jaycee.view.ViewInjector;

/** Stand-in for the utility library's other name of the view injector; {@link ViewInjector} does the work. */
public class AIOC {

    public static void inject(Activity activity, Object target) {
        ViewInjector.inject(activity, target);
    }
}
