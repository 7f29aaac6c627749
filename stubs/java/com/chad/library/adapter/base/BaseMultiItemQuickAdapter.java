/* Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: a BaseQuickAdapter whose rows
   take the layout registered with addItemType for each item's MultiItemEntity.getItemType(). */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int rowLayout(int position) {
        return layouts.get(mData.get(position).getItemType());
    }
}
