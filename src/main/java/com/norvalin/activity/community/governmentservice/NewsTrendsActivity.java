/*
 * Reuses the guide list screen for news, changing the title, the endpoint, detail type 12, which
 * record id goes into the intent, and the row layout.
 */
package com.norvalin.activity.community.governmentservice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.NewsTrendsAdapter;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.Records;

/**
 * 新闻动态列表（社区页“更多”）
 */
public class NewsTrendsActivity extends GuidanceActivity {

    @Override
    String title() {
        return "新闻动态";
    }

    @Override
    String url() {
        return Http.getNewsList;
    }

    @Override
    int detailId() {
        return 12;
    }

    @Override
    String recordId(Records item) {
        // News records are keyed by newsId, not id.
        return item.getNewsId();
    }

    @Override
    BaseQuickAdapter adapter() {
        return new NewsTrendsAdapter(R.layout.item_partyevent, list);
    }
}
