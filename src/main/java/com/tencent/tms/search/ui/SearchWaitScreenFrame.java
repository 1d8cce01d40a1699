/*
 * Wait screen that shows a hot-word title, hot-word cards, a refresh button and banner-style
 * recommended-app cards. Unless the entry source is "from_url" or "from_widget_searchicon",
 * construction binds one shared Handler to SearchDataSource and RecommendAppManager and inflates
 * the layout; for those two sources the views stay null and setShown does nothing. The first show
 * starts hot-word loading, and later shows only start the app-card banner. Flags for pending
 * refresh, loaded data and ready app data decide what each call does, and a static show counter is
 * shared by every instance.
 */
package com.tencent.tms.search.ui;

import TIRI.RecommendAppTitleInfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.main.RecommendAppManager;
import com.tencent.tms.search.main.SearchContainer;
import com.tencent.tms.search.main.SearchDataSource;
import com.tencent.tms.search.main.SearchRecordItem;
import com.tencent.tms.search.statistics.SearchStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待视图，负责热词加载
 * 
 */
public class SearchWaitScreenFrame extends RelativeLayout implements
		View.OnClickListener {

	private TextView refreshButton;
	private TextView hotWordText;

	/**
	 * Static and public; stamped on a refresh tap and when the first load starts.
	 */
	public static long clickTime;

	/**
	 * app卡片view
	 */
	private SearchAppCardViews appCards;

	/**
	 * 热词卡片view
	 */
	private SearchHotCardViews hotCards;
	private SearchContainer searchContainer;

	SearchHeaderFrame header;
	private Context context;

	/**
	 * Static, so it is shared across instances; 0 means the banner has not been started for the
	 * current showing. It is reset by hideCards and on detach.
	 */
	private static int showCount = 0;
	/**
	 * One handler instance is given to the data source, the app manager and the hot cards.
	 */
	private Handler handler = new RefreshListener(this);

	private boolean refreshPending;
	/**
	 * Set true on detach and reset, false on registration.
	 */
	boolean detached;
	/**
	 * Chooses between starting a load and only starting the banner in setShown, and becomes the
	 * first argument to hotCards.setData.
	 */
	private boolean dataLoaded;
	/**
	 * Cleared on registration and set by markDataReady; showAnimated defers until it is true.
	 */
	private boolean dataReady;

	public SearchWaitScreenFrame(Context context) {
		this(context, null);
	}

	public SearchWaitScreenFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		String from = LauncherApp.getInstance().getEntryFrom();
		// Registration and inflation are skipped for the two special sources, leaving every view
		// field null.
		if (TextUtils.isEmpty(from) || !from.equals("from_url")) {
			if (TextUtils.isEmpty(from)
					|| !from.equals("from_widget_searchicon")) {
				registerListeners();
			}
		}
	}

	private void registerListeners() {
		dataReady = false;
		// The data source and the app manager are initialised before they receive the handler; the
		// flags are cleared last, so the next show treats the data as not yet loaded.
		SearchDataSource.getInstance().init(context);
		SearchDataSource.getInstance().setHandler(handler);
		// 推荐应用管理器绑定上下文和回调
		RecommendAppManager management = RecommendAppManager.getInstance();
		management.init(context);
		management.setHandler(handler);

		initViews(context);
		detached = false;
		refreshPending = false;
		dataLoaded = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		dataLoaded = false;
		detached = true;
		refreshPending = false;
		showCount = 0;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		String from = LauncherApp.getInstance().getEntryFrom();
		// setShown also returns early for "from_url", so only other sources are shown on attach.
		if (TextUtils.isEmpty(from) || !from.equals("from_widget_searchicon")) {
			setShown(true);
		}
	}

	/**
	 * Binds once; only onClick, reset, a detach, a new registration or a failed bind clear
	 * refreshPending and allow another bind.
	 */
	final void refreshIfNeeded() {
		if (!refreshPending) {
			refreshPending = true;
			bindData();
		}
	}

	private void initViews(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.search_wait_screen, this);
		refreshButton = (TextView) v.findViewById(R.id.search_refresh_button);
		hotCards = (SearchHotCardViews) v
				.findViewById(R.id.search_hot_cards);
		hotWordText = (TextView) v
				.findViewById(R.id.search_hot_word_text);
		refreshButton.setOnClickListener(this);
		appCards = (SearchAppCardViews) v
				.findViewById(R.id.search_app_cards);
		// The app cards stay INVISIBLE until showAnimated makes them VISIBLE.
		appCards.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View paramView) {
		int id = paramView.getId();

		if (id == R.id.search_refresh_button) {
			clickTime = System.currentTimeMillis();
			// Clearing refreshPending lets the next refreshIfNeeded bind again. Removing any
			// queued copy first collapses rapid taps into one message sent 50 ms later.
			refreshPending = false;
			handler.removeMessages(0x186A3);
			handler.sendEmptyMessageDelayed(0x186A3, 0x32);
		}
	}

	private void bindData() {
		try {
			String hotWord = SearchDataSource.getInstance().getHotWordTitle();
			hotWordText.setText(hotWord);
			hotCards.setHandler(handler);
			// The first bind passes false and later binds pass true. If anything throws before
			// 637, the error is logged and dataLoaded stays as it was.
			boolean updateIndex = dataLoaded;
			hotCards.setData(updateIndex,
					SearchDataSource.getInstance().getHotWords());
			// Reached only after setData returns, so later shows skip reloading.
			dataLoaded = true;
			reportSearchRecords();
		} catch (Exception localException) {
			refreshPending = false;
			localException.printStackTrace();
		}
	}

	/**
	 * For each hot word with a non-empty link, reports its id and then the package part of the
	 * link; null items are skipped, and an exception ends the loop and is logged.
	 */
	private static void reportSearchRecords() {
		try {
			List<SearchRecordItem> patchTags = SearchDataSource.getInstance().getHotWords();
			if (patchTags != null) {
				int patchSize = patchTags.size();
				if (patchSize > 0) {
					for (int index = 0; index < patchSize; index++) {
						SearchRecordItem item = patchTags.get(index);
						if (item != null) {
							String patchTag = item.getLink();
							if (!TextUtils.isEmpty(patchTag)) {
								int id = item.getId();
								SearchStatistics.report("SEARCH_WIFI_RECORD_113",
										id);
								// Keeps the second '&'-separated part without "pname=", so
								// "a&pname=x&b" gives "x". A link with no second part is
								// skipped here and the loop goes on with the remaining items.
								String[] parts = patchTag.split("\\&");
								if (parts.length > 1) {
									patchTag = parts[1].replace(
											"pname=", "");
									SearchStatistics.report("SEARCH_WIFI_RECORD_126",
											patchTag);
								}
							}
						}
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final void setShown(boolean shown) {
		String from = LauncherApp.getInstance().getEntryFrom();
		if (TextUtils.isEmpty(from) || !from.equals("from_url")) {
			if (TextUtils.isEmpty(from)
					|| !from.equals("from_widget_searchicon")) {
				if (shown) {
					// Registers again and inflates if the card views are missing.
					if (hotCards == null || appCards == null) {
						this.registerListeners();
					}
					setVisibility(View.VISIBLE);

					// The first show stamps clickTime, starts the hot-word load, posts a message
					// to the handler and runs a CloseTask on a thread pool.
					if (!dataLoaded) {
						clickTime = System.currentTimeMillis();
						SearchDataSource.getInstance().loadHotWords(context);
						handler.sendEmptyMessage(100006);
						new CloseTask(this)
								.executeOnThreadPool(new Void[] {});
					} else {
						// Because showCount is shared, the banner starts once per showing until
						// hideCards or a detach sets it back to 0.
						if (showCount <= 0) {
							showAppCards();
							showCount = 1;
						}
					}
				} else {
					setVisibility(View.GONE);
					hideCards();
				}
			}
		}
	}

	public final void reset() {
		detached = true;
		refreshPending = false;
		if (appCards != null) {
			appCards.stopBanner();
			appCards.releaseCards();
		}

		if (handler != null) {
			// A null token removes every pending message and callback on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void showAppCards() {
		if (appCards != null) {
			appCards.startBanner();
		}
	}

	public final void hideCards() {
		if (appCards != null) {
			appCards.stopBanner();
		}
		showCount = 0;
	}

	public final TextView getRefreshButton() {
		return refreshButton;
	}

	/**
	 * Lets showAnimated proceed and asks the app cards to load.
	 */
	final void markDataReady() {
		dataReady = true;
		if (appCards != null) {
			appCards.loadCards();
		}
	}

	/**
	 * Defers to scheduleShow until the data is ready, the cards exist, and the manager has both a
	 * title and a non-empty app list. Only then does it start the banner, show the cards and play
	 * the entry animation if it loaded.
	 */
	final void showAnimated() {
		if (false == dataReady) {
			scheduleShow();
		} else {
			if (appCards == null) {
				scheduleShow();
			} else {
				RecommendAppManager manager = RecommendAppManager.getInstance();
				RecommendAppTitleInfo titleInfo = manager.getTitleInfo();
				ArrayList appList = manager.getAppList();
				if (titleInfo == null || appList == null) {
					scheduleShow();
				} else if (appList.size() <= 0) {
					scheduleShow();
				} else {
					if (appCards != null) {
						appCards.startBanner();
					}
					appCards.setVisibility(View.VISIBLE);
					Animation anim = null;
					try {
						anim = AnimationUtils.loadAnimation(context,
								R.anim.search_app_cards_in);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (anim != null) {
						appCards.startAnimation(anim);
					}
				}
			}
		}
	}

	/**
	 * Asks RecommendAppManager for recommended apps again; SearchDataSource is not touched.
	 */
	final void reloadHotWords() {
		RecommendAppManager management = RecommendAppManager.getInstance();
		management.init(context);
		management.requestApps();
	}

	public final void setSearchContainer(
			SearchContainer container) {
		searchContainer = container;
		// Needs the container's header to be set already; SearchView assigns its header before
		// calling this.
		header = searchContainer.getHeader();

	}

	private void scheduleShow() {
		// Without a header nothing is posted, so a frame with no container never schedules the
		// delayed show.
		if (header != null) {
			AppendTask append = new AppendTask(this);
			this.postDelayed(append, 100);
		}
	}

}
