/*
 * Shows a web page in a WebView under a title bar, both taken from the starting intent; the back
 * button only finishes the activity.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/** A web page in the app: the "url" extra under the "title" extra. */
public class HtmlLoad extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_html_load);
        // Either extra may be absent: a missing title leaves the layout's own text, and a missing
        // url leaves the WebView empty.
        String title = getIntent().getStringExtra("title");
        if (title != null) ((TextView) findViewById(R.id.title)).setText(title);
        String url = getIntent().getStringExtra("url");
        if (url != null) ((WebView) findViewById(R.id.web)).loadUrl(url);
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
