/*
 * A page of two buttons, each of which opens a screen.
 */
package com.norvalin.ijia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.activity.main.BaseFragment;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SmartHomeActivity;
import com.norvalin.ijia.SmartHomeControlActivity;

/** The smart home's security page: arming and disarming (with the devices), and the alarm log. */
public class SmartHomeSecurityFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sh_fragment_security, container, false);
        // The fragment handles both clicks itself and tells them apart by view id in onClick.
        view.findViewById(R.id.security_control).setOnClickListener(this);
        view.findViewById(R.id.security_log).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the log button opens SmartHomeActivity; the other click registered here, the
        // control button, opens SmartHomeControlActivity.
        openActivity(v.getId() == R.id.security_log ? SmartHomeActivity.class : SmartHomeControlActivity.class);
    }
}
