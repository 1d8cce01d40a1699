/*
 * Shows the URL from the intent's url extra in a TMSWebView, with a loading bar driven by
 * LauncherWebViewCallback. Back presses step through the page history before leaving the activity,
 * and isGobackLoad tells the callback not to show the bar for those history loads.
 */
package com.tencent.qlauncher;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.launcher.R;
import com.tencent.qrom.tms.webview.TMSWebView;

public class LauncherNativeWebViewActivity extends Activity {

	 private TMSWebView webView;  
	 LinearLayout loadingLayout = null;
	 ProgressBar loadingProgress = null;
	 public boolean isGobackLoad = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
        	isGobackLoad = false;
        	String url = "";
        	if(this.getIntent()!=null)
        	{
        	 url = this.getIntent().getStringExtra("url");
        	}
        	// With no intent or an empty url, the layout is never set and webView stays null;
        	// onDestroy and onBackPressed check for that.
        	if(TextUtils.isEmpty(url))
        		return;
        	setContentView(R.layout.launcher_webview_layout);
        	webView = (TMSWebView)this.findViewById(R.id.wv);
        	loadingLayout = (LinearLayout) this.findViewById(R.id.webview_loadingline_layout);
        	loadingProgress = (ProgressBar) this.findViewById(R.id.webview_loadingline_progress);
        	LauncherWebViewCallback  callback = new LauncherWebViewCallback(this);
        	webView.setWebViewCallback(callback);
        	webView.loadUrl(url);
        }
        catch (Exception e) {
        	e.printStackTrace();
		}

    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (webView != null) {

            webView.removeAllViews();
            webView.destroy();
        }

		// Ends the whole process after teardown, not just this activity.
		System.exit(0);
    }  
    
	 @Override
	public void onBackPressed()
	 {
		try
		{
			if (webView != null && webView.canGoBack()) {
				isGobackLoad = true;
    			webView.goBack();
			} else{
				super.onBackPressed();
			}
		}
		catch (Exception e) {
			 e.printStackTrace();
		}
		
	 }
}
