/*
 * Maps a photo file's EXIF orientation tag to a rotation in degrees.
 */
package com.norvalin.util;

import android.media.ExifInterface;

import java.io.IOException;

public class RotateImage {

    /** How far the photo at path is turned (0, 90, 180 or 270), from its EXIF orientation. */
    public static int readImageDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored or transposed orientations, a missing tag and ORIENTATION_NORMAL all fall
            // to default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read also answers 0, so it looks the same as an upright photo.
            return 0;
        }
    }
}
