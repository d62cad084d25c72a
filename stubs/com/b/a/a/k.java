package com.b.a.a;

/**
 * Stand-in for the image chooser's listener (the device's camera and gallery, see {@link l}):
 * a(chosen image) or b(reason it failed).
 */
public interface k {
    void a(e media);

    void b(String error);
}
