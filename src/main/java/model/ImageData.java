/*
 * Holds one image's file path, which stays null until set.
 */
package model;

/**
 * One image of the video being made.
 */
public class ImageData {
    public String imagePath;
}
