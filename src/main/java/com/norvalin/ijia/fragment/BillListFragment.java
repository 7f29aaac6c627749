package com.norvalin.ijia.fragment;

import com.norvalin.model.BillData;

import java.util.List;

/** BillList's unpaid tab. */
public class BillListFragment extends BillTabFragment {

    public interface GetScrollView {
        void getScroll(boolean isVisible);
    }

    private GetScrollView scroll;

    public static BillListFragment newInstance(List<BillData> list, GetScrollView scroll) {
        BillListFragment f = new BillListFragment();
        f.list = list;
        f.scroll = scroll;
        return f;
    }

    @Override
    protected void scrolled(boolean top) {
        if (scroll != null) {
            scroll.getScroll(top);
        }
    }
}
