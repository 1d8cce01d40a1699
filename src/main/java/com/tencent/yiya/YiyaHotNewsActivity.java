/*
 * Shows one news item in a WebView. The source, time, title and text come from the launching
 * intent and fill placeholders in an HTML template read from the assets. The template is adjusted
 * for narrow screens and loaded as a data page. If the template cannot be read, the WebView is
 * hidden and only the back button stays usable. Destroying the activity tears down the WebView and
 * ends the whole process.
 */
package com.tencent.yiya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.tms.mode.TmsContext;
import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.yiya.manager.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import qrom.component.log.QRomLog;

public class YiyaHotNewsActivity extends BaseSettingActivity implements View.OnClickListener
{
	private WebView webView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTmsContext();
		// The slide-up enter transition is applied to the activity the context holder returns,
		// after initTmsContext has re-initialised the holder.
		Activity activity = AppContextHolder.getInstance().getActivity();
		activity.overridePendingTransition(R.anim.activity_slide_up_in, 0);
		
		View contentView = View.inflate( this, R.layout.yiya_news_hot_content, null);
		
		View mBackBtn = (View)contentView.findViewById(R.id.news_content_back);
		mBackBtn.setOnClickListener(this);
		contentView.setOnClickListener(this);
		
		webView = (WebView) contentView.findViewById(R.id.content_webview);
		// Remote config flags decide whether the scroll bar style changes and whether the named
		// JavaScript interface is removed.
		if (!RemoteConfig.keepScrollBarStyle)
		{
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}
		if (!RemoteConfig.keepSearchBoxBridge)
		{
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	
        InputStream inputStream = null;
		try
		{
			// A missing asset leaves inputStream null. readStream then returns null, and the
			// WebView is hidden below.
			inputStream = getAssets().open("yiya/read_content.html");
		}
		catch (Exception e)
		{
			QRomLog.d("YiyaNewsContentFragment", e.getMessage());
		}
		Intent intent = this.getIntent();
		String from = intent.getStringExtra("from");
		String timestamp = intent.getStringExtra("time");
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("txt");
		String readHtml = readStream(inputStream);
		if (readHtml != null)
	    {
			// A missing source falls back to a string resource. Source, time and title are
			// HTML-encoded before they replace their placeholders.
			from = (TextUtils.isEmpty(from)?getResources().getString(R.string.yiya_news_txt):from);
			String reformatData = readHtml.replace("<%= from%>", TextUtils.htmlEncode(from))
				.replace("<%= time%>", TextUtils.htmlEncode(timestamp)).replace("<%= title%>", TextUtils.htmlEncode(title))
				.replace("<%= content%>", content);
    	    WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    	    int width = wm.getDefaultDisplay ().getWidth ();
    	    DisplayMetrics dm = new DisplayMetrics();  
    	    wm.getDefaultDisplay().getMetrics(dm);  
 
    	    // The width in density-independent pixels, times 0.88, decides whether the template's
    	    // 320px fits. At 640 px and density 2.0, 320 × 0.88 = 281.6 < 300, so every 320px
    	    // becomes 280px. At 720 px the result is 316.8, and 320px is kept.
    	    if (width / dm.density * 0.88 < 300d)
	        {
    	        reformatData = reformatData.replace("320px", "280px");
	        }
    	    reformatData = reformatData.replace("news-img", "news-pic");
	        // With a null base URL the page loads as about:blank, so relative references do not
	        // resolve against any site.
	        webView.loadDataWithBaseURL(null,reformatData, "text/html", "utf-8", null);
	    }
	    else
	    {
	    	webView.setVisibility(View.GONE);
	    }
		setContentView(wrapContentView(contentView));
	}
	
	private void initTmsContext(){
		TmsContext tmsCtx = new TmsContext(this, this);
		AppContextHolder.getInstance().init(tmsCtx);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
		}
		// Ends the whole app process, not just this screen, once the activity is destroyed.
		Process.killProcess(Process.myPid());
	}
	
	/**
	 * Reads the stream to its end in 1 KB chunks and decodes the bytes as UTF-8. A null stream or
	 * any read error returns null.
	 */
	private static String readStream(InputStream stream) 
	{
		String line = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try
		{
			if (stream != null)
			{
				int len = 0;
				while ((len = stream.read(buf)) != -1)
				{
					bos.write(buf, 0, len);
				}
				bos.close();
				stream.close();
				
				try
				{
					line = bos.toString("UTF8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			// a read failure yields null
		}
		return line;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.news_content_back) {
			onBackPressed();
		}else if(v.getId() == R.id.webview){
			
		}
	}

}
