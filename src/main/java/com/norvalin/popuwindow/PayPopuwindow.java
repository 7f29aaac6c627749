/*
 * Shows a centered payment confirmation that lists a fee line and a total and lets the user pick
 * one of two payment methods, then hands the fee kind, chosen method, months and total to Submit.
 * Construction inflates the views and sets the method to "A"; setMessage fills the labels and
 * stores the values that submit later sends back. The two check boxes and their two row layouts
 * act as one choice, kept in payType as "A" or "W". Confirm calls submit without closing, so the
 * caller decides when to dismiss.
 */
package com.norvalin.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.util.AppUtils;

public class PayPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    TextView mTitle, mNegative, mPositive,mTime,mTotal;
    /**
     * Must be non-null: the confirm tap calls it without a check.
     */
    Submit submit;
    CheckBox mAlipay,mWeChat;
    private RelativeLayout mRl1,mRl2;
    private LinearLayout mLayout;
    /**
     * payType holds "A" while mAlipay is the pick and "W" while mWeChat is; the other three are
     * copies of the setMessage arguments.
     */
    private String payType,total,month,costType;

    public PayPopuwindow(Context context,Submit submit) {
        super(context);
        this.context = context;
        this.submit=submit;
        initView();
    }

    public PayPopuwindow setMessage(String costType,String month,String total){
        this.costType=costType;
        this.month=month;
        this.total=total;
        // costType must be non-null or equals throws. "C" and "W" each choose a label format, with
        // the month count plus a suffix for "C" and no suffix for "W"; any other value leaves
        // mTime as it was.
        if (costType.equals("C")){
            mTime.setText("车位费"+month+"个月");
        }
        if (costType.equals("W")){
            mTime.setText("物业费"+month);
            }
            // The total is shown with a currency suffix appended; a total of "300" becomes "300元".
            mTotal.setText(total+"元");
        return this;
    };
    void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_popuwindow,null);
        mLayout= (LinearLayout) view.findViewById(R.id.mLayout);
        mTitle= (TextView) view.findViewById(R.id.mTitle);
        mTime= (TextView) view.findViewById(R.id.time);
        mTotal= (TextView) view.findViewById(R.id.total);
        mNegative= (TextView) view.findViewById(R.id.mNegative);
        mRl1= (RelativeLayout) view.findViewById(R.id.mRl1);
        mRl2= (RelativeLayout) view.findViewById(R.id.mRl2);
        mPositive= (TextView) view.findViewById(R.id.sure);
        mAlipay= (CheckBox) view.findViewById(R.id.alipay);
        mWeChat= (CheckBox) view.findViewById(R.id.weChat);
        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
        mAlipay.setOnClickListener(this);
        mWeChat.setOnClickListener(this);
        mRl1.setOnClickListener(this);
        mRl2.setOnClickListener(this);
        // Starts on "A"; the check boxes' initial states are not set here.
        payType="A";
        setContentView(view);
    }
    public void show(){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        param.width=(int)(AppUtils.getScreenHW((Activity) context)[0]*0.8);
        param.gravity= Gravity.CENTER;
        WindowManager.LayoutParams params=((Activity) context).getWindow().getAttributes();
        params.alpha=0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }
    @Override
    public void dismiss() {
        WindowManager.LayoutParams params=((Activity) context).getWindow().getAttributes();
        params.alpha=1f;
        ((Activity) context).getWindow().setAttributes(params);
        super.dismiss();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mNegative:
                dismiss();
                break;
            case R.id.sure:
                // Values from setMessage are sent as they are, so without an earlier setMessage
                // call, costType, month and total arrive null.
                Log.e("payType","=="+payType);
                submit.submit(costType,payType,month,total);
                break;
            case R.id.alipay:
                // A CheckBox toggles itself before its click listener runs, so setChecked(true)
                // keeps a tapped box checked. With payType "A", tapping mAlipay again just
                // rechecks it, while tapping mWeChat checks it, unchecks mAlipay and sets "W".
                mAlipay.setChecked(true);
                if (payType.equals("W")) {
                    mWeChat.setChecked(false);
                    payType="A";
                }
                break;
            case R.id.weChat:
                mWeChat.setChecked(true);
                if (payType.equals("A")) {
                    mAlipay.setChecked(false);
                    payType="W";
                }
                break;
            case R.id.mRl1:
                // Tapping the whole row does the same as tapping its check box.
                mAlipay.setChecked(true);
                if (payType.equals("W")) {
                    mWeChat.setChecked(false);
                    payType="A";
                }
                break;
            case R.id.mRl2:

                mWeChat.setChecked(true);
                if (payType.equals("A")) {
                    mAlipay.setChecked(false);
                    payType="W";
                }
                break;
        }
    }
    public interface Submit{
        void submit(String costType, String payType, String month, String total);
    }

}
