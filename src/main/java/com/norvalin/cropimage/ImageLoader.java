/*
 * Declares one call that puts the image at a path into an ImageView, given a Context. Because the
 * interface extends Serializable, an implementation can be placed anywhere a Serializable is
 * required, as long as its own fields also serialize.
 */
package com.norvalin.cropimage;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable{
    void displayImage(Context context, String path, ImageView imageView);
}
