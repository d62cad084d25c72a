package com.kbeanie.imagechooser.api;

/**
 * Stand-in for the image chooser's listener (the device's camera and gallery, see
 * {@link ImageChooserManager}): the chosen image, or the reason it failed.
 */
public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
