package com.jaycee.d;

import android.view.View;

import com.jaycee.view.ViewInjector;

/** Stand-in for the utility library's view injector under its short name; {@link ViewInjector} does the work. */
public class a_2 {

    public static void a(View root, Object target) {
        ViewInjector.inject(root, target);
    }
}
