/* Stand-in for libzxing's CaptureActivity (the QR scanner): the person types what the scanner would have read
   and confirms; it is returned with RESULT_OK under "result" and "mainScan", the extras its callers read. */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.norvalin.ijia.R;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_standin);
        final EditText text = (EditText) findViewById(R.id.capture_text);
        findViewById(R.id.capture_confirm).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("result", text.getText().toString());
            data.putExtra("mainScan", text.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
