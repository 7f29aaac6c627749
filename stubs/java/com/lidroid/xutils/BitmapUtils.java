/* Stand-in for xUtils' BitmapUtils: the app only makes one (CurriclumAdapter) and loads its images with Glide,
   so it holds just the context it was made with. */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }
}
