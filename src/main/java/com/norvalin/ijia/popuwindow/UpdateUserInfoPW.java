/*
 * Builds a focusable list popup whose title and items are chosen by indexing TITLES and CHOICES at
 * type - 1, so type must be 1, 2 or 3 or the constructor throws ArrayIndexOutOfBoundsException. A
 * tap on an item writes it into the shared UserInfo, sets the matching TextView in the activity,
 * calls updateUserInfo and closes; the cancel view only closes.
 */
package com.norvalin.ijia.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvalin.ijia.MemberInfoActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.UserInfo;

/** Picks the sex (type 1), education (2) or job (3) of the profile from a list at the bottom of the screen; the
 *  pick goes into the UserInfo, onto the profile's row and to the server (MemberInfoActivity.updateUserInfo). */
public class UpdateUserInfoPW extends PopupWindow {
    /**
     * Row i holds the choices for type i + 1; the rows differ in length (2, 8 and 10 entries).
     */
    private static final String[][] CHOICES = {
            {"男", "女"},
            {"小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士"},
            {"学生", "工人", "教师", "医生", "工程师", "公务员", "个体经营", "自由职业", "退休", "其他"}};
    /**
     * Titles in the same order as the rows of CHOICES.
     */
    private static final String[] TITLES = {"性别", "学历", "职业"};

    public UpdateUserInfoPW(final MemberInfoActivity activity, View anchor, final int type, final UserInfo userInfo) {
        super(LayoutInflater.from(activity).inflate(R.layout.pw_update_user_info, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_pw_title)).setText(TITLES[type - 1]);
        ListView list = (ListView) view.findViewById(R.id.lv_choice);
        // Kept final so the click listener can capture it; the adapter shows the array in order,
        // so a list position indexes it directly.
        final String[] items = CHOICES[type - 1];
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // For example type 2 and position 5 pick the sixth education entry, which goes to
                // setSchool and is shown in tv_school.
                String pick = items[position];
                int shown;
                if (type == 1) {
                    userInfo.setSex(pick);
                    shown = R.id.tv_sex;
                } else if (type == 2) {
                    userInfo.setSchool(pick);
                    shown = R.id.tv_school;
                } else {
                    userInfo.setJob(pick);
                    shown = R.id.tv_professional;
                }
                ((TextView) activity.findViewById(shown)).setText(pick);
                // UserInfo is changed before this call, so updateUserInfo receives the new value.
                activity.updateUserInfo(userInfo);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
