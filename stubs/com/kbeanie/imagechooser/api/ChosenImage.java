package com.kbeanie.imagechooser.api;

/**
 * Stand-in for the image chooser's chosen image (see {@link ImageChooserManager}): the paths of
 * the picture and of its thumbnails; the stand-in makes no thumbnails, so they are the picture
 * itself.
 */
public class ChosenImage {
    private final String path;

    ChosenImage(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return path;
    }

    public String getThumbnailPath() {
        return path;
    }

    public String getSmallThumbnailPath() {
        return path;
    }
}
