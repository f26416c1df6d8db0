/*
 * Shares state between screens through one application object: onCreate stores it for getInstance,
 * which returns null before then. imageList is the one ordered list that other screens read and
 * change, and the static flags live outside any instance.
 */
package com.obbevik.videomaker.util;

import android.app.Application;

import java.util.ArrayList;

import model.ImageData;

/**
 * The running application: holds the images of the video being made and the flags that tell
 * whether start and end images have been put around them.
 */
public class MyApplication extends Application {
    public static boolean startEndEnabled;
    public static boolean startImageUpdated;
    public static boolean endImageUpdated;
    public static boolean startEndAdded;
    private static MyApplication instance;
    public ArrayList<ImageData> imageList = new ArrayList<>();
    public boolean editMode;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The images picked for the video: imageList itself, not a copy.
     */
    public ArrayList<ImageData> getSelectedImages() {
        return imageList;
    }

    /**
     * Takes the entry at index out of imageList, so that a new image can take its place.
     */
    public void updateImageAt(int index) {
        // Later entries shift down one place, and an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        imageList.remove(index);
    }
}
