/*
 * Shows one page, usually a news article, whose address arrives as an Intent extra, in a
 * full-screen web view with a title bar, a share popup, fling handling and usage statistics.
 * onCreate sets the layout, then initAll builds the touch listener, reads the address and news id
 * and loads the page, reports entry, and wires the top views and popup. All of this runs in one
 * try block, so a failure stops the later steps. Statistics go through StatisticsReporter on
 * entry, start, stop, scroll to bottom and popup opening, sharing statsProps, newsId and
 * channelId. The helper listeners and clients are built with this activity and can reach its
 * package-private methods.
 */
package com.tencent.qrom.tms.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.news.util.DateFormatter;
import com.tencent.qlauncher.news.listener.TouchEventListener;
import com.tencent.qrom.tms.shared.SharedActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qrom.component.log.QRomLog;

public class TMSWebViewActivity extends Activity {
	/**
	 * Intent extra key for the page address; loadIntentUrl reads it.
	 */
	public static final String WEBVIEW_OPEN_URL = "webview_open_url";
	/**
	 * Intent extra key for the news id, read as a long that defaults to 0.
	 */
	public static final String KEY_NEWS_ID = "news_id";
	public static final String WEBVIEW_IMAGE_URL = "webview_image_url";
	public static final String WEBVIEW_SHARED_TITLE = "webview_shared_title";
	/**
	 * Fully qualified name of this activity, held as a string constant.
	 */
	public static final String CLASSNAME = "com.tencent.qrom.tms.webview.TMSWebViewActivity";
	private WindowManager windowManager;
	CustomerWebView webView;
	Context context;
	/** 新闻详情页统计信息 */
	private Properties statsProps = new Properties();
	String currentUrl = null;
	/**
	 * Makes sure the scroll-to-bottom event is reported at most once per activity instance.
	 */
	private boolean reportedScroll = false;
	/**
	 * Holds the literal text "null" until a channel parameter is found, so every report carries
	 * some value.
	 */
	private String channelId = "null";
	private long newsId = 0;
	/**
	 * Set only by closeActivity; onDestroy posts its delayed message only when this is true.
	 */
	private boolean finishing = false;
	/**
	 * Stays 0 as initialised, so the message in onDestroy is sent with no delay.
	 */
	private int delayMillis = 0;
	private TouchEventListener touchListener;
	private ImageView closeButton = null;
	private ImageView shareButton = null;
	private TextView titleView = null;
	private PopupWindow sharePopup = null;
	private LinearLayout shareQqLayout = null;
	private LinearLayout shareQzoneLayout = null;
	private LinearLayout shareWeixinLayout = null;
	private LinearLayout shareFriendsLayout = null;
	private LinearLayout shareOpenLayout = null;
	private LinearLayout shareCopyLayout = null;
	ImageView shareQqImage = null;
	ImageView shareWeixinImage = null;
	ImageView shareQzoneImage = null;
	ImageView shareFriendsImage = null;
	ImageView shareOpenImage = null;
	ImageView shareCopyImage = null;
	private RelativeLayout popupRootLayout = null;
	private TextView shareCancelText = null;
	private LinearLayout coverLayout = null;
	LinearLayout progressLayout;
	private Handler handler = new ActivityHandler(this);

	/*
	 * activity创建，初始话 (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate to set the slide-in animation for this activity's entry.
		overridePendingTransition(R.anim.anim_news_detail_slide_in,
				R.anim.anim_news_detail_slide_nomal);
		super.onCreate(savedInstanceState);
		DateFormatter.setup(this, 101);
		setContentView(R.layout.tms_webview_layout);
		// context is assigned before initAll, because initPopup, the installed checks and the
		// empty-address toast all use it.
		context = this;
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		try {
			// Any exception in setup is printed and swallowed, so the activity stays open with
			// whatever was wired before the failure.
			initAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initialisers run when the instance is built, before onCreate, so these listeners exist
	 * when initTopViews and initPopup attach them.
	 */
	View.OnClickListener closeClickListener = new ActivityButtonClickListener(this);

	View.OnClickListener shareClickListener = new ActivityShareClickListener(this);

	View.OnTouchListener shareTouchListener = new ActivityShareTouchListener(this);

	private void initAll() {
		// loadIntentUrl must run before reportPageEnter because it fills newsId and channelId. If
		// the address is empty, webView stays null, which is why onResume and onKeyDown check it.
		initTouchListener();
		loadIntentUrl();
		this.reportPageEnter();
		initTopViews();
		initPopup();
	}

	@Override
	protected void onStart() {
		// onStart and onStop bracket page tracking with the same page name and the same
		// statsProps.
		super.onStart();
		// 数据统计（单独页面）
		StatisticsReporter.trackBeginPage(this,
				"QLAUNCHER_WIFI_RECORD_666", statsProps);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 数据统计（单独页面）
		StatisticsReporter.trackEndPage(this,
				"QLAUNCHER_WIFI_RECORD_666", statsProps);
	}

	/**
	 * Finds a c parameter that sits at the start, after '?' or after '&', and ends at '&' or end
	 * of input. For "page?id=5&c=12&p=1" the match is "&c=12", which yields "12"; "?c=&x" yields
	 * "", and "abc=3" does not match, so the result is "null".
	 */
	private static String parseChannelId(String url) {
		String channelId = "null";
		Pattern pattern = Pattern.compile("(^|\\?|&)c=\\d*(?=&|$)");
		Matcher matcher = pattern.matcher(url);
		boolean isFind = matcher.find();
		if (isFind) {
			String group = matcher.group();
			channelId = group.substring(group.indexOf("=") + 1);
		}
		return channelId;
	}

	// 上报进入新闻详情页面的数据
	private void reportPageEnter() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("newsId", String.valueOf(newsId));
		param.put("channelsId", channelId);

		StatisticsReporter.reportEvent(this,
				"QLAUNCHER_WIFI_RECORD_666",
				String.valueOf(newsId), param);
	}

	/** 加载Url */
	private void loadIntentUrl() {
		try {
			// getStringExtra returns null when the extra is absent, and newsId then falls back to
			// 0.
			currentUrl = getIntent().getStringExtra(WEBVIEW_OPEN_URL);
			newsId = getIntent().getLongExtra(KEY_NEWS_ID, 0);

			// With a null address, matcher throws a NullPointerException that is caught below, so
			// channelId keeps its "null" default.
			channelId = parseChannelId(currentUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Properties rejects null values
		if (currentUrl != null) {
			statsProps.put("url", currentUrl);
		}
		// Properties is a Hashtable, so the long is stored boxed as a Long rather than as text.
		statsProps.put("newId", newsId);
		statsProps.put("channelsId", channelId);

		// The web view is set up only for a non-empty address; otherwise only a toast is shown and
		// webView stays null.
		if (currentUrl != null && !currentUrl.isEmpty()) {
			initWebView();
			loadUrl(webView, currentUrl);
		} else {
			String nullUrlString = context.getResources().getString(
					R.string.search_webview_urlnull);
			Toast.makeText(context, nullUrlString, Toast.LENGTH_SHORT).show();
		}
	}

	private static void loadUrl(final WebView webView, final String url) {
		webView.loadUrl(url);
	}

	/**
	 * Inits the web view.初始化Web View
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Unlike the frame version, the web view is looked up directly in the activity's content
		// view.
		webView = (CustomerWebView) findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不使用缓存
		// Network images are not fetched until setBlockNetworkImage(false) is called on these
		// settings.
		webView.getSettings().setBlockNetworkImage(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Removes these three interface names so page script cannot reach objects the platform
			// may have registered under them.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.setWebChromeClient(new ActivityWebChromeClient(this));
		webView.setDownloadListener(new ActivityDownloadListener(this));
		webView.setScrollListener(new ActivityScrollListener(this));
	}

	/**
	 * Checks if is qq installed. 判断是否安装qq
	 * 
	 * @return true, if is qq installed
	 */
	private boolean isQqInstalled() {
		return WebViewUtils.isAppInstalled(context, "com.tencent.mobileqq");
	}

	/**
	 * Checks if weixin is installed 判断是否安装微信
	 * 
	 * @return true, if weixin is installed
	 */
	private boolean isWeixinInstalled() {
		return WebViewUtils.isAppInstalled(context, "com.tencent.mm");
	}

	/** 初始化Top Views, 包括分享、关闭按钮等 */
	private void initTopViews() {
		// The close and share buttons share one listener object, so it must tell them apart by
		// view.
		closeButton = (ImageView) findViewById(R.id.webview_close_img);
		closeButton.setOnClickListener(closeClickListener);
		shareButton = (ImageView) findViewById(R.id.webview_share_img);
		shareButton.setOnClickListener(closeClickListener);
		titleView = (TextView) findViewById(R.id.webview_head_title);
		coverLayout = (LinearLayout) findViewById(R.id.webview_cover);
		// Keeps the progress container itself, not its child bar.
		progressLayout = (LinearLayout) findViewById(R.id.load_webview_progress);
	}

	/** 初始化PopupWindow弹出框 */
	private void initPopup() {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.tms_webview_popview_layout, null);
		sharePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sharePopup.setTouchable(true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		sharePopup.setAnimationStyle(R.style.SearchWebviewSharePop);
		sharePopup.setOnDismissListener(new ActivityPopupDismissListener(this));
		sharePopup.getContentView().setFocusableInTouchMode(true);
		sharePopup.getContentView().setFocusable(true);

		popupRootLayout = (RelativeLayout) layout
				.findViewById(R.id.search_webview_pop_lyout);
		popupRootLayout.setOnClickListener(shareClickListener);
		// Holds each of the six share rows so initPopup can hide them according to which apps are
		// installed.
		shareQqLayout = (LinearLayout) layout
				.findViewById(R.id.webview_shareqq_lyout);
		shareQzoneLayout = (LinearLayout) layout
				.findViewById(R.id.webview_shareqzone_lyout);

		shareWeixinLayout = (LinearLayout) layout
				.findViewById(R.id.webview_sharewexin_lyout);
		shareFriendsLayout = (LinearLayout) layout
				.findViewById(R.id.webview_sharewfrends_lyout);
		shareOpenLayout = (LinearLayout) layout
				.findViewById(R.id.webview_shareopen_lyout);
		shareCopyLayout = (LinearLayout) layout
				.findViewById(R.id.webview_sharecopy_lyout);
		shareQqImage = (ImageView) layout.findViewById(R.id.webview_shareqq_img);
		
		shareQqImage.setOnClickListener(shareClickListener);
		shareQqImage.setOnTouchListener(shareTouchListener);
		
		shareWeixinImage = (ImageView) layout
				.findViewById(R.id.webview_shareweixin_img);
		
		shareWeixinImage.setOnClickListener(shareClickListener);
		shareWeixinImage.setOnTouchListener(shareTouchListener);
		
		shareQzoneImage=(ImageView) layout.findViewById(R.id.webview_shareqzone_img);
		shareQzoneImage.setOnClickListener(shareClickListener);
		shareQzoneImage.setOnTouchListener(shareTouchListener);
		
		shareFriendsImage = (ImageView) layout.findViewById(R.id.webview_sharewfrends_img);
		shareFriendsImage.setOnClickListener(shareClickListener);
		shareFriendsImage.setOnTouchListener(shareTouchListener);
		
		shareOpenImage = (ImageView) layout.findViewById(R.id.webview_shareopen_img);
		shareOpenImage.setOnClickListener(shareClickListener);
		shareOpenImage.setOnTouchListener(shareTouchListener);
		
		shareCopyImage = (ImageView) layout.findViewById(R.id.webview_sharecopy_img);
		shareCopyImage.setOnClickListener(shareClickListener);
		shareCopyImage.setOnTouchListener(shareTouchListener);

		boolean qq = false;
		boolean weixin = false;
		if (!isQqInstalled()) {
			shareQqLayout.setVisibility(View.GONE);
			shareQzoneLayout.setVisibility(View.GONE);
		}else {
			qq = true;
		}

		if (!isWeixinInstalled()) {
			shareWeixinLayout.setVisibility(View.GONE);
			shareFriendsLayout.setVisibility(View.GONE);
		}else {
			weixin = true;
		}

		// Open-in-browser and copy-link show only when neither app is installed. For example, with
		// only the package checked by isWeixinInstalled present, the two rows from the other check
		// are hidden, its own two rows show, and open and copy are hidden.
		if(qq || weixin){
			shareOpenLayout.setVisibility(View.GONE);
			shareCopyLayout.setVisibility(View.GONE);
		}

		shareCancelText = (TextView) layout
				.findViewById(R.id.webview_sharecancel_text);
		shareCancelText.setOnClickListener(shareClickListener);
		// Needs all six share images to be assigned above.
		refreshShareIcons();
	}
	
	void hideCover() {
		if (coverLayout != null) {
			coverLayout.setVisibility(View.GONE);
		}
	}
	
	private void initTouchListener(){
		touchListener = new ActivityFlingListener(this,context);
		touchListener.setFlingMode(1);
		touchListener.resetThresholds(100, 0, 100);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This runs at activity level, so the fling listener sees each event before any view does,
		// and a consumed event never reaches the views. The null check covers a failed setup.
		if (touchListener != null && touchListener.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/** 启动分享Activity */
	void startSharedActivity(int type) {
		// Changes this activity's own Intent in place, so the extras it arrived with travel along
		// with the share type and cache directory. setFlags replaces any flags it had before.
		getIntent().setClass(this, SharedActivity.class);
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		getIntent().putExtra("tms_shared_type", type);
		getIntent().putExtra("shared_cache_dir", "news");
		startActivity(getIntent());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, before the web view itself resumes.
		setConfigCallback(windowManager);
		if (webView != null) {
			resumeWebView();
		}
		setHeadVisible(true);
	}

	/** 显示导航条 */
	private void setHeadVisible(boolean visible) {
		RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.webview_head_lyout);
		headLayout.setVisibility(View.VISIBLE);
	}

	private void resumeWebView() {
		// WebView.onResume is public from API 11; below that it is invoked by reflection, and any
		// failure is ignored.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webView.onResume();
		} else {
			try {
				Class.forName("android.webkit.WebView").getMethod("onResume")
						.invoke(webView);
			} catch (Exception e) {

			}
		}
		// A resume steps back one history entry only from the empty document that stopWebView
		// shows, so returning here shows the page that was current.
		if (webView.canGoBack() && webView.getUrl() != null && webView.getUrl().startsWith("data:")) {
			webView.goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web view's history. Only when there is none does it close the
		// activity. Both paths return true, so the default back handling never also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 关闭当前Activity */
	void closeActivity() {
		// The flag is set before finish so that onDestroy sees it; overridePendingTransition after
		// finish picks the slide-out exit animation.
		finishing = true;
		finish();
		overridePendingTransition(R.anim.anim_news_detail_slide_nomal,
				R.anim.anim_news_detail_slide_out);
	}

	void showSharePopup(View parent) {
		// Counted every time the popup is opened, even if sharePopup turns out to be null.
		StatisticsReporter.reportCount(this, "QLAUNCHER_WIFI_COUNT_689");
		if (WebViewUtils.isInputMethodActive(context)) {
			WebViewUtils.hideInputMethod(context, this.getWindow().getDecorView());
		}
		
		showCover();
		refreshShareIcons();
		if (sharePopup != null) {
			// Anchored to the search_webview_rlyout view and lifted by the navigation bar height,
			// as in the frame version.
			sharePopup.showAtLocation(
					(View) findViewById(R.id.search_webview_rlyout), Gravity.BOTTOM,
					0, getNavigationBarHeight());
		}
	}

	/** 获取虚拟导航条高度 */
	private int getNavigationBarHeight() {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		int height = resourceId > 0 ? resources
				.getDimensionPixelSize(resourceId) : 0;
		return height;
	}

	private void showCover() {
		if (coverLayout != null) {
			coverLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only a close through closeActivity posts message 0; a destroy for any other reason posts
		// nothing.
		if (finishing) {
			handler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}

	void stopWebView() {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// Mirrors resumeWebView: the public onPause from API 11 on, reflection below it.
			webView.onPause();
		} else {
			try {
				Class.forName("android.webkit.WebView").getMethod("onPause")
						.invoke(webView);
			} catch (Exception e) {
			}
		}
		webView.stopLoading();
		// Loading an empty HTML string replaces the page and leaves a data: entry on top of the
		// history, which resumeWebView recognises.
		webView.loadData("", "text/html", null);
		titleView.setText("");
	}

	static boolean loadUrlCompat(WebView web, String url) {
		web.loadUrl(url);
		// Always returns true, whatever the load does.
		return true;
	}

	/** 当News详情拉到最下面时上报 */
	void reportScrollToBottom() {
		QRomLog.d("TMSWebViewActivity", "onScrollToBottom... newsId = " + newsId);
		
		// The first call reports and sets the flag; every later call only logs.
		if (reportedScroll == false) {
			reportedScroll = true;
			Map<String, String> param = new HashMap<String, String>();
			param.put("newsId", String.valueOf(newsId));
			param.put("channelsId", channelId);
			StatisticsReporter.reportEvent(this,
					"QLAUNCHER_WIFI_RECORD_672",
					String.valueOf(newsId), param);
		}
	}

	/**
	 * Covers all six share images; other ids leave the icons unchanged.
	 */
	void handleShareClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.webview_shareweixin_img:
				setSharePressed(shareWeixinImage);
				break;
			case R.id.webview_shareqq_img:
				setSharePressed(shareQqImage);
				break;
			case R.id.webview_shareopen_img:
				setSharePressed(shareOpenImage);
				break;
			case R.id.webview_sharecopy_img:
				setSharePressed(shareCopyImage);
				break;
			case R.id.webview_sharewfrends_img:
				setSharePressed(shareFriendsImage);
				break;
			case R.id.webview_shareqzone_img:
				setSharePressed(shareQzoneImage);
				break;
			}
		}
	}

	private static void setSharePressed(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.tms_webview_share_press);
		}
	}

	void refreshShareIcons() {
		Resources resources = context.getResources();
		shareQqImage.setImageDrawable(resources
				.getDrawable(R.drawable.tms_webview_share_qq));
		shareWeixinImage.setImageDrawable(resources
				.getDrawable(R.drawable.tms_webview_share_weixin));
		shareQzoneImage.setImageDrawable(resources.getDrawable(R.drawable.search_share_qzone));
		shareFriendsImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_weixin_frends));
		shareOpenImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_browser));
		shareCopyImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_copylink));
		// Invalidating the content view redraws the popup with the restored icons.
		sharePopup.getContentView().invalidate();
	}

	/** 关闭popup框 */
	void dismissPopup() {
		hideCover();
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}

	/**
	 * Walks old WebView internals by field type: mWebViewCore's type, then its mBrowserFrame's
	 * type, then the static sConfigCallback, which is read with get(null). If that object exists,
	 * its mWindowManager is set to the one passed in. On any platform missing one of these fields,
	 * getDeclaredField throws and the catch makes the call a no-op.
	 */
	public void setConfigCallback(WindowManager windowManager) {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);

			if (null == configCallback) {
				return;
			}

			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Exception e) {
		}
	}

}
