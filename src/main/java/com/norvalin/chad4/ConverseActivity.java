package com.norvalin.chad4;

import com.norvalin.ijia.BaseActivity;

/** The base of the call screens (door station video, flat-to-flat audio and video). */
public class ConverseActivity extends BaseActivity {
}
