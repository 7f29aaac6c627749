/* Stand-in for SmartRefreshLayout's OnRefreshListener: called when the person pulls the list down. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
