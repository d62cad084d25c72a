package com.jaycee.view;

import android.view.View;

/** Stand-in for the utility library's other name of the view injector; {@link ViewInjector} does the work. */
public class ViewInjecter {

    public static void inject(View root, Object target) {
        ViewInjector.inject(root, target);
    }
}
