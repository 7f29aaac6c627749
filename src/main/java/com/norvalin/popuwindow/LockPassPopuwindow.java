/*
 * Collects a lock password in a centered input window and passes it, together with the device id
 * stored by setMessage, to OnLockPassClickListener. Callers construct it, call setMessage with the
 * device id, title and message, then call show, which dims the host activity. Confirming with an
 * empty field shows a toast and keeps the window open; otherwise the listener runs, the field is
 * cleared and the window closes. Cancel clears the field and closes.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.R;
import com.norvalin.util.AppUtils;
import com.norvalin.util.StringUtils;

public class LockPassPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    TextView mCancel,mSure,mInputName,mMessage;
    private LinearLayout mLayout;
    EditText mInputData;
    OnLockPassClickListener lockPassClickListener;
    String deviceId;
    /**
     * The listener parameter is stored as lockPassClickListener; the confirm path calls it without
     * a null check.
     */
    public LockPassPopuwindow(Context context,OnLockPassClickListener onInputNewNameClickListener) {
        super(context);
        this.context=context;
        this.lockPassClickListener=onInputNewNameClickListener;
        initView();

    }

    /**
     * Leaves lockPassClickListener null.
     */
    public LockPassPopuwindow(Context context) {
        super(context);
        this.context=context;
        initView();

    }
    void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.lockpass_layout,null);
        mSure= (TextView) view.findViewById(R.id.mSure);
        mLayout= (LinearLayout) view.findViewById(R.id.mLayout);
        mCancel= (TextView) view.findViewById(R.id.mCancel);
        mInputData= (EditText) view.findViewById(R.id.mInputData);
        mInputName= (TextView) view.findViewById(R.id.mInputName);
        mMessage= (TextView) view.findViewById(R.id.mMessage);
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
        setContentView(view);
    }
    /**
     * The deviceId is held until confirm and passed back unchanged with the typed password;
     * returns this for chaining.
     */
    public LockPassPopuwindow setMessage(String deviceId,String title,String message){
        mInputName.setText(title);
        mMessage.setText(message);
        this.deviceId=deviceId;
        return this;
    };
    public void show(){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // 80% of the first AppUtils.getScreenHW value, truncated to int; 1080 gives 864. The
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
        // Needs an AppCompatActivity host for these casts; only the alpha is restored, and the dim
        // flag added by show stays set.
        WindowManager.LayoutParams params=((AppCompatActivity) context).getWindow().getAttributes();
        params.alpha=1f;
        ((AppCompatActivity) context).getWindow().setAttributes(params);
        super.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mCancel:
                // Clearing the field before dismiss means a reused instance reopens with an empty
                // field.
                mInputData.setText("");
                dismiss();
                break;
            case R.id.mSure:
                // An empty field stops here: the toast shows, the listener is not called, and the
                // window stays open for another try.
                if (StringUtils.isEmpty(mInputData.getText().toString())){
                    Toast.makeText(context,"请输入开门密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is read again after the empty check and handed over before the field is
                // cleared.
                lockPassClickListener.OnLockPassClick(deviceId,mInputData.getText().toString());
                mInputData.setText("");
                dismiss();
                break;
        }
    }
    public interface OnLockPassClickListener{
        void OnLockPassClick(String deviceId,String password);
    }


}
