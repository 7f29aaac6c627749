/*
 * The paid bill tab (index 1), which reports to a GetScrollView2 whether its list sits at the top.
 */
package com.norvalin.ijia.fragment;

import android.content.Context;

import com.norvalin.model.BillData;

import java.util.List;

/** BillList's paid tab: its detail shows no pay button. */
public class BillListFragment2 extends BillTabFragment {

    public interface GetScrollView2 {
        void getScroll2(boolean isVisible);
    }

    private GetScrollView2 scroll2;

    public static BillListFragment2 newInstance(List<BillData> list, GetScrollView2 scroll) {
        BillListFragment2 f = new BillListFragment2();
        f.scroll2 = scroll;
        f.setArguments(arguments(list, 1));
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to newInstance wins. Otherwise, as after recreation when the field is
        // lost, the host activity is used if it implements GetScrollView2. With neither, the
        // scroll reports are dropped.
        if (scroll2 == null && context instanceof GetScrollView2) {
            scroll2 = (GetScrollView2) context;
        }
    }

    @Override
    protected void scrolled(boolean top) {
        if (scroll2 != null) {
            scroll2.getScroll2(top);
        }
    }
}
