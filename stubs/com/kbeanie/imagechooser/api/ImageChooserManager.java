package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for the image chooser library: it hands the picking to the device, the camera
 * (type 291) or the gallery (type 294), with the type as request code, and gives the listener the
 * chosen picture's file path: the camera's output file, or the gallery's file (a picture that is
 * no file is copied into the app's pictures folder).
 */
public class ImageChooserManager {
    private static final int CAMERA = 291;

    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private String path;

    public ImageChooserManager(Activity activity, int type, boolean thumbnails) {
        this.activity = activity;
        this.type = type;
    }

    /** Sets the listener. */
    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Camera: readies the folder the pictures go to. The stand-in clears no earlier picture there,
     * since a saved portrait may still name one.
     */
    public void clearOldFiles() {
        folder().mkdirs();
    }

    /** Opens the camera or the gallery; returns the camera's output path (null for the gallery). */
    public String choose() {
        Intent intent;
        if (type == CAMERA) {
            path = new File(folder(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(path)));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        activity.startActivityForResult(intent, type);
        return path;
    }

    /** After a recreation: the camera's output path from before. */
    public void reinitialize(String path) {
        this.path = path;
    }

    /** The device's answer to {@link #choose()}. */
    public void submit(int requestCode, Intent data) {
        String chosen = type == CAMERA ? path : fromGallery(data);
        if (chosen != null && new File(chosen).isFile()) {
            listener.onImageChosen(new ChosenImage(chosen));
        } else {
            listener.onError("No picture was chosen");
        }
    }

    private String fromGallery(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(folder(), System.currentTimeMillis() + ".jpg");
        copy.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private File folder() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
