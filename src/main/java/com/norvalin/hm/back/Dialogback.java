package com.norvalin.hm.back;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that shows a progress dialog over the given activity while the request runs (none without one).
 */
public abstract class Dialogback<T> extends JsonCallback<T> {

    private Activity activity;
    private ProgressDialog dialog;

    public Dialogback() {
    }

    public Dialogback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The callers may finish their activity right after sending; a finished one can't show a dialog.
        if (activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("请求网络中...");
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
