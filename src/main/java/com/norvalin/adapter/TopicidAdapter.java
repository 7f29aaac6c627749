package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.TopicList;

import java.util.List;

public class TopicidAdapter extends BaseQuickAdapter<TopicList, BaseViewHolder> {
    public TopicidAdapter(@LayoutRes int layoutResId, @Nullable List<TopicList> data) {
        super(layoutResId, data);
    }

    /**
     * Seven backgrounds, used in turn.
     */
    int [] image = {R.drawable.mayouquan,R.drawable.chongwuquan,R.drawable.gouwuquan,R.drawable.lvyouquan,R.drawable.huodongquan,R.drawable.qinziquan,R.drawable.zhihuanquan};
    @Override
    protected void convert(BaseViewHolder helper, TopicList item) {
        helper.setText(R.id.name,item.getName());
        // The background follows the row's data position: the first row gets image[0], the eighth wraps
        // back to image[0], and rows bound again after scrolling keep the same one.
        helper.setBackgroundRes(R.id.name, image[(helper.getLayoutPosition() - getHeaderLayoutCount())%7]);
    }
}
