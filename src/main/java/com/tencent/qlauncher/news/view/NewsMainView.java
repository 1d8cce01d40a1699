/*
 * Hosts a news screen that switches between a channel-picking page and a pull-to-refresh news
 * list, with pageFlag recording which one is current (1 channel page, 2 list). initViews connects
 * the shared ChannelController to a list manager and a channel view, then picks the starting page
 * from a saved preference flag. Pulling the list header past half the screen height reveals the
 * channel view, and release handlers post tasks that act on the drag. Channel and list load
 * results arrive through the callback interfaces and are passed to the list manager, while resume
 * and pause report usage records and drive the screen-state manager. A broadcast receiver keeps
 * webviewRunning in step with a webview activity flag.
 */
package com.tencent.qlauncher.news.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.news.controller.ChannelController;
import com.tencent.qlauncher.news.controller.NewsListener;
import com.tencent.qlauncher.news.controller.NewsScreenStateManager;
import com.tencent.qlauncher.news.controller.NewsStateListener;
import com.tencent.qlauncher.news.model.NewsItem;
import com.tencent.qlauncher.news.util.DateFormatter;
import com.tencent.qlauncher.news.config.NewsPreferences;
import com.tencent.qube.ui.StatusBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

public class NewsMainView extends RelativeLayout implements OnClickListener,
		NewsStateListener, NewsListener, ChannelListener, ListLoadCallback,
		ChannelSetCallback {

	private static final String TAG = "NewsMainView";
	NewsPullRefreshListView listView;
	private NewsNavigationListener listener;
	NewsPreferences preferences;
	private NewsPullRefreshListviewManager listManager;
	private View searchView;
	private ChannelController channelManager;
	NewsChannelView channelView;
	/**
	 * True once channels have been chosen; read from the has_set_channel preference and later set
	 * by markChannelsSet.
	 */
	private boolean channelsSet = false;
	/**
	 * Cleared by resetChannelPage, hideChannelList and resetDragFlag; tryRefreshNow and
	 * tryRefreshAfterDrag act only while it is true and the channel page is showing.
	 */
	boolean canRefreshAfterDrag = false;
	/**
	 * Each animator is built once on first use and then reused, so it always runs between 0 and
	 * the screenHeight it was built with.
	 */
	private ObjectAnimator canRefreshNow, showAnimator;
	/**
	 * Half the screen height in pixels, e.g. 1920 gives 960; a header pull longer than this counts
	 * as revealing the channel page.
	 */
	private int dragThreshold;
	private WebviewActiveReceiver webviewReceiver;
	/**
	 * Returned by isResumed; true between resume and pause.
	 */
	private boolean resumed = false;
	/**
	 * Written by WebviewActiveReceiver; flushNewsCache notifies the webview only while it is true.
	 */
	boolean webviewRunning = false;
	/**
	 * Starts equal to channelsSet, so the first resume on the list page reloads news once; resume
	 * clears it when it reloads.
	 */
	private boolean reloadPending = false;
	/**
	 * Holds View.GONE or View.VISIBLE; while it is VISIBLE, onDragBeforeRelease no longer hides
	 * the channel view for short drags.
	 */
	public int dragState = GONE;
	/**
	 * Serves both for the drag threshold and as the distance the list slides when the channel page
	 * opens or closes.
	 */
	int screenHeight;
	// 1: channel list is shown, 2: news list is shown
	int pageFlag = 1;

	public NewsMainView(Context context) {
		this(context, null);
	}

	public NewsMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		QRomLog.d("NewsMainView", "onFinishInflate");
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is registered only once, whether here or from initViews, because
		// registerWebviewReceiver does nothing while a receiver is held.
		registerWebviewReceiver();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// unregisterWebviewReceiver also clears the field, so a later attach registers a new
		// receiver.
		unregisterWebviewReceiver();

	}

	private void initViews() {
		screenHeight = StatusBarManager.getInstance().getScreenHeight();
		dragThreshold = screenHeight / 2;
		channelManager = ChannelController.getInstance();
		channelManager.registerListener(this);
		listView = (NewsPullRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		// The list manager gets this view as both of its callbacks before the list view is bound
		// to it.
		listManager = new NewsPullRefreshListviewManager(channelManager);
		listManager.setChannelSetCallback((ChannelSetCallback) this);
		listManager.setListLoadCallback((ListLoadCallback) this);
		listManager.bindListView(listView);
		searchView = findViewById(R.id.news_search);
		searchView.setOnClickListener(this);
		searchView.findViewById(R.id.news_yiya).setOnClickListener(this);
		channelView = (NewsChannelView) findViewById(R.id.channel_list);
		channelView.init(channelManager);
		channelView.setListener(this);
		preferences = NewsPreferences.getInstance(getContext());
		channelsSet = preferences.getBoolean("has_set_channel",
				false);
		// When channels were already chosen, the first resume on the list page should reload the
		// news.
		reloadPending = channelsSet;
		// Saved channels skip the picker: the channel view is hidden and the list page is current.
		// Otherwise pageFlag stays 1 and InitialChannelTask runs later from the list view's
		// message queue.
		if (channelsSet) {
			channelView.setVisibility(View.GONE);
			pageFlag = 2;
		} else {
			listView.post(new InitialChannelTask(this));
		}

		NewsScreenStateManager.getInstance(getContext()).setListener(this);

		registerWebviewReceiver();
	}

	public final void setListener(NewsNavigationListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_yiya:
			if (listener != null) {
				StatisticsReporter.reportCount(getContext(), "QLAUNCHER_WIFI_COUNT_665");
				listener.onYiyaClick();
			}
			break;
		case R.id.news_search:
			if (listener != null) {
				StatisticsReporter.reportCount(getContext(), "QLAUNCHER_WIFI_COUNT_664");
				listener.onSearchClick();
			}
			break;
		}
	}

	@Override
	public final void onHeaderRelease(View v, float aHeight, float aMaxHeight) {
		postDelayed(new DragReleaseTask(this), 50);
	}

	/**
	 * Switches to the list page without animation: the translation snaps to 0 and the drag flag is
	 * cleared. The channel view reloads only if it has nothing to show.
	 */
	private void resetChannelPage() {
		if (channelView != null) {
			channelView.reloadIfEmpty();
		}
		StatisticsReporter.reportCount(getContext(), "QLAUNCHER_WIFI_COUNT_674");
		pageFlag = 2;
		canRefreshAfterDrag = false;
		listView.setTranslationY(0);
	}

	@Override
	public final void onChannelSetResult(boolean success, int errCode) {

		if (errCode == 0) {
			postDelayed(new ChannelSetTask(this), 100);
			ArrayList channels = channelManager.getChannels();
			Map<String, String> body = new HashMap<String, String>();
			body.put("channelsIds", DateFormatter.joinChannelIds(channels));

			StatisticsReporter.reportRecord(getContext(), "QLAUNCHER_WIFI_RECORD_667",
					DateFormatter.joinChannelIds(channels), body);
		} else {
			if (listView != null
					&& (listManager == null || listManager.isListEmpty())) {
				listView.f_4();
			}
			QRomLog.d(TAG, "notifiyUISetChannelRet fail!");
		}
	}

	@Override
	public final void setHeaderOffset(int offset) {
		searchView.setTranslationY(offset);
	}

	@Override
	public final boolean onDragAfterRelease(float aHeight) {
		if (aHeight > dragThreshold) {
			dragState = VISIBLE;
			QRomLog.e(TAG, "onDragAfterRelease : " + aHeight);
			post(new DragAfterReleaseTask(this));
			return true;
		} else
			return false;
	}

	@Override
	public final boolean isDragPastThreshold(float aHeight) {
		return aHeight > dragThreshold;
	}

	@Override
	public final boolean onDragBeforeRelease(float aHeight) {
		if (aHeight > dragThreshold && channelView.getVisibility() != VISIBLE) {
			QRomLog.e(TAG, "onDragBeforeRelease VISIBLE : " + aHeight);
			channelView.setVisibility(VISIBLE);
			StatisticsReporter.reportCount(getContext(), "QLAUNCHER_WIFI_COUNT_670");
			return true;
		} else if (dragState == GONE
				&& aHeight < dragThreshold && channelView.getVisibility() != GONE) {
			QRomLog.e(TAG, "onDragBeforeRelease GONE : " + aHeight);
			channelView.setVisibility(GONE);
			return true;
		}
		return false;
	}

	@Override
	public final void onNewsClicked(NewsItem item) {
		if (item == null || TextUtils.isEmpty(item.url)) {
			return;
		}
		String url = item.url;
		String tag = firstTag(item);
		String label = item.title;
		Map<String, String> body = new HashMap<String, String>();
		body.put("newsId", String.valueOf(item.id));

		DateFormatter.openNews(getContext(), url, tag, label, item.id);
	}

	/**
	 * Returns the first tag cast to String, or an empty string when the tag list is null or empty.
	 */
	private static String firstTag(NewsItem item) {
		List tags = item.tags;
		return tags != null && tags.size() > 0 ? (String) tags.get(0) : "";
	}

	@Override
	public final void onListLoaded(boolean success, int errCode,
			int failedPage, String err) {
		// Both list-load callbacks are passed unchanged to listManager.
		listManager.onListLoaded(success, errCode, failedPage, err);
	}

	@Override
	public final void onListLoadedPage(boolean success, int errcode,
			int loadedPageIndex, int total) {
		listManager.onListLoadedPage(success, errcode, loadedPageIndex, total);
	}

	/**
	 * Reports the current page flag, then begins a timed record that pause ends. The pending
	 * reload runs at most once and only on the list page; a resume on the channel page leaves the
	 * flag set for a later resume.
	 */
	public final void resume(Context context) {
		resumed = true;
		NewsScreenStateManager.getInstance(getContext()).onUserPresent();
		Map<String, String> body = new HashMap<String, String>();
		body.put("curPageFlag", String.valueOf(pageFlag));
		StatisticsReporter.reportRecord(getContext(), "QLAUNCHER_WIFI_RECORD_686",
				String.valueOf(pageFlag), body);

		if (reloadPending && pageFlag == 2) {
			reloadPending = false;
			listManager.reload();
		}
		StatisticsReporter.beginRecord(getContext(), "QLAUNCHER_WIFI_RECORD_686");
	}

	/**
	 * If channels are set but the channel page is still showing, snap back to the list page so the
	 * next resume opens on it.
	 */
	private void refreshIfNeeded() {
		if (channelsSet && pageFlag == 1) {
			resetChannelPage();
		}
	}

	/**
	 * Sets channelsSet to true in every case.
	 */
	public final void markChannelsSet(boolean b) {
		channelsSet = true;
	}

	/**
	 * Steps run in this order: list manager pause, screen-state off, page reset, then the end of
	 * the record begun in resume.
	 */
	public final void pause(Context context) {
		resumed = false;
		listManager.onPause();
		NewsScreenStateManager.getInstance(getContext()).onScreenOff();
		refreshIfNeeded();

		StatisticsReporter.endRecord(getContext(), "QLAUNCHER_WIFI_RECORD_686");

	}

	private void registerWebviewReceiver() {
		// The field is assigned before registering, so a failed registration is not retried until
		// unregisterWebviewReceiver clears it. From API 33 the receiver is registered as not
		// exported, because the platform requires an export flag there.
		try {
			if (webviewReceiver == null) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.tencent.qlauncher.webview.active");
				webviewReceiver = new WebviewActiveReceiver(this);
				if (android.os.Build.VERSION.SDK_INT >= 33) {
					getContext().registerReceiver(webviewReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					getContext().registerReceiver(webviewReceiver, intentFilter);
				}
			}
		} catch (Exception e) {

		}
	}

	private void unregisterWebviewReceiver() {
		// Exceptions are swallowed, for example when the receiver was never registered, and the
		// field is cleared in every case.
		try {
			getContext().unregisterReceiver(webviewReceiver);
		} catch (Exception e) {
		}
		webviewReceiver = null;
	}

	public final void flushNewsCache() {
		if (webviewRunning) {
			DateFormatter.notifyWebview(getContext());
		}
	}

	/**
	 * Acts only when the drag flag is set and the channel page shows; it submits the channel
	 * view's selection and returns true.
	 */
	public final boolean tryRefreshNow() {
		if (canRefreshAfterDrag && pageFlag == 1) {
			hideChannelView();
			return true;
		}
		return false;
	}

	/**
	 * Switches to the channel page and slides the list down by screenHeight over 500 ms with
	 * acceleration. The list is disabled meanwhile, and ShowAnimatorListener is attached once when
	 * the animator is built.
	 */
	final void showChannelList() {
		StatisticsReporter.reportCount(getContext(), "QLAUNCHER_WIFI_COUNT_671");
		pageFlag = 1;
		listView.setEnabled(false);
		try {
			if (showAnimator == null) {
				showAnimator = ObjectAnimator.ofFloat(listView,
						"translationY", 0, screenHeight);
				showAnimator.setDuration(500);
				showAnimator.setInterpolator(new AccelerateInterpolator());
				showAnimator.addListener(new ShowAnimatorListener(this));
			}
			showAnimator.start();
		} catch (Exception e) {
			QRomLog.e(TAG, e.getMessage());
		}
	}

	/**
	 * These let callers drive the screen-state manager outside resume and pause.
	 */
	public final void acquireScreenState() {
		NewsScreenStateManager.getInstance(getContext()).onUserPresent();
	}

	public final void releaseScreenState() {
		NewsScreenStateManager.getInstance(getContext()).onScreenOff();
	}

	@Override
	public final void clearNewsCache() {
		listManager.clearData();
		QRomLog.d(TAG,
				"clearNewsData \u6e05\u695a\u8d44\u8baf\u6d41\u7f13\u5b58\u6570\u636e\uff0c\u907f\u514d\u6570\u636e\u65ad\u5c42\u95ee\u9898\u51fa\u73b0\uff01");
	}

	@Override
	public final void reloadNews() {
		listManager.reload();
	}

	/**
	 * Mirrors showChannelList: it sets the list page state, clears the drag flag and slides the
	 * list from screenHeight back to 0 over 500 ms while decelerating.
	 */
	final void hideChannelList() {
		StatisticsReporter.reportCount(getContext(), "QLAUNCHER_WIFI_COUNT_674");
		pageFlag = 2;
		canRefreshAfterDrag = false;
		try {
			if (canRefreshNow == null) {
				canRefreshNow = ObjectAnimator.ofFloat(listView,
						"translationY", screenHeight, 0);
				canRefreshNow.setDuration(500);
				canRefreshNow.setInterpolator(new DecelerateInterpolator());
			}
			canRefreshNow.start();
		} catch (Exception e) {
			QRomLog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Uses the same condition and action as tryRefreshNow.
	 */
	public final boolean tryRefreshAfterDrag() {
		if (canRefreshAfterDrag && pageFlag == 1) {
			hideChannelView();
			return true;
		}
		return false;
	}

	/**
	 * Only submits the channel view's selection; visibility is not changed here.
	 */
	private void hideChannelView() {
		if (channelView != null) {
			channelView.submitSelected();
		}
	}

	@Override
	public final void resetDragFlag(boolean b) {
		canRefreshAfterDrag = false;
	}

	@Override
	public final void onChannelsRevealed() {
		if (pageFlag == 2) {
			channelView.setVisibility(View.VISIBLE);
			listView.post(new ChannelsRevealTask(this));
		}
	}

	@Override
	public final boolean isResumed() {
		return resumed;
	}

	public static class WebviewActiveReceiver extends BroadcastReceiver {

		final NewsMainView owner;

		public WebviewActiveReceiver(NewsMainView mainView) {
			owner = mainView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				// A missing extra defaults to 100; only 101 marks the webview as running, and any
				// other value clears the flag.
				int state = intent.getIntExtra("webview_active", 100);
				if (state == 101) {
					owner.webviewRunning = true;
				} else {
					owner.webviewRunning = false;
				}
				QRomLog.d("NewsMainView", "isWebviewRunning = "
						+ owner.webviewRunning);
			}
		}

	}
}
