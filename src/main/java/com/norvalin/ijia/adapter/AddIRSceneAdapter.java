/*
 * Supplies a fixed set of eight infrared appliance types, each with an icon and a label, and
 * reuses item views through a ViewHolder.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.R;

public class AddIRSceneAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public AddIRSceneAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Fixed at eight to match cases 0–7 in getView. A higher count would reach the default
        // branch, which gives an empty label and a background resource of 0.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data list, so each item is just its position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built only for a freshly inflated view and kept as its tag, so recycled
        // views skip the findViewById calls.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.add_ir_scene_item,null);
            holder.name = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String src = "";
        int rid = 0;
        switch (position) {
            case 0:
                rid = R.drawable.ic_air;
                src = "空调";
                break;
            case 1:
                rid = R.drawable.ic_dvd;
                src = "影碟机";
                break;
            case 2:
                rid = R.drawable.ic_fans;
                src = "风扇";
                break;
            case 3:
                rid = R.drawable.ic_stb;
                src = "网络机顶盒";
                break;
            case 4:
                rid = R.drawable.ic_pjt;
                src = "投影仪";
                break;
            case 5:
                // Positions 3 and 5 share the ic_stb icon and differ only in their label.
                rid = R.drawable.ic_stb;
                src = "机顶盒";
                break;
            case 6:
                rid = R.drawable.ic_tv;
                src = "电视";
                break;
            case 7:
                rid = R.drawable.ic_grid_light;
                src = "电灯";
                break;
            default:
                break;
        }
        holder.name.setText(src);
        holder.image.setBackgroundResource(rid);
        return convertView;
    }

    class ViewHolder{
        TextView name;
        ImageView image;
        ImageView checkBox;
    }
}
