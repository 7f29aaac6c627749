package com.norvalin.ijia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads network pictures with Glide; initImageLoad holds the context the loads run in. */
public class ImageLoadUtils {

    public static Object[] initImageLoad(Context context) {
        return new Object[]{context};
    }

    public static void loadImage(Object[] imageLoadObj, String url, ImageView imageView) {
        Glide.with((Context) imageLoadObj[0]).load(url).crossFade().into(imageView);
    }
}
