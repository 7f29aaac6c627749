/*
 * Shows a centered notice with a title, a message and one confirm button, and on confirm reports
 * the int id given to setMessage through Positive before closing. Callers construct it, call
 * setMessage, then call show, which dims the host activity; dismiss puts the activity window alpha
 * back to 1. Outside touches and the back key also close it, and in that case positive is not
 * called.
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

public class ToastPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    TextView mTitle, mMsg, mPositive;
    private LinearLayout mLayout;
    /**
     * Must be non-null: the confirm tap calls it without a check.
     */
    Positive positive;
    private String msg,title;
    private int id;

    public ToastPopuwindow(Context context, Positive positive) {
        super(context);
        this.context = context;
        this.positive = positive;
        initView();
    }

    void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_popuwindow,null);
        mLayout= (LinearLayout) view.findViewById(R.id.mLayout);
        mTitle= (TextView) view.findViewById(R.id.mTitle);
        mMsg= (TextView) view.findViewById(R.id.mMsg);
        mPositive= (TextView) view.findViewById(R.id.mPositive);
        mPositive.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * The id is only echoed back to positive, letting one listener tell several notices apart;
     * title and msg are also kept in fields.
     */
    public ToastPopuwindow setMessage(int id,String title, String msg){
        this.title=title;
        this.id=id;
        this.msg=msg;
        mTitle.setText(title);
        mMsg.setText(msg);
        return this;
    }
    public void show(){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // 80% of the first AppUtils.getScreenHW value, truncated; for example 720 becomes 576. The
        // context must be an Activity.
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
            case R.id.mPositive:
                // The listener runs before dismiss, while the window is still showing.
                positive.positive(id);
                dismiss();
                break;
        }
    }

    public interface Positive{
        void positive(int id);
    }
}
