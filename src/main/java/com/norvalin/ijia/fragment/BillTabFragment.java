/*
 * Base of both bill tabs. It stores the bill list and tab index in fragment arguments, rebuilds
 * them in onCreate and shows each bill's date and price in a plain ListView. A tap opens the
 * detail screen, and every scroll is forwarded to the subclass's scrolled hook. Subclasses differ
 * only in the index they pass and where scroll reports go.
 */
package com.norvalin.ijia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.ijia.BillDetails;
import com.norvalin.ijia.R;
import com.norvalin.model.BillData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A tab of BillList: the bills of the list BillList fills; a row opens BillDetails with the bill. */
abstract class BillTabFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected List<BillData> list;
    protected int index; // 1: the paid tab, whose detail shows no pay button

    /** The list and index as arguments, read back in onCreate, also when the system recreates the tab (rotation,
     *  restore). */
    static Bundle arguments(List<BillData> list, int index) {
        Bundle args = new Bundle();
        // The cast needs a Serializable list such as ArrayList; any other List implementation
        // throws ClassCastException here.
        args.putSerializable("list", (Serializable) list);
        args.putInt("index", index);
        return args;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (List<BillData>) getArguments().getSerializable("list");
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView lv = new ListView(getActivity());
        // Each tab gets its own view id, so the two lists' saved scroll state does not collide
        // when both tab views sit in one activity.
        lv.setId(index == 1 ? R.id.lv_paid : R.id.lv_unpaid);
        lv.setAdapter(new BillAdapter());
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(this);
        return lv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillData bill = list.get(position);
        Intent intent = new Intent(getActivity(), BillDetails.class);
        intent.putExtra("billItemList", bill);
        intent.putExtra("billId", bill.getBillId());
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Top means the first row is at least partly visible, so a list scrolled by a few pixels
        // still counts as at top. This runs on every scroll event, so the hook should stay cheap.
        scrolled(firstVisibleItem == 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** Tells BillList whether the list is scrolled to its top. */
    protected abstract void scrolled(boolean top);

    class BillAdapter extends JwyBaseAdapter<BillData> {
        BillAdapter() {
            // The adapter shares the fragment's list, so onCreate must have set the list before
            // onCreateView builds the adapter.
            super(getActivity(), BillTabFragment.this.list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bill, parent, false);
            }
            BillData bill = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(bill.getBillCreateTime())));
            ((TextView) convertView.findViewById(R.id.tv_money)).setText(bill.getBillPrice() + "元");
            return convertView;
        }
    }
}
