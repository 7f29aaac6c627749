/*
 * Fills a fixed layout from the launching intent: the "mima" extra goes into the password field as
 * it is, with no formatting, and the back control only closes the screen.
 */
package com.norvalin.activity.homelock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

/** Shows the temporary lock password ("mima") that the lock cloud handed out. */
public class ExtemKeyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extem_key);
        // Tints the status bar with the theme colour, after the layout is set.
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("临时密码");
        ((TextView) findViewById(R.id.mMima)).setText(getIntent().getStringExtra("mima"));
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, and nothing is handed
                // back.
                finish();
            }
        });
    }
}
