package com.norvalin.ijia.fragment;

import android.support.v4.app.Fragment;

/** The whole-home device page: the indoor unit's device reports reach it under SMARTHOMEGLOBALFRAGMENT_STATE. */
public class SmartHomeGlobalFragment extends Fragment {
    public static final String SMARTHOMEGLOBALFRAGMENT_STATE = "UPDATE_MAIN_SMARTHOMEGLOBALFRAGMENT_STATE";
}
