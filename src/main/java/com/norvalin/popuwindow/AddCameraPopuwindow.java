/*
 * Shows a centred popup with three text fields and a checkbox, and passes the entered values to an
 * AddCamera callback. A constructor runs initView, which inflates the layout, binds the views and
 * wires the close, negative and positive buttons. setMessage fills in the title and message, show
 * sizes the popup, displays it and darkens the host window, and dismiss restores the host window's
 * brightness. The context must be an Activity, because show and dismiss cast it to one.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.R;
import com.norvalin.util.AppUtils;

public class AddCameraPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout mLayout;
    TextView mTitle;
    TextView mMsg;
    TextView mNegative;
    TextView mPositive;
    EditText mName;
    EditText mSeries;
    EditText mCode;
    CheckBox mCheck;
    ImageView mScan;
    ImageView mCancle;
    String mParameter;
    int mSequence;
    /**
     * Recomputed from the checkbox on every valid confirm: 1 when checked, otherwise 0.
     */
    int type=0;
    /**
     * Null when the one-argument constructor is used; in that case a valid confirm does nothing.
     */
    AddCamera addCamera;

    public AddCameraPopuwindow(Context context, AddCamera addCamera) {
        super(context);
        this.context = context;
        this.addCamera = addCamera;
        initView();
    }

    public AddCameraPopuwindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.addcamera_popuwindow, null);
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mMsg = (TextView) view.findViewById(R.id.mMsg);
        mNegative = (TextView) view.findViewById(R.id.mNegative);
        mPositive = (TextView) view.findViewById(R.id.mPositive);
        mScan = (ImageView) view.findViewById(R.id.mScan);
        mCancle = (ImageView) view.findViewById(R.id.mCancle);
        mSeries = (EditText) view.findViewById(R.id.mSeries);
        mName = (EditText) view.findViewById(R.id.mName);
        mCode = (EditText) view.findViewById(R.id.mCode);
        mCheck = (CheckBox) view.findViewById(R.id.mCheck);

        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
        mCancle.setOnClickListener(this);

        this.setContentView(view);
    }

    /**
     * Must be called after construction, because initView binds the views it writes to. It returns
     * this so the call can be chained into show().
     */
    public AddCameraPopuwindow setMessage(String title, String message, String parameter, int sequence) {
        mTitle.setText(title);
        mMsg.setText(message);
        mParameter = parameter;
        mSequence = sequence;
        return this;
    }

    public void show() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // The width is 80% of the first value returned by AppUtils.getScreenHW, truncated to an
        // int; for example, 1080 gives 864. This requires mLayout's parent to be a LinearLayout,
        // or the cast fails.
        param.width = (int) (AppUtils.getScreenHW((Activity) context)[0] * 0.8);
        param.gravity = Gravity.CENTER;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Sets the host activity window's alpha to 0.5. The overridden dismiss sets it back to 1.
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Overridden so that every dismiss call restores the host window's alpha before the popup
        // closes.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCancle:
                dismiss();
                break;
            case R.id.mNegative:
                dismiss();
                break;
            case R.id.mPositive:
                // The fields are checked in the order name, series, code. The first empty field
                // shows a toast and the rest are skipped. Only an exactly empty string is
                // rejected, so input made of spaces passes. The popup stays open after both a
                // failed and a successful confirm.
                if (mName.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入设备名称", Toast.LENGTH_SHORT).show();
                } else if (mSeries.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入设备序列号", Toast.LENGTH_SHORT).show();
                } else if (mCode.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入设备验证码", Toast.LENGTH_SHORT).show();
                } else {
                    if(mCheck.isChecked()){
                        type =1;
                    }else{
                        type =0;
                    }
                    if (addCamera != null) {
                        addCamera.addCamera(mName.getText().toString(),mSeries.getText().toString(),mCode.getText().toString(),type);
                    }

                }
                break;
        }
    }


    public interface AddCamera {
        void addCamera(String name, String series, String code, int type);
    }

}
