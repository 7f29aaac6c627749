/* Stand-in for SmartRefreshLayout's OnLoadmoreListener: called when the person pulls the list up at its end. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
