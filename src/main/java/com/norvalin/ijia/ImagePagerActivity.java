/*
 * Shows a list of image URLs full screen in a ViewPager, one Glide-loaded ImageView per page, with
 * an "n/total" indicator. The static starter packs the URLs and start index into the intent, and
 * onCreate reads them back into the urls field. That field is shared by the adapter and
 * showIndicator, so it is set before the adapter is attached. A page-change listener keeps the
 * indicator in step with swipes, and the start index is shown directly as well.
 */
package com.norvalin.ijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Full-screen pictures, one a page, opened at the given index; a tap on a picture closes it. */
public class ImagePagerActivity extends Activity {
    private static final String EXTRA_URLS = "image_urls";
    private static final String EXTRA_INDEX = "image_index";
    private List<String> urls;
    private TextView indicator;

    public static void startImagePagerActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type, while callers may pass any List.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_INDEX, position);
        // A context that is not an Activity, such as the Application, has no task of its own, so
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        indicator = (TextView) findViewById(R.id.tv_pager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Pages are built only when the pager asks for them, so each image loads as its
                // page comes near; position indexes urls directly.
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).crossFade().into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        // Sets the indicator even when no page change is reported, for example when the screen
        // opens at index 0; with 3 URLs and index 1 it reads "2/3".
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so page 0 of 5 shows "1/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
