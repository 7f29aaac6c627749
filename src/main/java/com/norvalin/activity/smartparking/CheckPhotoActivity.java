/*
 * Shows the activity_check_photo layout and holds no state or handlers of its own.
 */
package com.norvalin.activity.smartparking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvalin.ijia.R;

public class CheckPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_photo);
    }
}
