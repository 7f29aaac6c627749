package com.norvalin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks picked photos and turns them into the base64 text the upload requests carry.
 */
public class ImageUtils {

    public static Uri getSaveUriAll(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** The image at uri, scaled down (by powers of two) until its longer side is at most size. */
    public static Bitmap getThumbnail(Context context, Uri uri, int size) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > size) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        return bitmap;
    }

    /** The image file decoded at 1/sampleSize of its size. */
    public static Bitmap compressImage(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Scales to width x height; keepRatio fits it inside that box instead. */
    public static Bitmap reduce(Bitmap bitmap, int width, int height, boolean keepRatio) {
        if (keepRatio) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** JPEG (quality 80) as base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
