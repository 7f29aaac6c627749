/*
 * Shows a watch's step counts either for one day as hourly bars or for one month as daily bars,
 * together with total steps, distance and a calorie figure. onCreate builds the views through
 * initView, which records today's date strings and year/month, and then loads today's hourly data.
 * Clicks on the radio buttons and date labels in onClick lead to dailyStep or monthlyStep. Each
 * posts the imei, userId, a timestamp, a key derived from both, and the date, then refills the
 * shared list/xValues/yValue in its callback, writes the totals and draws its chart. The boolean
 * type remembers which view last loaded successfully; it decides whether a radio click reloads and
 * which radio is re-checked after a failed request.
 */
package com.norvalin.activity.watcheji;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.norvalin.entity.StepCountEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.StepCount;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *计步
 */
public class StepCountActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle;
    BarChart barChart1;
    BarChart barChart2;
    TextView mStepNumber;  //计步数量
    TextView mCalorie; //卡路里
    TextView mPathLength; //路程长
    RadioButton mDay;  //按天显示
    RadioButton mMouth;  //按月显示
    TextView mGetdaydata;   //显示查询日期
    TextView mGetMonthdata;  //显示查询月份
    LinearLayout mLinearchart;  //显示一天的计步状态图
    LinearLayout mLinearchart1;  //显示一个月的计步状态图
    private C2BHttpRequest c2BHttpRequest = null;
    /**
     * Records from the last successful response, shared by both modes and cleared before each
     * refill.
     */
    List<StepCount> list = new ArrayList<>();
    /**
     * Bar x positions: 0 to 23 for the hours of a day, or 1 to N for the days of a month.
     */
    List<Float> xValues = new ArrayList<>();
    /**
     * Bar heights, index-aligned with xValues; every slot starts at zero so hours or days with no
     * record show an empty bar.
     */
    List<Integer> yValue = new ArrayList<>();
    /**
     * Only monthlyStep reads year and month, to find how many days the month has; month uses
     * Calendar's zero-based numbering.
     */
    int year;
    int month;
    private String imei;
    /**
     * True after a successful daily load and false after a monthly one; it starts true because
     * onCreate loads the daily view first.
     */
    private boolean type = true;
    /**
     * Captured once in initView and never refreshed, so "today" stays fixed for the life of the
     * activity.
     */
    private Calendar c;
    /**
     * cDay and cMouth are built from plain ints, so they have no zero padding, unlike the picker's
     * yyyy-MM-dd and yyyy-MM strings; cMyDay and cMyMouth hold the same text for the date labels.
     */
    private String cDay;
    private String cMyDay;
    private String cMouth;
    private String cMyMouth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_count);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // type is already true here, so a click on the day radio does nothing until a month has
        // been loaded.
        dailyStep(cDay);
    }

    void initView() {

        c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1 for the text sent to the server and shown
        // to the user.
        cMouth = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        cMyMouth = cMouth;
        cDay = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        cMyDay = cDay;
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);

        imei = getIntent().getStringExtra("imei");
        c2BHttpRequest = new C2BHttpRequest();
        mBack = (ImageView) this.findViewById(R.id.mBack);
        mTitle = (TextView) this.findViewById(R.id.mTitle);
        barChart1 = (BarChart) this.findViewById(R.id.chart);
        barChart2 = (BarChart) this.findViewById(R.id.chart1);
        mStepNumber = (TextView) this.findViewById(R.id.mStepNumber);
        mCalorie = (TextView) this.findViewById(R.id.mCalorie);
        mPathLength = (TextView) this.findViewById(R.id.mPathLength);
        mDay = (RadioButton) this.findViewById(R.id.mDay);
        mMouth = (RadioButton) this.findViewById(R.id.mMouth);
        mGetdaydata = (TextView) this.findViewById(R.id.mGetdaydata);
        mGetMonthdata = (TextView) this.findViewById(R.id.mGetMonthdata);
        mLinearchart = (LinearLayout) this.findViewById(R.id.mLinearchart);
        mLinearchart1 = (LinearLayout) this.findViewById(R.id.mLinearchart1);

        // Checking the day radio here matches the initial type of true and the daily request made
        // by onCreate.
        mDay.setChecked(true);
        mTitle.setText("计步");
        mGetdaydata.setText(cDay);
        mGetMonthdata.setText(cMouth);
        mBack.setOnClickListener(this);
        mDay.setOnClickListener(this);
        mMouth.setOnClickListener(this);
        mGetdaydata.setOnClickListener(this);
        mGetMonthdata.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mDay:
                // Reloads only when the month view is showing, and it reloads today rather than
                // any day picked earlier, with the label reset to match.
                if (!type) {
                    dailyStep(cDay);
                    mGetdaydata.setText(cMyDay);
                }
                break;
            case R.id.mMouth:
                // year and month are reset from the fixed calendar before the request so that the
                // day count matches cMouth and not an earlier pick.
                if (type) {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    monthlyStep(cMouth);
                    mGetMonthdata.setText(cMyMouth);
                }
                break;
            case R.id.mGetdaydata:  //查询天
                 /*
                  *date表示当前时间，rangDate表示可选时间范围
                  */
                Calendar selectedDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Lower bound of the picker range, which ends at the current time; the month
                // argument of set is zero-based.
                endDate.set(2018, 2, 18);

                // The boolean array passed to setType enables only the year, month and day
                // columns; the callback formats the pick as yyyy-MM-dd and loads that day.
                TimePickerView pvTime = new TimePickerView.Builder(StepCountActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String strs = "";
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            strs = sdf.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        mGetdaydata.setText(strs);
                        dailyStep(strs);

                    }
                })
                        .setDate(selectedDate)
                        .setRangDate(endDate, selectedDate)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setContentSize(20)
                        .build();
                pvTime.setDate(Calendar.getInstance());//弹出前重新设置为当前时间
                pvTime.show();
                break;
            case R.id.mGetMonthdata:  //查询月
                 /*date表示当前时间，rangDate表示可选时间范围
                  */

                Calendar selectedDate1 = Calendar.getInstance();
                Calendar endDate1 = Calendar.getInstance();
                endDate1.set(2018, 2, 18);

                // Same picker with only the year and month columns enabled; the pick is formatted
                // as yyyy-MM and loaded with monthlyStep.
                TimePickerView pvTime1 = new TimePickerView.Builder(StepCountActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String strs = "";
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                            strs = sdf.format(date);
                            year = date.getYear();
                            month = date.getMonth();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        mGetMonthdata.setText(strs);
                        monthlyStep(strs);

                    }
                })
                        .setDate(selectedDate1)
                        .setRangDate(endDate1, selectedDate1)
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setContentSize(20)
                        .build();
                pvTime1.setDate(Calendar.getInstance());//弹出前重新设置为当前时间
                pvTime1.show();
                break;
        }

    }
    //查询每天的计步情况

    void dailyStep(final String calendar) {
        // The user id stored in preferences is sent with each request along with the watch imei
        // from the intent.
        String USERID = PrefrenceUtils.getStringUser("userId", this);

        String timestamp = "" + System.currentTimeMillis();
        // The key is computed from the imei and this exact timestamp, so both values are sent
        // together in the same request.
        String fkey = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", fkey);
        params.put("date", calendar);
        // The loading indicator is dismissed at the start of the callback, before the status is
        // checked.
        showLoading("请求中...");
        OkHttpUtils.getInstance().postAsynJsom(StepCountEntity.class, "https://watch-api.example/api/watch/dailyStep", params, new HttpCallBack() {
            @Override
            public void update(Object object) {

                StepCountEntity stepCountEntity = (StepCountEntity) object;
                dismissLoading();
                // Only status 101 is treated as success; any other status shows the server message
                // and leaves the charts and totals as they were.
                if (stepCountEntity.getStatus() == 101) {
                    // An empty data list leaves the old chart and totals in place, yet type and
                    // the visible chart still switch to the daily view below.
                    if (stepCountEntity.getData().size() > 0) {
                        list.clear();
                        xValues.clear();
                        yValue.clear();
                        list.addAll(stepCountEntity.getData());
                        float totalCount = 0;
                        for (int i = 0; i < 24; i++) {

                            xValues.add(Float.parseFloat(i + ""));
                        }
                        for (int i = 0; i < 24; i++) {
                            yValue.add(0);
                        }
                        if (list.size() > 0) {
                            //每小时的记录是累计步数，差值即为该小时步数
                            for (int i = 0; i < list.size(); i++) {

                                if (i == 0) {
                                    // recordTime is parsed as an hour index and must lie in 0..23,
                                    // or set throws. Each record holds a running total, so each
                                    // bar is the difference from the previous record: records of
                                    // 300 at hour 8 and 1000 at hour 9 give bars of 300 and 700.
                                    yValue.set(Integer.parseInt(list.get(i).getRecordTime()), list.get(i).getStepCount());

                                } else {
                                    yValue.set(Integer.parseInt(list.get(i).getRecordTime()), list.get(i).getStepCount() - list.get(i - 1).getStepCount());
                                }
                                // Because records are cumulative, the day's total is the last
                                // record's value (1000 in the example) and is not a sum.
                                totalCount = list.get(i).getStepCount();
                            }
                        }
                        mStepNumber.setText((int) totalCount + "");
                        //步长按0.48米计算
                        mPathLength.setText(StringUtils.doubleToString((int) totalCount * 0.48 / 1000.0) + "km");
                        // Calories are kilometres × 60 × 1.036, so 1000 steps give 0.48 km and
                        // about 29.84.
                        mCalorie.setText(StringUtils.doubleToString((int) totalCount * 0.48 / 1000.0 * 60.0 * 1.036) + "Ka");
                        // A new manager wraps the same chart view on every load and redraws it
                        // from the cleared and refilled lists.
                        BarChartManager barChartManager1 = new BarChartManager(barChart1);
                        //设置柱状图颜色
                        List<Integer> colours = new ArrayList<Integer>();
                        colours.add(getResources().getColor(R.color.theme_color));
                        //设置柱状图统计数值名字
                        List<String> names = new ArrayList<String>();
                        names.add("本日步数");
                        barChartManager1.showBarChart(xValues, yValue, names.get(0), colours.get(0));

                    }
                    // The visible chart and type change only after a successful status, so a
                    // failed request keeps the previous view.
                    type = true;
                    mLinearchart.setVisibility(View.VISIBLE);
                    mLinearchart1.setVisibility(View.GONE);

                } else {
                    showToast(stepCountEntity.getMessage());
                    // The tapped radio has already become checked; this restores the pair to the
                    // mode that is actually displayed.
                    mDay.setChecked(type);
                    mMouth.setChecked(!type);
                }

            }
        });

    }

    //根据月份查询每天的计步情况
    void monthlyStep(final String calendar) {

        String USERID = PrefrenceUtils.getStringUser("userId", this);

        String timestamp = "" + System.currentTimeMillis();
        String fkey = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", fkey);
        params.put("date", calendar);
        showLoading("请求中...");
        OkHttpUtils.getInstance().postAsynJsom(StepCountEntity.class, "https://watch-api.example/api/watch/monthlyStep", params, new HttpCallBack() {
            @Override
            public void update(Object object) {

                StepCountEntity stepCountEntity = (StepCountEntity) object;
                dismissLoading();
                // Same success and failure handling as dailyStep, but it targets the monthly
                // chart.
                if (stepCountEntity.getStatus() == 101) {
                    if (stepCountEntity.getData().size() > 0) {
                        list.clear();
                        xValues.clear();
                        yValue.clear();
                        list.addAll(stepCountEntity.getData());
                        Log.e("ffffff", "year" + year + "month=" + month);
                        //根据年和月，获取这个月有多少天
                        Calendar calendar = Calendar.getInstance();
                        //把日期设置为当月第一天
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        // The day was set to 1 first so that, when today is the 31st, moving into
                        // a shorter month cannot roll over into the following month and change the
                        // count.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        // For example, month index 1 in a leap year gives 29 slots, and index 3
                        // gives 30.
                        int daysCountOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        float totalCount = 0;
                        for (int i = 0; i < daysCountOfMonth; i++) {
                            xValues.add(Float.parseFloat(String.valueOf(i + 1)));
                        }
                        for (int i = 0; i < daysCountOfMonth; i++) {
                            yValue.add(0);
                        }
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Here recordTime is a 1-based day of the month, shifted to a
                                // zero-based index; a day beyond the month's length throws.
                                yValue.set(Integer.parseInt(list.get(i).getRecordTime()) - 1, list.get(i).getStepCount());
                                // Monthly records are per-day counts, so they are summed: days of
                                // 2000, 3000 and 1000 give 6000 steps, or 2.88 km.
                                totalCount += list.get(i).getStepCount();
                            }
                        }
                        mStepNumber.setText((int) totalCount + "");
                        //步长按0.48米计算
                        mPathLength.setText(StringUtils.doubleToString((int) totalCount * 0.48 / 1000.0) + "km");
                        mCalorie.setText(StringUtils.doubleToString((int) totalCount * 0.48 / 1000.0 * 60.0 * 1.036) + "Ka");
                        BarChartManager barChartManager1 = new BarChartManager(barChart2);
                        //设置柱状图颜色
                        List<Integer> colours = new ArrayList<Integer>();
                        colours.add(getResources().getColor(R.color.theme_color));
                        //设置柱状图统计数值名字
                        List<String> names = new ArrayList<String>();
                        names.add("本月步数");
                        barChartManager1.showBarChart(xValues, yValue, names.get(0), colours.get(0));

                    }
                    // Setting type to false lets a later day-radio click trigger a reload, and it
                    // hides the daily chart.
                    type = false;
                    mLinearchart.setVisibility(View.GONE);
                    mLinearchart1.setVisibility(View.VISIBLE);

                } else {
                    showToast(stepCountEntity.getMessage());
                    // Restores the radio pair to the mode that is still displayed, as in
                    // dailyStep.
                    mDay.setChecked(type);
                    mMouth.setChecked(!type);
                }
            }
        });


    }
}
