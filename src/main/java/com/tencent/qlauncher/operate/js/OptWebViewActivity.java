/*
 * Shows a web page chosen from the launching intent in a WebView that fills the activity. onCreate
 * builds the view and gets the address from urlOf, and finishes at once when there is none. Back
 * presses go through the page history before closing, and onDestroy releases the view.
 */
package com.tencent.qlauncher.operate.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qlauncher.operate.model.OptMsgAction;

/**
 * Shows an operate web page. load_type 0 opens extra_url; load_type 1 opens the URL of the
 * message action in extra_opt_msg_action. Links open in the same view; back goes back in its
 * history first.
 */
public class OptWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = urlOf(getIntent());
        // Without an address the activity closes without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    private static String urlOf(Intent intent) {
        // load_type defaults to 0, so intents without it read extra_url; type 1 uses the action's
        // first parameter, or null when the action is missing.
        if (intent.getIntExtra("load_type", 0) == 1) {
            OptMsgAction action = (OptMsgAction) intent.getSerializableExtra("extra_opt_msg_action");
            return action == null ? null : action.getParam1();
        }
        return intent.getStringExtra("extra_url");
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView together with the activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
