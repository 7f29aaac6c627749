/*
 * Shows one image per item by loading its url with Glide into the image view of the row layout the
 * caller passes in, so that layout must contain R.id.image.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.ReleaseDetailImagelist;

import java.util.List;

/** The photos of the goods on a release pass. */
public class ReleaseDetailimgAdapter extends BaseQuickAdapter<ReleaseDetailImagelist, BaseViewHolder> {

    public ReleaseDetailimgAdapter(@LayoutRes int layoutResId, @Nullable List<ReleaseDetailImagelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleaseDetailImagelist item) {
        // Fades the picture in once it has loaded.
        Glide.with(mContext).load(item.getUrl()).crossFade().into((ImageView) helper.getView(R.id.image));
    }
}
