package com.norvalin.ijia;

/** The TV recognition screen: the indoor unit reports what it recognised under UPDATE_STATE. */
public class DeviceKnowTVActivity extends BaseActivity {
    public static final String UPDATE_STATE = "UPDATE_MAIN_DEVICEKNOWTVACTIVITY_STATE";
}
