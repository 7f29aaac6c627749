/*
 * Shows release-pass requests in a classic BaseAdapter list. getView inflates item_peleasepass
 * only when no recycled row is offered, and caches the row's views in a Blurb holder through
 * setTag, so later binds skip the findViewById lookups. Each bind fills the text fields from the
 * record at that position and loads the head image with Glide. It then maps the numeric pass
 * status to a label and a rounded-badge drawable, and formats the pass time as a date. The adapter
 * reads the caller's list directly for both the count and each row.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvalin.ijia.R;
import com.norvalin.model.ReleasePass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReleasePass2Adapter  extends BaseAdapter {
    Context context;
    private LayoutInflater layoutInflater;
    private List<ReleasePass> carts;

    public ReleasePass2Adapter(Context context, List<ReleasePass> date) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // The list is kept by reference, so getCount and getView see any later changes made to it.
        this.carts = date;
    }

    @Override
    public int getCount() {
        return carts.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the boxed position itself, the same value getItemId returns, rather than the
        // record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Blurb blurb;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder built. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            blurb = new Blurb();
            // Inflating with a null root means the layout params declared on the item layout's
            // root are not applied against the parent.
            convertView = layoutInflater.inflate(R.layout.item_peleasepass, null);
            blurb.username = (TextView) convertView.findViewById(R.id.username);
            blurb.role = (TextView)convertView.findViewById(R.id.role);
            blurb.address = (TextView) convertView.findViewById(R.id.address);
            blurb.content = (TextView) convertView.findViewById(R.id.content);
            blurb.passTime = (TextView) convertView.findViewById(R.id.passTime);
            blurb.passStatus = (TextView) convertView.findViewById(R.id.passStatus);
            blurb.mHeadPortrait = (RoundedImageView) convertView.findViewById(R.id.mHeadPortrait);
            convertView.setTag(blurb);
        }else {
            blurb = (Blurb) convertView.getTag();
        }
        blurb.username.setText(carts.get(position).getUsername());
        blurb.role.setText(carts.get(position).getRole());
        blurb.address.setText(carts.get(position).getAddress());
        blurb.content.setText(carts.get(position).getContent());


        Glide.with(context).load(carts.get(position).getHeadImg()).crossFade().into(blurb.mHeadPortrait);
        // Statuses 0 to 6 each set both a label and a badge drawable. Any other value leaves the
        // label and background as they were.
        if (carts.get(position).getPassStatus() == 0){
            blurb.passStatus.setText("待物业审批");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_lanse));
        }else if (carts.get(position).getPassStatus() == 1){
            blurb.passStatus.setText("待门卫检查");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_huangse));
        }else if (carts.get(position).getPassStatus() == 2){
            blurb.passStatus.setText("审核被拒绝");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_red));
        }else if (carts.get(position).getPassStatus() == 3){
            blurb.passStatus.setText("已放行");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_lushe));
        }else if (carts.get(position).getPassStatus() == 4){
            blurb.passStatus.setText("门卫拒绝放行");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_red));
        }else if (carts.get(position).getPassStatus() == 5) {
            blurb.passStatus.setText("已撤销");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_huise));
        }else if (carts.get(position).getPassStatus() == 6) {
            blurb.passStatus.setText("已过期");
            blurb.passStatus.setBackground(context.getResources().getDrawable(R.drawable.btn_daojiao_huise));
        }


        // The pass time is read as epoch milliseconds and formatted in the device's default time
        // zone. For example, 86400000 formats as 1970-01-02 in UTC.
        Date date = new Date(carts.get(position).getPassTime());
        // If formatting throws, the catch leaves this empty string, and the time field shows
        // blank.
        String strs = "";
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            strs = sdf.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        blurb.passTime.setText(strs);

        return convertView;
    }

    /**
     * View holder that each row carries in its tag. It holds the six text views and the head
     * portrait, which are found once per inflated row.
     */
    class Blurb {
        TextView username,address,content,passTime,passStatus,role;
        com.makeramen.roundedimageview.RoundedImageView mHeadPortrait;

    }
}
