/*
 * Builds a focusable, full-width popup from pop_city_select, reads three EditTexts from it and
 * listens only on tv_ok; the activity reference is kept so the click can call back into it. Empty
 * fields reach refreshCity as empty strings, not null.
 */
package com.norvalin.ijia.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.norvalin.ijia.AddressEditActivity;
import com.norvalin.ijia.R;

/** The region of a delivery address (province, city, district), shown at once at the bottom of the screen; 确定
 *  hands it to AddressEditActivity.refreshCity. */
public class CitySelectWindow extends PopupWindow implements View.OnClickListener {
    private final AddressEditActivity activity;
    private final EditText province, city, district;

    public CitySelectWindow(AddressEditActivity activity, View anchor) {
        // The final true makes the popup focusable, which the EditTexts need to take keyboard
        // input.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_city_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        province = (EditText) view.findViewById(R.id.et_province);
        city = (EditText) view.findViewById(R.id.et_city);
        district = (EditText) view.findViewById(R.id.et_district);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        // A background drawable is set so that touches outside can close the popup; without it
        // setOutsideTouchable has no effect on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each text is trimmed, so " abc " arrives as "abc" and an all-space field as "".
        activity.refreshCity(province.getText().toString().trim(), city.getText().toString().trim(), district.getText().toString().trim());
        dismiss();
    }
}
