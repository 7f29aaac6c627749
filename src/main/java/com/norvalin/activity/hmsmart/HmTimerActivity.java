/*
 * Edits one timer for a WiFi device or one of its sub-devices and sends it through the HmAgent
 * SDK. initView restores an earlier timer from Intent extras: it unpacks its repeat byte into
 * eight bit fields and rebuilds the start and stop Dates. The repeat picker, the week popup and
 * the time pickers then change those fields, and submit packs them again and publishes a model
 * object chosen by myid. The once flag is set from the day bits in setTextContent and selectType.
 * It decides whether dates show month and day or only the time of day, so the repeat mode should
 * be settled before times are picked, and changing it clears both dates.
 */
package com.norvalin.activity.hmsmart;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmCurtainController;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmTimer;
import com.orhanobut.logger.Logger;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.popuwindow.WeekPopuwindow;
import com.norvalin.util.StatusBarUtils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as its own click listener and as the WeekSelect callback of the week popup, so the views
 * and the popup all write into the same bit fields.
 */
public class HmTimerActivity extends BaseActivity implements View.OnClickListener, WeekPopuwindow.WeekSelect {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mOperator;
    private LinearLayout mRepetition, mStarttime, mStoptime;
    private TextView mTvRepetition, mTvStarttime, mTvStoptime;
    private CheckBox mCheck;

    /**
     * bit0 to bit6 are the repeat days Monday to Sunday, as weekSelect maps them, each 0 or 1; all
     * zero means a one-shot timer.
     */
    private int bit0 = 0;
    private int bit1 = 0;
    private int bit2 = 0;
    private int bit3 = 0;
    private int bit4 = 0;
    private int bit5 = 0;
    private int bit6 = 0;
    /**
     * bit7 is the high bit of the packed value and mirrors the checkbox; onClick reads it from the
     * box just before submit.
     */
    private int bit7 = 0;
    /**
     * True for a one-shot timer, whose dates keep month and day and are clamped to the future;
     * false for a repeating one, which shows only hour and minute.
     */
    private boolean once = true;
    /**
     * Both dates stay null until restored or picked, and selectType sets them back to null;
     * onClick refuses to submit while either is null.
     */
    Date mStartDate = null;
    Date mStopDate = null;
    /**
     * Repeat option labels: once, every day, Monday to Friday, custom. Their order is the index
     * that selectType switches on.
     */
    private ArrayList<String> food = new ArrayList<>();
    WeekPopuwindow popuWindowWatche;
    HmDevice hmDevice;
    HmSubDevice hmSubDevice;
    /**
     * Fields of the timer being edited, read from Intent extras; a wfOld of -1 means there is
     * nothing to restore.
     */
    private int wfOld, sDayOld, sMonthOld, sHourOld, sMinutesOld, eDayOld, eMonthOld, eHourOld, eMinutesOld;
    /**
     * Passed only to setAlarmTimer, in the myid 4 branch of submit.
     */
    int model;
    String mWiFiDeviiceMac, mSubmac;
    int mSubindex;
    String bin;
    /**
     * Chooses which payload class submit builds: 1, 2, 3 and 4 have their own branches, and any
     * other value falls through to HmOnoff.
     */
    int myid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_timer);

        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    /**
     * Reads every extra before the device lookups and view setup. Missing ints fall back to -200,
     * or to -1 for wfOld, which skips the restore block.
     */
    void initView() {
        myid = getIntent().getIntExtra("myid", -200);
        model = getIntent().getIntExtra("model", -200);
        mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");
        mSubmac = getIntent().getStringExtra("mSubmac");
        mSubindex = getIntent().getIntExtra("mSubindex", -200);
        wfOld = getIntent().getIntExtra("wfOld", -1);
        sDayOld = getIntent().getIntExtra("sDayOld", -200);
        sMonthOld = getIntent().getIntExtra("sMonthOld", -200);
        sHourOld = getIntent().getIntExtra("sHourOld", -200);
        sMinutesOld = getIntent().getIntExtra("sMinutesOld", -200);
        eDayOld = getIntent().getIntExtra("eDayOld", -200);
        eMonthOld = getIntent().getIntExtra("eMonthOld", -200);
        eHourOld = getIntent().getIntExtra("eHourOld", -200);
        eMinutesOld = getIntent().getIntExtra("eMinutesOld", -200);

        // The WiFi device is looked up by MAC and the sub-device by MAC and index; submit hands
        // both to HmAgent as they are.
        hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mSubmac, mSubindex);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mTvRepetition = (TextView) findViewById(R.id.mTvRepetition);
        mTvStarttime = (TextView) findViewById(R.id.mTvStarttime);
        mTvStoptime = (TextView) findViewById(R.id.mTvStoptime);
        mCheck = (CheckBox) findViewById(R.id.mCheck);

        mStarttime = (LinearLayout) findViewById(R.id.mStarttime);
        mStoptime = (LinearLayout) findViewById(R.id.mStoptime);
        mRepetition = (LinearLayout) findViewById(R.id.mRepetition);

        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        mRepetition.setOnClickListener(this);
        mStarttime.setOnClickListener(this);
        mStoptime.setOnClickListener(this);


        if (wfOld != -1) {

            // Turns the stored value into a binary string with no leading zeros, then walks it
            // from the last character, so bit[i] is bit i counted from the least significant end.
            // Example: wfOld 159 gives "10011111", so bit[0] to bit[4] are 1, bit[5] and bit[6]
            // are 0, and bit[7] is 1.
            String bi = new BigInteger(String.valueOf(wfOld)).toString(2);

            Log.e("dddddf", bi);
            char[] bit20 = bi.toCharArray();
            int[] bit = {0, 0, 0, 0, 0, 0, 0, 0};
            for (int i = 0; i < bit20.length; i++) {
                Log.e("bit", i + "bit==" + bit20[bit20.length - 1 - i]);
                bit[i] = Integer.parseInt(bit20[bit20.length - 1 - i] + "");
            }

            // The top bit restores the checkbox; it is copied into bit7 again only on submit.
            if (bit[7] == 1)
                mCheck.setChecked(true);
            else
                mCheck.setChecked(false);

            bit0 = bit[0];
            bit1 = bit[1];
            bit2 = bit[2];
            bit3 = bit[3];
            bit4 = bit[4];
            bit5 = bit[5];
            bit6 = bit[6];
            // Must run before the dates are formatted below, because it sets once from the
            // restored day bits and once picks the display format.
            setTextContent();

            // The timer fields carry no year, so the rebuilt dates keep the current year and
            // current seconds. The -1 turns the 1-based month into Date's 0-based month. The day goes
            // to 1 before the month is set and to its own value after, so neither overflows into the
            // next month (the 31st of a 30-day month, say).
            Date sDateOld = new Date();
            sDateOld.setDate(1);
            sDateOld.setMonth(sMonthOld - 1);
            sDateOld.setDate(sDayOld);
            sDateOld.setHours(sHourOld);
            sDateOld.setMinutes(sMinutesOld);

            Date eDateOld = new Date();
            eDateOld.setDate(1);
            eDateOld.setMonth(eMonthOld - 1);
            eDateOld.setDate(eDayOld);
            eDateOld.setHours(eHourOld);
            eDateOld.setMinutes(eMinutesOld);

            // One-shot timers show month and day as well as the time; repeating ones show only
            // hour and minute, though the Date still holds the restored month and day.
            if (once) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                mStartDate = sDateOld;
                String strs = sdf.format(mStartDate);
                mTvStarttime.setText(strs);
                mStopDate = eDateOld;

                String stre = sdf.format(mStopDate);
                mTvStoptime.setText(stre);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                mStartDate = sDateOld;
                String strs = sdf.format(mStartDate);
                mTvStarttime.setText(strs);
                mStopDate = eDateOld;

                String stre = sdf.format(mStopDate);
                mTvStoptime.setText(stre);
            }
        }

        mTitle.setText("定时器");
        mOperator.setText("提交");

        // Order matters: selectType maps picker index 0 to 3 onto these entries.
        food.add("一次");
        food.add("每天");
        food.add("周一到周五");
        food.add("自定义");
        // Built once here and reused by selectType, which creates another only if this one is
        // null.
        popuWindowWatche = new WeekPopuwindow(this, this);
    }

    /**
     * Dispatches the five clickable views; the start and stop rows open the time picker with the
     * current once flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();

                break;
            case R.id.mOperator:
                // Captures the checkbox state into the top bit at the moment of submitting.
                if (mCheck.isChecked())
                    bit7 = 1;
                else
                    bit7 = 0;


                // Both dates are required even for myid 4, whose branch in submit sends only the
                // start time.
                if (mStartDate == null) {
                    showToast("请选择开启时间");
                } else if (mStopDate == null) {
                    showToast("请选择关闭时间");
                } else
                    submit();
                break;

            case R.id.mRepetition:
                selectType();
                break;

            case R.id.mStarttime:
                selectTime(1, once);
                break;

            case R.id.mStoptime:
                selectTime(2, once);

                break;
        }
    }

    /**
     * id 1 edits the start date and id 2 the stop date. type shows or hides the month and day
     * columns, while year and seconds are never shown. The picker opens at the current moment,
     * with a range from now to 18 March 2099, because Calendar months count from zero.
     */
    void selectTime(final int id, final boolean type) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 18);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String strs;
                // The callback reads the once field, not the type the picker was opened with.
                if (once) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

                    if (id == 1) {
                        //现在时间
                        Date currentTime = new Date();
                        // For a one-shot start, a picked time in the past becomes now, and a
                        // picked time after an existing stop date becomes that stop date. Example:
                        // at 10:00, picking 09:30 stores 10:00; with stop set to 12:00, picking
                        // 13:00 stores 12:00.
                        if (currentTime.getTime() > date.getTime())
                            mStartDate = currentTime;
                        else {
                            mStartDate = date;
                        }
                        if (mStopDate != null) {//如果结束时间不为空
                            if (mStopDate.getTime() < date.getTime())//结束时间小于选择时间
                                mStartDate = mStopDate;

                        }
                        strs = sdf.format(mStartDate);
                        mTvStarttime.setText(strs);
                    }
                    if (id == 2) {

                        // The stop time is clamped the same way: never before now, and if a start
                        // date is set and the pick is earlier, it takes the start date.
                        Date currentTime = new Date();
                        if (currentTime.getTime() > date.getTime())
                            mStopDate = currentTime;
                        else
                            mStopDate = date;
                        if (mStartDate != null) {
                            if (date.getTime() < mStartDate.getTime())
                                mStopDate = mStartDate;
                        }
                        strs = sdf.format(mStopDate);
                        mTvStoptime.setText(strs);
                    }
                } else {
                    // Repeating timers take the picked time as it is, with no clamping against now
                    // or against each other; only hour and minute are shown.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    if (id == 1) {
                        mStartDate = date;
                        strs = sdf.format(date);
                        mTvStarttime.setText(strs);
                    }
                    if (id == 2) {
                        mStopDate = date;
                        strs = sdf.format(date);
                        mTvStoptime.setText(strs);
                    }
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setType(new boolean[]{false, type, type, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentSize(20)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Shows the four repeat options and resets the bit fields and dates for the one chosen.
     */
    void selectType() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    // Option 0 is one-shot and clears every day bit. Every other option turns once
                    // off, including custom, whose bits arrive later through weekSelect.
                    once = true;
                    bit0 = 0;
                    bit1 = 0;
                    bit2 = 0;
                    bit3 = 0;
                    bit4 = 0;
                    bit5 = 0;
                    bit6 = 0;
                    mTvRepetition.setText(food.get(options1));
                } else
                    once = false;
                if (options1 == 1) {
                    bit0 = 1;
                    bit1 = 1;
                    bit2 = 1;
                    bit3 = 1;
                    bit4 = 1;
                    bit5 = 1;
                    bit6 = 1;
                    mTvRepetition.setText(food.get(options1));
                }
                if (options1 == 2) {
                    bit0 = 1;
                    bit1 = 1;
                    bit2 = 1;
                    bit3 = 1;
                    bit4 = 1;
                    bit5 = 0;
                    bit6 = 0;
                    mTvRepetition.setText(food.get(options1));
                }
                // Custom leaves the label alone here; weekSelect updates it through setTextContent
                // when the popup reports its days.
                if (options1 == 3) {
                    if (popuWindowWatche == null) {
                        popuWindowWatche = new WeekPopuwindow(HmTimerActivity.this, HmTimerActivity.this);
                        popuWindowWatche.show();
                    } else {
                        popuWindowWatche.show();
                    }
                }
                // Any choice clears both dates, because the picker columns, the clamping and the
                // display format all depend on once. The user must pick start and stop again.
                mStartDate = null;
                mStopDate = null;
                mTvStarttime.setText("未设置");
                mTvStoptime.setText("未设置");
            }
        }).build();
        pvNoLinkOptions.setPicker(food);
        pvNoLinkOptions.show();
    }

    /**
     * Only logs the publish result code; nothing here updates the screen.
     */
    HmPublishListener hmPublishListener = new HmPublishListener() {

        @Override
        public void onPulishData(HmDevice device, int code) {
            Logger.e("code:" + code);
            if (code != 0) {
                Logger.e("code:" + code);
            }
        }
    };

    /**
     * Packs the day bits and the checkbox bit into one value, copies the dates into the payload
     * type for myid, then publishes it. Every branch builds the same string, bit7 first and bit0
     * last, and parses it as base 2, which reverses the decoding in initView. Example: checkbox on
     * with Monday to Friday gives "10011111", which is 159. Only month, day, hour and minute are
     * sent.
     */
    void submit() {
        if (myid == 1) {
            HmEPlug hmOnoff = new HmEPlug();
            String wf = "" + bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1 + bit0;
            int wf1 = Integer.parseInt(wf, 2);

            hmOnoff.setWf(wf1);
            Log.e("tag", "wf==" + wf + ";wf1==" + wf1);

            if (mStartDate != null) {
                int sHour1 = mStartDate.getHours();
                int sMinutes1 = mStartDate.getMinutes();
                // getMonth counts from zero, so +1 gives the 1-based month the timer fields hold,
                // matching the -1 in initView.
                int sMonth1 = mStartDate.getMonth() + 1;
                int sDate = mStartDate.getDate();
                hmOnoff.setsDay(sDate);
                hmOnoff.setsMonth(sMonth1);
                hmOnoff.setsHour(sHour1);
                hmOnoff.setsMinutes(sMinutes1);

                Log.e("tag", "sMonth1==" + sMonth1 + ";sDate==" + sDate + ";sHour1==" + sHour1 + ";sMinutes1==" + sMinutes1);

            }
            if (mStopDate != null) {
                int eHour1 = mStopDate.getHours();
                int eMinutes1 = mStopDate.getMinutes();
                int eDate = mStopDate.getDate();
                int eMonth1 = mStopDate.getMonth() + 1;
                hmOnoff.seteHour(eHour1);
                hmOnoff.seteMinutes(eMinutes1);
                hmOnoff.seteMonth(eMonth1);
                hmOnoff.seteDay(eDate);

                Log.e("tag", "eMonth1==" + eMonth1 + ";eDate==" + eDate + ";eHour1==" + eHour1 + ";eMinutes1==" + eMinutes1);

            }
            Log.e("tag", "hmOnoff==" + hmOnoff.toString());
            // Plug, curtain and RGB payloads all go through setSubsetting with both the WiFi
            // device and the sub-device.
            HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmOnoff, hmPublishListener);
        } else if (myid == 2) {
            HmCurtainController hmOnoff = new HmCurtainController();
            String wf = "" + bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1 + bit0;
            int wf1 = Integer.parseInt(wf, 2);
            Log.e("tag", "wf==" + wf + ";wf1==" + wf1);
            hmOnoff.setWf(wf1);
            if (mStartDate != null) {
                int sHour1 = mStartDate.getHours();
                int sMinutes1 = mStartDate.getMinutes();
                int sMonth1 = mStartDate.getMonth() + 1;
                int sDate = mStartDate.getDate();
                hmOnoff.setsDay(sDate);
                hmOnoff.setsMonth(sMonth1);
                hmOnoff.setsHour(sHour1);
                hmOnoff.setsMinutes(sMinutes1);
            }
            if (mStopDate != null) {
                int eHour1 = mStopDate.getHours();
                int eMinutes1 = mStopDate.getMinutes();
                int eDate = mStopDate.getDate();
                int eMonth1 = mStopDate.getMonth() + 1;
                hmOnoff.seteHour(eHour1);
                hmOnoff.seteMinutes(eMinutes1);
                hmOnoff.seteMonth(eMonth1);
                hmOnoff.seteDay(eDate);
            }
            Log.e("tag", "hmOnoff==" + hmOnoff.toString());
            HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmOnoff, hmPublishListener);
        } else if (myid == 3) {
            HmRgb hmOnoff = new HmRgb();
            String wf = "" + bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1 + bit0;
            int wf1 = Integer.parseInt(wf, 2);
            hmOnoff.setWf(wf1);
            Log.e("tag", "wf==" + wf + ";wf1==" + wf1);

            if (mStartDate != null) {
                int sHour1 = mStartDate.getHours();
                int sMinutes1 = mStartDate.getMinutes();
                int sMonth1 = mStartDate.getMonth() + 1;
                int sDate = mStartDate.getDate();
                hmOnoff.setsDay(sDate);
                hmOnoff.setsMonth(sMonth1);
                hmOnoff.setsHour(sHour1);
                hmOnoff.setsMinutes(sMinutes1);

                Log.e("tag", "sMonth1==" + sMonth1 + ";sDate==" + sDate + ";sHour1==" + sHour1 + ";sMinutes1==" + sMinutes1);

            }
            if (mStopDate != null) {
                int eHour1 = mStopDate.getHours();
                int eMinutes1 = mStopDate.getMinutes();
                int eDate = mStopDate.getDate();
                int eMonth1 = mStopDate.getMonth() + 1;
                hmOnoff.seteHour(eHour1);
                hmOnoff.seteMinutes(eMinutes1);
                hmOnoff.seteMonth(eMonth1);
                hmOnoff.seteDay(eDate);

                Log.e("tag", "eMonth1==" + eMonth1 + ";eDate==" + eDate + ";eHour1==" + eHour1 + ";eMinutes1==" + eMinutes1);
            }
            Log.e("tag", "hmOnoff==" + hmOnoff.toString());
            HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmOnoff, hmPublishListener);
        } else if (myid == 4) {
            // The alarm timer carries one time only: the start date fills its day, month, hour and
            // minute, the stop date is ignored, and it is sent through setAlarmTimer with model
            // and no sub-device.
            HmTimer hmTimer = new HmTimer();
            String wf = "" + bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1 + bit0;
            int wf1 = Integer.parseInt(wf, 2);
            hmTimer.setWf(wf1);
            Log.e("tag", "wf==" + wf + ";wf1==" + wf1);

            if (mStartDate != null) {
                int sHour1 = mStartDate.getHours();
                int sMinutes1 = mStartDate.getMinutes();
                int sMonth1 = mStartDate.getMonth() + 1;
                int sDate = mStartDate.getDate();
                hmTimer.setDay(sDate);
                hmTimer.setMonth(sMonth1);
                hmTimer.setHour(sHour1);
                hmTimer.setMinutes(sMinutes1);

                Log.e("tag", "sMonth1==" + sMonth1 + ";sDate==" + sDate + ";sHour1==" + sHour1 + ";sMinutes1==" + sMinutes1);

            }
            HmAgent.getInstance().setAlarmTimer(hmDevice, model, hmTimer, hmPublishListener);
        } else {
            // Any other myid uses HmOnoff, whose setters carry a 1 suffix but take the same values
            // as the other branches.
            HmOnoff hmOnoff = new HmOnoff();
            String wf = "" + bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1 + bit0;
            int wf1 = Integer.parseInt(wf, 2);
            hmOnoff.setWf1(wf1);
            Log.e("tag", "wf==" + wf + ";wf1==" + wf1);

            if (mStartDate != null) {
                int sHour1 = mStartDate.getHours();
                int sMinutes1 = mStartDate.getMinutes();
                int sMonth1 = mStartDate.getMonth() + 1;
                int sDate = mStartDate.getDate();
                hmOnoff.setsDay1(sDate);
                hmOnoff.setsMonth1(sMonth1);
                hmOnoff.setsHour1(sHour1);
                hmOnoff.setsMinutes1(sMinutes1);

                Log.e("tag", "sMonth1==" + sMonth1 + ";sDate==" + sDate + ";sHour1==" + sHour1 + ";sMinutes1==" + sMinutes1);

            }
            if (mStopDate != null) {
                int eHour1 = mStopDate.getHours();
                int eMinutes1 = mStopDate.getMinutes();
                int eDate = mStopDate.getDate();
                int eMonth1 = mStopDate.getMonth() + 1;
                hmOnoff.seteHour1(eHour1);
                hmOnoff.seteMinutes1(eMinutes1);
                hmOnoff.seteMonth1(eMonth1);
                hmOnoff.seteDay1(eDate);

                Log.e("tag", "eMonth1==" + eMonth1 + ";eDate==" + eDate + ";eHour1==" + eHour1 + ";eMinutes1==" + eMinutes1);
            }
            Log.e("tag", "hmOnoff==" + hmOnoff.toString());
            HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmOnoff, hmPublishListener);
        }
        // Shown as soon as the call returns, before the listener reports any code.
        showToast("提交成功");


    }


    /**
     * Maps the popup's seven flags onto bit0 to bit6, Monday first, then refreshes the label and
     * once from them. Dates are not cleared here; the popup is opened only from selectType, which
     * has already cleared them.
     */
    @Override
    public void weekSelect(int monday, int tuesday, int wednesday, int thursday, int friday, int saturday, int sunday) {
        bit0 = monday;
        bit1 = tuesday;
        bit2 = wednesday;
        bit3 = thursday;
        bit4 = friday;
        bit5 = saturday;
        bit6 = sunday;
        setTextContent();
    }

    /**
     * Derives once and the repeat label from bit0 to bit6. All zero means one-shot. Exactly Monday
     * to Friday, and all seven days, each get their own label. Any other set lists the day names
     * in week order, with every name except Monday's preceded by two spaces, so a set without
     * Monday starts with spaces.
     */
    void setTextContent() {
        StringBuffer week = new StringBuffer();

        if (bit0 == 0 && bit1 == 0 && bit2 == 0 && bit3 == 0 && bit4 == 0 && bit5 == 0 && bit6 == 0) {
            once = true;
            mTvRepetition.setText("一次");
        } else {
            once = false;
            // The two named patterns cannot both match, so their order does not matter; Monday,
            // Wednesday and Saturday, for example, fall through to the list.
            if (bit0 == 1 && bit1 == 1 && bit2 == 1 && bit3 == 1 && bit4 == 1 && bit5 == 0 && bit6 == 0) {
                mTvRepetition.setText("周一到周五");
            } else if (bit0 == 1 && bit1 == 1 && bit2 == 1 && bit3 == 1 && bit4 == 1 && bit5 == 1 && bit6 == 1) {
                mTvRepetition.setText("每天");
            } else {
                if (bit0 == 1)
                    week.append("星期一");
                if (bit1 == 1)
                    week.append("  星期二");
                if (bit2 == 1)
                    week.append("  星期三");
                if (bit3 == 1)
                    week.append("  星期四");
                if (bit4 == 1)
                    week.append("  星期五");
                if (bit5 == 1)
                    week.append("  星期六");
                if (bit6 == 1)
                    week.append("  星期日");
                mTvRepetition.setText(week);
                Log.e("tag", "bit==" + bit0 + bit1 + bit2 + bit3 + bit4 + bit5 + bit6);

                Log.e("tag", "week==" + week);
            }
        }

    }
}
