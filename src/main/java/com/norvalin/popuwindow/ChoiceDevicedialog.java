/*
 * Builds a dialog from the dialog_chodevice layout and turns taps on its three views into calls on
 * an optional ClickCallback: mLock to addLock, mIphone to addIphone, mCancel to doCancel. Each tap
 * first runs the inherited onClick, then dispatches by view id.
 */
package com.norvalin.popuwindow;

import android.content.Context;
import android.view.View;

import com.norvalin.ijia.R;

public class ChoiceDevicedialog extends BaseDialog{
    private ClickCallback clickCallback;
    public ChoiceDevicedialog(Context context){
        super(context);
        dialog.setContentView(R.layout.dialog_chodevice);
        dialog.findViewById(R.id.mLock).setOnClickListener(this);
        dialog.findViewById(R.id.mIphone).setOnClickListener(this);
        dialog.findViewById(R.id.mCancel).setOnClickListener(this);
        setDialogLocation(mContext,dialog);
    }
    /**
     * May be set at any time before a tap; while it is null, taps only run the inherited handling.
     */
    public void setClickCallback(ClickCallback clickCallback){
        this.clickCallback=clickCallback;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mCancel:
                if (clickCallback!=null) clickCallback.doCancel();
                break;
            case R.id.mIphone:
                if (clickCallback!=null) clickCallback.addIphone();
                break;
            case R.id.mLock:
                if (clickCallback!=null) clickCallback.addLock();
                break;
        }
    }
    public interface ClickCallback {
        void addLock();

        void addIphone();

        void doCancel();
    }
}
