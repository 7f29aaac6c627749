/*
 * The unpaid bill tab (index 0), which reports to a GetScrollView whether its list sits at the
 * top.
 */
package com.norvalin.ijia.fragment;

import android.content.Context;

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
        // The listener lives only in a field, not in the arguments, so after the system recreates
        // the fragment it stays null until onAttach finds it.
        f.scroll = scroll;
        f.setArguments(arguments(list, 0));
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (scroll == null && context instanceof GetScrollView) {
            scroll = (GetScrollView) context;
        }
    }

    @Override
    protected void scrolled(boolean top) {
        if (scroll != null) {
            scroll.getScroll(top);
        }
    }
}
