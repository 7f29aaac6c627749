/*
 * Shows a centred popup with one text field and passes its text to an AddMac callback when the
 * user confirms. A constructor runs initView to inflate the layout, bind the views and wire the
 * close, negative and positive buttons. setMessage fills in the title and message, show sizes the
 * popup and dims the host window, and dismiss restores it. The context must be an Activity,
 * because show and dismiss cast it to one.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.R;
import com.norvalin.util.AppUtils;

public class BandIndoorunitpopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout mLayout;
    TextView mTitle;
    TextView mMsg;
    TextView mNegative;
    TextView mPositive;
    EditText mMac;
    ImageView mScan;
    ImageView mCancle;
    String mParameter;
    int mSequence;
    /**
     * Null when the one-argument constructor is used; in that case a valid confirm does nothing.
     */
    AddMac addMac;

    public BandIndoorunitpopuwindow(Context context, AddMac addMac) {
        super(context);
        this.context = context;
        this.addMac = addMac;
        initView();
    }

    public BandIndoorunitpopuwindow(Context context) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.bandindoor_popuwindow, null);
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mMsg = (TextView) view.findViewById(R.id.mMsg);
        mNegative = (TextView) view.findViewById(R.id.mNegative);
        mPositive = (TextView) view.findViewById(R.id.mPositive);
        mScan = (ImageView) view.findViewById(R.id.mScan);
        mCancle = (ImageView) view.findViewById(R.id.mCancle);
        mMac = (EditText) view.findViewById(R.id.mMac);

        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
        mCancle.setOnClickListener(this);

        this.setContentView(view);
    }

    /**
     * Must be called after construction, because initView binds the views it writes to. It returns
     * this so the call can be chained into show().
     */
    public BandIndoorunitpopuwindow setMessage(String title, String message, String parameter, int sequence) {
        mTitle.setText(title);
        mMsg.setText(message);
        mParameter = parameter;
        mSequence = sequence;
        return this;
    }

    public void show() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // 80% of the first value returned by AppUtils.getScreenHW, truncated to an int; for
        // example, 720 gives 576. This requires mLayout's parent to be a LinearLayout.
        param.width = (int) (AppUtils.getScreenHW((Activity) context)[0] * 0.8);
        param.gravity = Gravity.CENTER;

        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Dims the host activity window to alpha 0.5. The overridden dismiss sets it back to 1.
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Every dismiss call, from any of the three buttons or from outside code, restores the
        // host window's alpha first.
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
                // Only an exactly empty string is rejected, so spaces pass. On success the text
                // goes to positive(), and the popup stays open.
                if (mMac.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入设备MAC地址", Toast.LENGTH_SHORT).show();
                } else {
                    if (addMac != null) {
                        addMac.positive(mMac.getText().toString());
                    }
                }
                break;
        }
    }

    public interface AddMac {
        void positive(String mac);
    }

}
