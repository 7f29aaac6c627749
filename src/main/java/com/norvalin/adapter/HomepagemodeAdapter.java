/*
 * Shows Homepagemode entries as rows, each with a title text and an image.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.Homepagemode;

import java.util.List;

import org.litepal.R;

public class HomepagemodeAdapter extends BaseQuickAdapter<Homepagemode, BaseViewHolder> {


    public HomepagemodeAdapter(@LayoutRes int layoutResId, @Nullable List<Homepagemode> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Homepagemode item) {
        helper.setText(R.id.text, item.getTitle());
        // getImageResource is used as a resource id, so it must name a drawable in the app. The
        // image is set from the app's resources, not loaded from a URL.
        helper.setImageResource(R.id.image, item.getImageResource());

    }
}
