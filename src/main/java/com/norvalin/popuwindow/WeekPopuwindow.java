/*
 * Shows a centred weekday picker with seven check boxes and cancel and confirm buttons. It dims
 * the host activity while open. On confirm it passes seven 0/1 flags to a WeekSelect callback and
 * then closes. The Context must be an Activity, because show and dismiss cast it to reach the
 * window.
 */
package com.norvalin.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.util.AppUtils;

public class WeekPopuwindow extends PopupWindow implements View.OnClickListener{
    /**
     * Receives the seven day flags on confirm; only the two-argument constructor sets it.
     */
    private WeekSelect weekSelect;
    private Context context;
    private LinearLayout mLayout;
    TextView mNegative;
    TextView mPositive;

    /**
     * check1 through check7 map in order to the day1 through day7 arguments of the callback.
     */
    CheckBox check1, check2, check3, check4, check5, check6, check7;

    public WeekPopuwindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WeekPopuwindow(Context context, WeekSelect weekselect) {
        super(context);
        this.context = context;
        this.weekSelect = weekselect;
        initView();
    }

    void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Giving the popup a background drawable lets outside touches and back presses close it
        // alongside setOutsideTouchable and setFocusable.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // The whole layout becomes the popup content; mLayout is the inner container that show
        // resizes.
        View view = LayoutInflater.from(context).inflate(R.layout.week_popuwindow, null);
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        mNegative = (TextView) view.findViewById(R.id.mNegative);
        mPositive = (TextView) view.findViewById(R.id.mPositive);

        check1 = (CheckBox) view.findViewById(R.id.check1);
        check2 = (CheckBox) view.findViewById(R.id.check2);
        check3 = (CheckBox) view.findViewById(R.id.check3);
        check4 = (CheckBox) view.findViewById(R.id.check4);
        check5 = (CheckBox) view.findViewById(R.id.check5);
        check6 = (CheckBox) view.findViewById(R.id.check6);
        check7 = (CheckBox) view.findViewById(R.id.check7);

        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
        this.setContentView(view);
    }


    public void show() {

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // Sets the inner container to 80% of the first value from getScreenHW; for example 1080
        // becomes 864.
        param.width = (int) (AppUtils.getScreenHW((Activity)context)[0]*0.8);
        param.gravity = Gravity.CENTER;
        WindowManager.LayoutParams params=((Activity)context).getWindow().getAttributes();
        // Fades the activity window to half opacity while the popup is open; dismiss sets it back
        // to 1.
        params.alpha=0.5f;
        ((Activity)context).getWindow().setAttributes(params);
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Anchors the popup to the activity's content view, centred with no offset.
        showAtLocation((View) ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER,0, 0);

    }

    /**
     * Also runs when the popup closes from an outside touch or back press, so the activity's
     * opacity is always restored.
     */
    public void dismiss(){

        WindowManager.LayoutParams attributes = ((Activity)context).getWindow().getAttributes();
        attributes.alpha=1f;
        ((Activity)context).getWindow().setAttributes(attributes);
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mNegative:
                this.dismiss();
                break;
            case R.id.mPositive:
                /**获取复选框选中状态*/
                int day1=0, day2=0, day3=0, day4=0, day5=0, day6=0, day7=0;
                // Each checked box yields 1 and each unchecked box stays 0; checking boxes 1 and 3
                // gives (1,0,1,0,0,0,0).
                if (check1.isChecked()) {day1=1;}
                if (check2.isChecked()) {day2=1;}
                if (check3.isChecked()) {day3=1;}
                if (check4.isChecked()) {day4=1;}
                if (check5.isChecked()) {day5=1;}
                if (check6.isChecked()) {day6=1;}
                if (check7.isChecked()) {day7=1;}

                // The callback runs before dismiss, so the window is still dimmed when the caller
                // reacts.
                weekSelect.weekSelect(day1, day2, day3, day4, day5, day6, day7);
                this.dismiss();
                break;

            default:
                break;
        }
    }


    /**传递值*/
    public interface WeekSelect {
        /**
         * Each argument is 1 if that day's box was checked, otherwise 0.
         */
        public void weekSelect(int day1, int day2, int day3, int day4, int day5, int day6, int day7);

    }
}
