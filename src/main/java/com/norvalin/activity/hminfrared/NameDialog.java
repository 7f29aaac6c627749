/*
 * Shows a titled AlertDialog around a fresh EditText and passes the typed name to the OnName
 * callback when 确定 is pressed. HwCustomActivity uses it for key names and HwDistrictActivity for
 * remote names. The dialog closes on either button, so after an empty name it has to be opened
 * again.
 */
package com.norvalin.activity.hminfrared;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.norvalin.ijia.BaseActivity;

/** The transponder screens' name prompt: 确定 hands on the typed name, an empty one is refused with a toast. */
final class NameDialog {
    interface OnName {
        void onName(String name);
    }

    static void show(final BaseActivity activity, String title, final OnName onName) {
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(title).setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            activity.showToast("名字不能为空");
                        } else {
                            onName.onName(name);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
}
