/*
 * Sets the title from the intent and loads the page into a WebView that keeps link navigation
 * inside itself. Both the back icon and the system back key step through the page history before
 * the screen closes.
 */
package com.norvalin.activity.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.R;

/** Web page of the extra "url" under the title of the extra "title"; back goes back a page, then closes. */
public class InformationActivity extends Activity implements View.OnClickListener {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ImageView mBack = (ImageView) findViewById(R.id.mBack);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mWebView = (WebView) findViewById(R.id.mWebView);
        mTitle.setText(getIntent().getStringExtra("title"));
        mBack.setOnClickListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // The back icon takes the back key's path, so it also steps back through the page history
        // first.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen goes away.
        mWebView.destroy();
        super.onDestroy();
    }
}
