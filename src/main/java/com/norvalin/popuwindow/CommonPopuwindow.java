/*
 * Shows a centered confirm window with a title and negative and positive buttons, and reports the
 * positive choice through DeleteCar. Callers construct it, which inflates the views, then call
 * setMessage to fill the title and store the values, then call show. show dims the host activity
 * window and dismiss undoes that, so each way of closing restores the screen. A positive tap
 * passes the stored select and sequence to deleteCar before closing.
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

public class CommonPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    TextView mTitle, mNegative, mPositive;
    /**
     * Must be non-null: the positive tap calls it without a check.
     */
    DeleteCar deleteCar;
    private LinearLayout mLayout;
    String mParameter;
    int mSequence;
    int select;
    public CommonPopuwindow(Context context, DeleteCar deleteCar) {
        super(context);
        this.context = context;
        this.deleteCar = deleteCar;
        initView();
    }

    /**
     * Outside touches and the back key close the window because it is outside-touchable and
     * focusable; older platform versions also need a non-null background drawable for that.
     */
    void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.common_popuwindow,null);
        mLayout= (LinearLayout) view.findViewById(R.id.mLayout);
        mTitle= (TextView) view.findViewById(R.id.mTitle);

        mNegative= (TextView) view.findViewById(R.id.mNegative);
        mPositive= (TextView) view.findViewById(R.id.mPositive);
        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Returns this so calls can chain, as in setMessage(...).show(); select and sequence come back
     * unchanged in deleteCar.
     */
    public CommonPopuwindow setMessage(String title,int select,String parameter,int sequence){
        mTitle.setText(title);
        mParameter=parameter;
        mSequence=sequence;
        this.select=select;
        return this;
    }
    public void show(){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // Width is 80% of the first value from AppUtils.getScreenHW, truncated; for example 1080
        // gives 864. The params are edited in place, so mLayout's parent must be a LinearLayout
        // and context must be an Activity, or the casts throw.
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
            case R.id.mNegative:
                dismiss();
                break;
            case R.id.mPositive:
                    // The listener runs before dismiss, while the window is still showing.
                    deleteCar.deleteCar(select,mSequence);
                dismiss();
                break;
        }
    }
    public interface DeleteCar{
        void deleteCar(int select,int sequence);
    }
}
