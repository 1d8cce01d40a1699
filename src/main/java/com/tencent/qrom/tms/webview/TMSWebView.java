/*
 * Shows a web page inside a frame that inflates its own layout into itself, then sets up a
 * CustomerWebView, a title bar with close and share buttons, a bottom share popup and a fling
 * listener. init runs the four setup steps in a fixed order inside one try block, so an exception
 * in one step leaves the later steps unrun and is only printed. The listener and client objects
 * are each built with this view. The package-private methods such as showSharePopup, dismissPopup
 * and handleShareClick can be reached from those classes. Every touch goes to touchListener before
 * the frame's normal interception, and loadUrl, canGoBack, goBack and destroy pass straight
 * through to the inner web view.
 */
package com.tencent.qrom.tms.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.news.listener.TouchEventListener;

public class TMSWebView extends FrameLayout {
	/**
	 * Package-private and assigned only in initWebView; the public navigation methods dereference
	 * it without a null check.
	 */
	CustomerWebView webView;
	Context context;
	private WindowManager windowManager;
	private View rootView = null;
	private ImageView closeButton = null;
	private ImageView shareButton = null;
	private TextView titleView = null;
    /**
     * Records the last address given to loadUrl; clearState sets it back to null.
     */
    private String currentUrl=null;
    private PopupWindow sharePopup = null;
    private LinearLayout shareQqLayout = null;
    private LinearLayout shareWeixinLayout = null;
   	ImageView shareQqImage = null;
   	ImageView shareWeixinImage = null;
   	ImageView shareCopyImage=null;
   	ImageView shareOpenImage=null;
   	private RelativeLayout popupRootLayout=null;
    private TextView shareCancelText = null;
    /**
     * Stays null if initTopViews never ran, which is why showCover and hideCover check it first.
     */
    private LinearLayout coverLayout = null;
    /**
     * Stored by setWebViewCallback; within this class it is only read in clearState.
     */
    WebViewCallback listener = null;
    ProgressBar progressBar;
	private TouchEventListener touchListener;

	/*
	 * Instantiates a new TMSWebView.
	 * @param context the context
	 */
	public TMSWebView(Context context) {
		super(context);
		this.context = context;
		// Both constructors end here, so every instance has its children inflated and wired before
		// any other method can run.
		init();
	}
	
	/*
	 * Instantiates a new TMSWebView.
	 * @param context the context
	 * @param attrs the attrs

	 */
	public TMSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Initializes the view. 初始化
	 */
	private void init() {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Passing this frame as parent with attach on makes the layout's views children of this
		// frame, and inflate then returns that parent.
		rootView = LayoutInflater.from(context).inflate(R.layout.tms_webview_layout, this);
		// Order matters: initPopup creates the popup and share images that refreshShareIcons and
		// showSharePopup need. A failure in initWebView skips all three later steps and leaves
		// touchListener null.
		try {
			initWebView();
			initTopViews();
			initPopup();
			initTouchListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 初始化触摸监听 */
	private void initTouchListener(){
		// The mode and thresholds are passed exactly as given; the activity configures its own
		// fling listener with the same three values.
		touchListener = new ViewFlingListener(this,getContext());
		touchListener.setFlingMode(1);
		touchListener.resetThresholds(100, 0, 100);
	}
	
	/**
	 * Builds the popup once; each showSharePopup call reuses it. The content spans the full width,
	 * wraps its height, and is focusable so it takes focus while shown.
	 */
	private void initPopup() {
		View layout = LayoutInflater.from(context).inflate(R.layout.tms_webview_popview_layout,null);
		sharePopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		sharePopup.setTouchable(true);
		sharePopup.setOutsideTouchable(true);
		// PopupWindow handles outside touches and the back key only when a background is set, so
		// an empty bitmap drawable is supplied.
		sharePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		sharePopup.setAnimationStyle(R.style.SearchWebviewSharePop);
		sharePopup.setOnDismissListener(new ViewPopupDismissListener(this));
		sharePopup.getContentView().setFocusableInTouchMode(true);
		sharePopup.getContentView().setFocusable(true);
		
		popupRootLayout=(RelativeLayout) layout.findViewById(R.id.search_webview_pop_lyout);
		popupRootLayout.setOnClickListener(shareClickListener);
		shareQqLayout = (LinearLayout) layout.findViewById(R.id.webview_shareqq_lyout);
		// The installed check runs only here, at construction, so a row hidden now stays hidden
		// for the life of this instance.
		if (!isQqInstalled()) {
			shareQqLayout.setVisibility(View.GONE);
		}
		shareWeixinLayout = (LinearLayout) layout.findViewById(R.id.webview_sharewexin_lyout);
		if (!isWeixinInstalled()) {
			shareWeixinLayout.setVisibility(View.GONE);
		}
		// Each share image gets the same click listener and the same touch listener, and
		// handleShareClick tells them apart by view id.
		shareQqImage = (ImageView) layout.findViewById(R.id.webview_shareqq_img);
		shareQqImage.setOnClickListener(shareClickListener);
		shareQqImage.setOnTouchListener(shareTouchListener);
		shareWeixinImage = (ImageView) layout.findViewById(R.id.webview_shareweixin_img);
		shareWeixinImage.setOnClickListener(shareClickListener);
		shareWeixinImage.setOnTouchListener(shareTouchListener);
		shareCopyImage=(ImageView) layout.findViewById(R.id.webview_sharecopy_img);
		shareCopyImage.setOnClickListener(shareClickListener);
		shareCopyImage.setOnTouchListener(shareTouchListener);
		shareOpenImage=(ImageView) layout.findViewById(R.id.webview_shareopen_img);
		shareOpenImage.setOnClickListener(shareClickListener);
		shareOpenImage.setOnTouchListener(shareTouchListener);
		shareCancelText = (TextView) layout.findViewById(R.id.webview_sharecancel_text);
		shareCancelText.setOnClickListener(shareClickListener);
		// Runs last because it needs the popup and all four share images to be assigned.
		refreshShareIcons();
	}

	private void showCover() {
		if (coverLayout != null) {
			coverLayout.setVisibility(View.VISIBLE);
		}
	}

	void hideCover() {
		if (coverLayout != null) {
			coverLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the soft keyboard, shows the dimming cover, resets any pressed icon, and then shows
	 * the popup at the bottom. For example, a 144 px navigation bar lifts the popup's bottom edge
	 * 144 px.
	 */
	void showSharePopup(View parent){
		if (WebViewUtils.isInputMethodActive(context)) {
			WebViewUtils.hideInputMethod(context, this);
		}
		getWindowToken();
		showCover();
		refreshShareIcons();
		if(sharePopup!=null){
			sharePopup.showAtLocation(rootView,  Gravity.BOTTOM, 0,getNavigationBarHeight());
		}
	}
	
	/** 获取虚拟导航条高度*/
	private int getNavigationBarHeight() {
		Resources resources = getResources();
		// getIdentifier returns 0 when the platform has no such dimension, and the height then
		// falls back to 0, so the popup sits flush with the bottom.
		int resourceId = resources.getIdentifier("navigation_bar_height",	"dimen", "android");
		int height = (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
		return height;
	}
	
    void dismissPopup() {
		// The cover is hidden before the popup is dismissed, so the page is not left dimmed even
		// when sharePopup is null.
		hideCover();
		if(sharePopup!=null){
			sharePopup.dismiss();
		}
	}

	/**
	 * Swaps the icon for the shared pressed drawable; a null image is ignored.
	 */
	private static void setSharePressed(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.tms_webview_share_press);
		}
	}

	/**
	 * Restores the normal drawable on each of the four icons, undoing setSharePressed. It throws
	 * if called before initPopup has assigned them.
	 */
	void refreshShareIcons() {
		Resources resources = context.getResources();
		shareQqImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_qq));
		shareWeixinImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_weixin));
		shareOpenImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_browser));
		shareCopyImage.setImageDrawable(resources.getDrawable(R.drawable.tms_webview_share_copylink));
		sharePopup.getContentView().invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true here makes the frame take over the gesture: the web view child receives
		// ACTION_CANCEL, and later events go to this frame's onTouchEvent.
		if(touchListener.dispatchTouchEvent(event))return true;
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Field initialisers run after super(context) returns but before the constructor body, so
	 * these listeners already exist when init wires them up.
	 */
	OnTouchListener shareTouchListener = new ViewShareTouchListener(this);

	OnClickListener shareClickListener = new ViewShareClickListener(this);

	OnClickListener buttonClickListener = new ViewButtonClickListener(this);

	/**
	 * Only the four share image ids change an icon; clicks on the cancel text or the popup
	 * background fall through without any effect.
	 */
	void handleShareClick(View v) {
		if (v != null) {
			switch(v.getId()) {
			case R.id.webview_shareweixin_img:
				setSharePressed(shareWeixinImage);break;
			case R.id.webview_shareqq_img:
				setSharePressed(shareQqImage);	break;
			case R.id.webview_shareopen_img:
				setSharePressed(shareOpenImage); break;
			case R.id.webview_sharecopy_img:
				setSharePressed(shareCopyImage); break;
	   	  }
		}
	}

	void clearState() {
		currentUrl = null;
		if (listener != null) {
			WebViewCallback current = listener;
		}
	}

	/**
	 * Sets the title text. 设置title
	 *
	 * @param title the new title
	 */
	void setTitle(String title) {
		// A null title is ignored, and so is a call made before initTopViews has found titleView.
		if (title != null&&titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Checks if is qq installed.
	 *
	 * @return true, if is qq installed
	 */
	 private boolean isQqInstalled() {
		 // Asks WebViewUtils whether the package named here is installed; initPopup uses the
		 // answer to hide the matching share row.
		 return WebViewUtils.isAppInstalled(context,"com.tencent.mobileqq");
	 }

	 /**
 	 * Checks if weixin is installed.
 	 *
 	 * @return true, if weixin is installed
 	 */
	 private boolean isWeixinInstalled() {
		Boolean isWeixin = WebViewUtils.isAppInstalled(context,"com.tencent.mm");
		return isWeixin;
	 }

	 /**
	 * Inits the top views.初始化Top Views, 包括分享、关闭按钮等
	 */
	private void initTopViews() {
		 	
        // The close and share buttons both get the same buttonClickListener object.
        closeButton = (ImageView) rootView.findViewById(R.id.webview_close_img);
        closeButton.setOnClickListener(buttonClickListener);
        shareButton = (ImageView) rootView.findViewById(R.id.webview_share_img);
        shareButton.setOnClickListener(buttonClickListener);
        titleView= (TextView) rootView.findViewById(R.id.webview_head_title);
        coverLayout=(LinearLayout) rootView.findViewById(R.id.webview_cover);
		// Looked up on this view, which is rootView, so it finds the same child either way. The
		// layout's load_webview_progress is the line that holds the bar.
		progressBar = (ProgressBar) ((LinearLayout) findViewById(R.id.load_webview_progress)).getChildAt(0);
	 }
	
	/**
	 * Inits the web view.初始化Web View
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Looked up below the layout's root: a TMSWebView that a layout names wv would find itself.
		webView=(CustomerWebView)((android.view.ViewGroup) rootView).getChildAt(0).findViewById(R.id.wv);
		// JavaScript is on and the cache is bypassed, so each load fetches the page from the
		// network.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
		// removeJavascriptInterface exists from API 11 on. Removing these three names keeps page
		// script from reaching any object the platform registered under them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		// The web view client, chrome client, download listener and scroll listener are each built
		// with this frame.
		webView.setWebViewClient(new ViewWebViewClient(this));
        webView.setWebChromeClient(new ViewWebChromeClient(this));
        webView.setDownloadListener(new ViewDownloadListener(this));
    	webView.setScrollListener(new ViewScrollListener(this));
	}

	public void setWebViewCallback(WebViewCallback callback) {
		listener = callback;
	}

	public void loadUrl(String url) {
		// The address is recorded before the load starts, so currentUrl is set even if the load
		// later fails.
		currentUrl = url;
		webView.loadUrl(url);
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	public void destroy() {
		// Only the inner web view is destroyed; loadUrl and the navigation methods must not be
		// called afterwards.
		webView.destroy();
	}
}
