/* Stand-in for the youth Banner library's ImageLoader: the app's loader puts one slide's image (path: url,
   file or resource) into the ImageView the banner made for it. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
