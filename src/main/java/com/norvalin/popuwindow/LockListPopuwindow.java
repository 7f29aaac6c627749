/*
 * Shows a centered message window whose title and body text are filled by setMessage and then
 * displayed by show, which dims the host activity. The layout's views get no click listeners here,
 * and onClick only reads the view id, so the window closes through an outside touch or the back
 * key. Both of these go through dismiss, which sets the activity window alpha back to 1 and leaves
 * the dim-behind flag from show in place.
 */
package com.norvalin.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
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

public class LockListPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    TextView mTitle, mNegative, mPositive,mMsg;

    private LinearLayout mLayout;
    String mParameter;
    int mSequence;

    public LockListPopuwindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.locklist_popuwindow,null);
        mLayout= (LinearLayout) view.findViewById(R.id.mLayout);
        mTitle= (TextView) view.findViewById(R.id.mTitle);
        mMsg= (TextView) view.findViewById(R.id.mMsg);
        setContentView(view);
    }

    /**
     * Returns this for chaining; the views exist once the constructor has run initView, so this
     * call can follow construction directly.
     */
    public LockListPopuwindow setMessage(String title, String msg, String parameter, int sequence){
        mTitle.setText(title);
        mMsg.setText(msg);
        mParameter=parameter;
        mSequence=sequence;
        return this;
    }
    public void show(){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // Same sizing as the other popups: 80% of the first AppUtils.getScreenHW value, truncated;
        // for example 1440 gives 1152.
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
        // Casts to AppCompatActivity while show casts to Activity, so this window needs an
        // AppCompatActivity host or closing throws ClassCastException.
        WindowManager.LayoutParams params=((AppCompatActivity) context).getWindow().getAttributes();
        params.alpha=1f;
        ((AppCompatActivity) context).getWindow().setAttributes(params);
        super.dismiss();
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }

}
