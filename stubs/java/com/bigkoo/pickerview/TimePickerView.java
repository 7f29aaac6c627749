/* Stand-in for Android-PickerView's TimePickerView: a dialog with a number field for each part setType shows
   (年 月 日 时 分 秒), filled from setDate; 确定 reports the date through OnTimeSelectListener, its shown date parts
   (年 月 日) held inside setRangDate's range; hours and minutes stay free. Parts not shown keep the set date's values. */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.ijia.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] IDS = {R.id.picker_year, R.id.picker_month, R.id.picker_day,
            R.id.picker_hour, R.id.picker_minute, R.id.picker_second};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private Calendar date;

    private TimePickerView(Builder builder) {
        this.b = builder;
        this.date = (Calendar) builder.date.clone();
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        final LinearLayout row = new LinearLayout(b.context);
        final EditText[] inputs = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) {
                continue;
            }
            inputs[i] = new EditText(b.context);
            inputs[i].setId(IDS[i]);
            inputs[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            inputs[i].setTextSize(b.contentSize);
            inputs[i].setText(String.valueOf(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0)));
            row.addView(inputs[i]);
            TextView label = new TextView(b.context);
            label.setText(b.labels[i]);
            row.addView(label);
        }
        new AlertDialog.Builder(b.context).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar picked = (Calendar) date.clone();
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (inputs[i] != null && inputs[i].length() > 0) {
                            int value = Integer.parseInt(inputs[i].getText().toString());
                            // Each value is taken as typed with no bound for its field, unlike
                            // Android-PickerView's wheels, which offer only valid values; the
                            // lenient Calendar rolls out-of-range values over instead, so month 13
                            // of 2020 gives January 2021 and day 31 of April gives 1 May.
                            picked.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
                        }
                    }
                    Calendar limit = b.startDate != null && day(picked) < day(b.startDate) ? b.startDate
                            : b.endDate != null && day(picked) > day(b.endDate) ? b.endDate : null;
                    for (int i = 0; limit != null && i < 3; i++) {
                        if (b.type[i]) {
                            picked.set(FIELDS[i], limit.get(FIELDS[i]));
                        }
                    }
                    b.listener.onTimeSelect(picked.getTime(), row);
                })
                .show();
    }

    private static int day(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
