/*
 * Turns a list of bill detail entries into rows showing the item name, the first type price, the
 * item count and the item price. Rows are reused through a ViewHolder.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.model.BillDetailList;

import java.util.List;

public class BillDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<BillDetailList> billDataList;
    private LayoutInflater inflater;

    public BillDetailsAdapter(Context context, List<BillDetailList> billDataList) {
        mContext = context;
        // The list is kept by reference, not copied, so changes to it appear after
        // notifyDataSetChanged.
        this.billDataList = billDataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return billDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return billDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups run only when a row is first inflated. The holder stored as the tag serves
        // recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bill_details_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.feilv = (TextView) convertView.findViewById(R.id.feilv);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(billDataList.get(position).getItemName());

        // Only the first entry of getTypePrices is shown. An empty list leaves the field blank
        // instead of calling get(0), but the list itself must not be null.
        if (billDataList.get(position).getTypePrices().size() > 0) {
            holder.feilv.setText("" + billDataList.get(position).getTypePrices().get(0).getPrice());
        } else {
            holder.feilv.setText("");
        }

        // Concatenating with "" turns each getter result into text, so a count of 3 shows as "3".
        holder.count.setText("" + billDataList.get(position).getItemNumber());
        holder.price.setText("" + billDataList.get(position).getItemPrice());
        return convertView;
    }

    class ViewHolder {
        TextView name, feilv, count, price;
    }
}
