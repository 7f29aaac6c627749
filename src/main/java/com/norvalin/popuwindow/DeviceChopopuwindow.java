/*
 * Shows a full-screen popup offering two device kinds and a cancel button, and reports the pick
 * through Choice as an int code: mLock sends 0, mIphone sends 1, and mCancel sends nothing. show
 * dims the host activity, and dismiss restores its alpha and clears the dim flag. Each pick calls
 * choice before dismiss, so the listener runs while the window is still shown.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.util.AppUtils;

public class DeviceChopopuwindow extends PopupWindow implements View.OnClickListener {
    TextView mLock, mIphone, mCancel;
    private Context context;
    /**
     * Must be non-null: the lock and phone taps call it without a check.
     */
    Choice choice;
    private LinearLayout mLayout;
    public DeviceChopopuwindow(Context context,Choice choice) {
        super(context);
        this.context=context;
        this.choice=choice;
        initView();
    }

    void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the other popups in this package, the height matches the parent, so mLayout sits
        // centered inside a window that fills the content area.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.devicecho_popuwindow,null);
        mLayout= (LinearLayout) view.findViewById(R.id.mLayout);
        mLock= (TextView) view.findViewById(R.id.mLock);
        mIphone= (TextView) view.findViewById(R.id.mIphone);
        mCancel= (TextView) view.findViewById(R.id.mCancel);
        mLock.setOnClickListener(this);
        mIphone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        setContentView(view);
    }
    public void show(){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // Sets mLayout to 80% of the first value from AppUtils.getScreenHW; for 720 that is 576.
        // Requires context to be an Activity.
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
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.dismiss();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Cancel only closes; the listener hears nothing.
            case R.id.mCancel:
                dismiss();
                break;
            case R.id.mIphone:
                    choice.choice(1);
                dismiss();
                break;
            case R.id.mLock:
                choice.choice(0);
                dismiss();
                break;
        }
    }
    public interface Choice{
        void choice(int type);
    }
}
