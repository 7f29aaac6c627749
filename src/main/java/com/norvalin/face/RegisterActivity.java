package com.norvalin.face;

import com.norvalin.ijia.BaseActivity;

/** Face registration screen. Main_Activity builds its intent but uploads the photo itself (commitfaceinfo), so the
 *  screen holds nothing of its own. */
public class RegisterActivity extends BaseActivity {
}
