/*
 * Shows a grid of image files found on external storage, newest first. The user either picks one
 * picture or ticks several, up to the configured limit. Configuration comes from ImageSelector's
 * static field. selected starts as a copy of its pathList and is what the submit button returns. A
 * single pick can be cropped and saved to the cache before returning. A camera shot is saved as
 * JPEG, placed at the top of the grid and picked as if tapped.
 */
package com.norvalin.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The picker ImageSelector.open starts: lists the pictures in the shared Pictures and DCIM folders
 * and in the app's own external files; a tap picks one (single) or ticks it (multi, "完成" returns).
 */
public class ImageSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the camera app, separate from the caller's config.requestCode.
     */
    private static final int REQUEST_CAMERA = 1;
    private ImageConfig config;
    private final List<String> images = new ArrayList<>();
    /**
     * The working pick. Because it is a copy, going back leaves config.pathList unchanged.
     */
    private ArrayList<String> selected;
    private TextView mSubmit;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.config;
        // Without a config set by ImageSelector.open there is nothing to show, so the screen
        // closes.
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_image_selector);
        // A color of 0 means it was not set, so the layout keeps its own color. setStatusBarColor
        // needs API 21.
        if (Build.VERSION.SDK_INT >= 21 && config.steepToolBarColor != 0) {
            getWindow().setStatusBarColor(config.steepToolBarColor);
        }
        if (config.titleBgColor != 0) {
            findViewById(R.id.rl_selector_title).setBackgroundColor(config.titleBgColor);
        }
        TextView mBack = (TextView) findViewById(R.id.mBack);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        TextView mCamera = (TextView) findViewById(R.id.mCamera);
        mSubmit = (TextView) findViewById(R.id.mSubmit);
        if (config.titleTextColor != 0) {
            mBack.setTextColor(config.titleTextColor);
            mTitle.setTextColor(config.titleTextColor);
            mCamera.setTextColor(config.titleTextColor);
        }
        if (config.titleSubmitTextColor != 0) {
            mSubmit.setTextColor(config.titleSubmitTextColor);
        }
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mCamera.setVisibility(config.showCamera ? View.VISIBLE : View.GONE);
        mSubmit.setVisibility(config.mutiSelect ? View.VISIBLE : View.GONE);
        // Must be set before loadImages, which adds preselected paths the scan missed.
        selected = new ArrayList<>(config.pathList);

        loadImages();
        GridView grid = (GridView) findViewById(R.id.gv_images);
        grid.setEmptyView(findViewById(R.id.tv_images_empty));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        updateSubmit();
    }

    private void loadImages() {
        images.clear();
        // getExternalFilesDir can return null, and collect treats a null folder as empty.
        File[] dirs = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getExternalFilesDir(null)};
        List<File> files = new ArrayList<>();
        for (File dir : dirs) {
            collect(dir, files, 0);
        }
        // Newest first: b is compared before a by last-modified time.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            // A path already listed is skipped, so a file reached from two roots shows only once.
            if (!images.contains(f.getAbsolutePath())) {
                images.add(f.getAbsolutePath());
            }
        }
        // Preselected files outside the scanned folders still show if they exist. Each add(0)
        // pushes the earlier ones down, so they end up in reverse order at the top.
        for (String path : selected) {
            if (!images.contains(path) && new File(path).exists()) {
                images.add(0, path);
            }
        }
    }

    private static void collect(File dir, List<File> out, int depth) {
        // A root is depth 0, so folders up to four levels below a root are read and anything
        // deeper is not. listFiles returns null for a folder that can't be read.
        File[] files = dir == null || depth > 4 ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out, depth + 1);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$")) {
                out.add(f);
            }
        }
    }

    private void updateSubmit() {
        // For example, 2 ticked with a limit of 9 reads (2/9). maxCount is 1 in single mode.
        mSubmit.setText("完成(" + selected.size() + "/" + config.maxCount() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSubmit:
                // An empty pick is not returned; the user sees a prompt instead.
                if (selected.isEmpty()) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    ImageSelector.finishWith(this, config, selected);
                }
                break;
            case R.id.mCamera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity checks that a camera app exists, because starting an activity
                // nobody handles throws.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pick(images.get(position));
    }

    private void pick(String path) {
        // Single mode returns straight away, cropped when configured.
        if (!config.mutiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(config.crop ? crop(path) : path);
            ImageSelector.finishWith(this, config, one);
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxCount()) {
            Toast.makeText(this, "最多选择" + config.maxCount() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        updateSubmit();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no output file given, the camera app returns only a small Bitmap in the data extra,
        // and that bitmap is what gets saved.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // config.filePath is a subfolder of the app's external Pictures folder. The file name
            // carries the current time in ms.
            File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), config.filePath);
            String path = save(photo, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
            if (path != null) {
                // Added to the grid before pick so the grid refresh shows the new shot.
                images.add(0, path);
                pick(path);
            }
        }
    }

    /** Cuts the middle of the picture to the aspect asked and scales it to the output size. */
    private String crop(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Decodes at a reduced scale close to the output size. For example, 4000x3000 to 500x500
        // gives min(8, 6) = 6, and the decoder rounds this down to a power of two. An unreadable
        // file gives 0, which is raised to 1.
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / config.outputX, opts.outHeight / config.outputY));
        opts.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, opts);
        // If the file can't be decoded, the original path is returned uncut.
        if (src == null) {
            return path;
        }
        int w = src.getWidth(), h = src.getHeight();
        // Finds the largest centred box with aspectX:aspectY that fits. For example, 1000x750 at
        // 1:1 gives cw = 750 and ch = 750, cut from x 125, y 0.
        int cw = Math.min(w, h * config.aspectX / config.aspectY);
        int ch = Math.min(h, cw * config.aspectY / config.aspectX);
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // Scales to exactly outputX by outputY; the picture stretches if the crop aspect and
        // output aspect differ.
        Bitmap out = Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true);
        String saved = save(out, new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        // If saving to the cache fails, the original path is returned.
        return saved == null ? path : saved;
    }

    private static String save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        // Creates the parent folders. If the file still can't be written, the stream throws and
        // the method returns null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 90, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads images and selected on each bind, so notifyDataSetChanged is enough after a pick
     * changes.
     */
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled views. Every field is set on each bind, so a reused view shows
            // nothing stale.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_selector, parent, false);
            }
            String path = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
            ((TextView) convertView.findViewById(R.id.tv_image_name)).setText(new File(path).getName());
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_select);
            check.setChecked(selected.contains(path));
            check.setVisibility(config.mutiSelect ? View.VISIBLE : View.GONE);
            if (config.imageLoader != null) {
                config.imageLoader.displayImage(ImageSelectorActivity.this, path, image);
            }
            return convertView;
        }
    }
}
