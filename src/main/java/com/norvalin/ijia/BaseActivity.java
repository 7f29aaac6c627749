/*
 * Every screen registers with MyActivityManager in onCreate and removes itself in onDestroy.
 * Screens get shared toast, navigation and loading-dialog helpers. Each activity owns at most one
 * lazily created ProgressDialog, and showWBLoading/dismissWBLoading simply forward to it.
 */
package com.norvalin.ijia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.norvalin.ijia.base.MyActivityManager;
import com.norvalin.util.Util;

/**
 * The base of the app's screens: toasts, starting screens, loading dialogs; it keeps itself in MyActivityManager
 * so a sign-out can close every screen.
 */
public class BaseActivity extends FragmentActivity {

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering on creation, and removing on destroy, keeps the manager's set in step with
        // the live screens.
        MyActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so its window does not outlive
        // the activity.
        dismissLoading();
        MyActivityManager.removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** A toast in the middle of the screen. */
    public void showToast1(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void DisplayToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Starts cls with an Intent built from the given context, but launched through this activity.
     */
    public void setClass(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    /** The app-wide loading dialog, closed by Util.dismissLoadDialog. */
    public void showProgressDialog(Context context, String message) {
        Util.showLoadDialog(context, message);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        // The dialog is created once and reused. Later calls only change its message.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCanceledOnTouchOutside(false);
        }
        loading.setMessage(message);
        // Avoids showing it twice, and avoids showing it on an activity that is already finishing.
        if (!loading.isShowing() && !isFinishing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void showWBLoading(String message) {
        showLoading(message);
    }

    public void dismissWBLoading() {
        dismissLoading();
    }
}
