package com.norvalin.ijia;

import com.norvalin.ijia.model.KeyModelDetail;

import java.util.HashMap;
import java.util.Map;

/** The base of the infrared appliance screens: the keys learnt so far, by key code. */
public class BaseIRActivity extends BaseActivity {
    public static final String UPDATE_STATE = "UPDATE_MAIN_BASEIRACTIVITY_STATE";
    public static Map<String, KeyModelDetail> keyModelDetails = new HashMap<>();
}
