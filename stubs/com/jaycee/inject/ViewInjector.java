package com.jaycee.inject;

import android.app.Activity;
import android.view.View;

/** Stand-in for the utility library's other name of the view injector; com.jaycee.view.ViewInjector does the work. */
public class ViewInjector {

    public static void inject(Activity activity, Object target) {
        com.jaycee.view.ViewInjector.inject(activity, target);
    }

    public static void inject(View root, Object target) {
        com.jaycee.view.ViewInjector.inject(root, target);
    }
}
