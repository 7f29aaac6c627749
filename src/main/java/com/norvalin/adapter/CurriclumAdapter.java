/*
 * Feeds PartyEducation courses to a ListView, one row per course, with a cover image, a title, a
 * count, the hours and a required or elective label. Row views are reused through a ViewHolder
 * kept in the view's tag. Tapping a row opens CurriculumDetailActivity with that course's
 * curriculumId as an extra.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.norvalin.activity.community.partyserve.CurriculumDetailActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyEducation;

import java.util.List;

public class CurriclumAdapter extends BaseAdapter {

    private List<PartyEducation> Data;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private Context context;

    public CurriclumAdapter(Context context, List<PartyEducation> Data) {
        this.Data = Data;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return Data.size();
    }

    @Override
    public Object getItem(int position) {
        return Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_currilumlist, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_newspic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_newsname);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_newsdate);
            holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_newspl);
            holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_newszan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PartyEducation dataEntity = Data.get(position);
        // The same drawable serves as placeholder and error image, so a recycled row shows it, not
        // the previous course's cover, until the new image arrives or the load fails.
        Glide.with(context).load(dataEntity.getImage()).placeholder(R.mipmap.tingcheweia).error(R.mipmap.tingcheweia).into(holder.iv_pic);
        holder.tv_name.setText(dataEntity.getTitle());
        // The count is followed by "条" and the duration by "学时", so a duration of 2 shows as
        // "2学时".
        holder.tv_date.setText(dataEntity.getCrCount()+"条");
        holder.tv_pl.setText(dataEntity.getDuration()+"学时");
        // Only an isObligatory value of exactly 1 gives "必修"; 0 or any other value gives "选修".
        if (dataEntity.getIsObligatory()==1){
            holder.tv_zan.setText("必修");
        }else {
            holder.tv_zan.setText("选修");
        }

        // A new listener is set on every bind, so a recycled view opens the course now shown in
        // that row. dataEntity is final so the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CurriculumDetailActivity.class);
                intent.putExtra("curriculumId", dataEntity.getCurriculumId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_date;
        TextView tv_pl;
        TextView tv_zan;
    }
}
