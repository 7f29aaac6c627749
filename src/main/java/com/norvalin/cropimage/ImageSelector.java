/*
 * Keeps the picker's configuration in a static field so ImageSelectorActivity can read it after
 * open starts that activity. It also lays the chosen paths out as thumbnails in the caller's
 * container. open must run before the picker is created. finishWith is how the picker returns a
 * pick: it copies the result into pathList, redraws the container, then sets the result intent and
 * finishes the picker.
 */
package com.norvalin.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Opens the picture picker (ImageSelectorActivity) for config. The pick comes back to the
 * activity's onActivityResult under config's requestCode, in the extra "select_result"
 * (ArrayList of file paths); config's pathList and container show it too.
 */
public class ImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Set by open and read by the picker's onCreate. A later open replaces it.
     */
    static ImageConfig config;

    public static void open(Activity activity, ImageConfig config) {
        ImageSelector.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }

    /** Lays the paths of c.pathList out in c.container, c.rowImageCount a row. */
    static void showContainer(final ImageConfig c) {
        if (c.container == null) {
            return;
        }
        Context context = c.container.getContext();
        // Each call rebuilds the whole container from pathList, so removals and new picks redraw
        // from scratch.
        c.container.removeAllViews();
        if (c.container instanceof LinearLayout) {
            ((LinearLayout) c.container).setOrientation(LinearLayout.VERTICAL);
        }
        // Each cell is a square of screen width divided by cells per row. For example, 1080 px
        // with 3 per row gives 360 px cells with 18 px padding.
        int side = context.getResources().getDisplayMetrics().widthPixels / c.rowImageCount;
        int pad = side / 20;
        LinearLayout row = null;
        for (int i = 0; i < c.pathList.size(); i++) {
            // A new row starts at every multiple of rowImageCount (items 0, 3, 6 with 3 per row).
            // Item 0 always opens a row, so row is never null below.
            if (i % c.rowImageCount == 0) {
                row = new LinearLayout(context);
                // The weight sum equals the per-row count and each cell has weight 1, so a short
                // last row leaves empty space instead of stretching its cells.
                row.setWeightSum(c.rowImageCount);
                c.container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            }
            final String path = c.pathList.get(i);
            FrameLayout cell = new FrameLayout(context);
            cell.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (c.imageLoader != null) {
                c.imageLoader.displayImage(context, path, image);
            }
            if (c.containerDelete) {
                TextView delete = new TextView(context);
                delete.setText("×");
                delete.setTextSize(20);
                delete.setPadding(pad, 0, pad, 0);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first equal path from the caller's list and redraws the
                        // grid.
                        c.pathList.remove(path);
                        showContainer(c);
                    }
                });
                cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Puts the pick into c.pathList and c.container, and answers it to the caller. */
    static void finishWith(Activity picker, ImageConfig c, ArrayList<String> result) {
        // Skipped when result is pathList itself, because clearing it first would also empty the
        // result.
        if (c.pathList != result) {
            c.pathList.clear();
            c.pathList.addAll(result);
        }
        showContainer(c);
        // The extra holds a copy of result, not the list itself.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(result)));
        picker.finish();
    }
}
