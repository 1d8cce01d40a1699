/*
 * Root of the search screen. After inflation it looks up the header, webview, wait-screen,
 * default-screen and suggestions frames by id, hands itself to them as their SearchContainer, and
 * then switches their visibility as the query changes, back is pressed or touches arrive. Back
 * handling first lets the webview step back, then falls back to the wait screen, and returns false
 * only when nothing is left to close. A touch released outside the header's widened bounds sends a
 * local broadcast asking for the search box to close. The frame fields stay null until
 * onFinishInflate runs, which is why most methods check for null.
 */
package com.tencent.tms.search.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.main.RecommendAppManager;
import com.tencent.tms.search.main.SearchContainer;
import com.tencent.tms.search.util.SearchUtils;

/**
 * 搜索主界面视图，整个搜索包含的控件都在这里面
 * 包含了：头部视图  webview视图，  等待视图，  联想视图， 默认视图
 */

public class SearchView extends RelativeLayout implements SearchContainer,
		CloseAnimListener{
	/**
	 * 头部区域
	 */
	private SearchHeaderFrame header;
	/**
	 * webview界面视图
	 */
	private SearchWebviewFrame webview;
	/**
	 * 等待视图
	 */
	private SearchWaitScreenFrame waitScreen;

	/**
	 * Hidden by hideSuggestions and showDefaultScreen; it receives every query change and search
	 * request.
	 */
	private SearchSuggestionsFrame suggestions;
	private SearchDefaultScreenFrame defaultScreen;

	/**
	 * 触摸区域
	 */
	private int touchMargin;
	/**
	 * 右边触摸区域
	 */
	private int touchMarginRight;
	/**
	 * 上下文对象
	 */
	private Context context;

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public SearchView(Context context) {
		this(context, null);
		this.context = context;
	}

	private void init(Context context) {
		this.context = context;
	}

	/*
	 * 重写初始化 
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Setting even null listeners marks the view clickable and long-clickable. It then
		// consumes ACTION_DOWN and later receives the ACTION_UP handled in onTouchEvent.
		setOnLongClickListener(null);
		setOnClickListener(null);

		// header, waitScreen, defaultScreen and suggestions are used right after lookup, so the
		// layout must contain all five ids.
		this.webview = (SearchWebviewFrame) this
				.findViewById(R.id.search_webview_frame);
		header = (SearchHeaderFrame) this
				.findViewById(R.id.search_header_frame);
		header.setSearchContainer(this);

		// The webview gets direct references to the header and wait screen, so it can act on them
		// without going through this container.
		this.webview.setHeader(header);

		waitScreen = (SearchWaitScreenFrame) this
				.findViewById(R.id.search_wait_screen_frame);
		waitScreen.setSearchContainer(this);
		this.webview.setWaitScreen(waitScreen);
		defaultScreen = (SearchDefaultScreenFrame) this
				.findViewById(R.id.search_default_screen_frame);
		defaultScreen.setCallback(this);
		suggestions = (SearchSuggestionsFrame) this
				.findViewById(R.id.search_suggestions_frame);
		suggestions.setSearchContainer(this);
		// Margins are in pixels and widen the header hit area in onTouchEvent.
		touchMargin = getResources().getDimensionPixelSize(R.dimen.search_touch_margin);
		touchMarginRight = getResources().getDimensionPixelSize(R.dimen.search_touch_margin_right);
		CommuSearchOpen();
	}

	/**
	 * 未打开热词且不是从链接进入时，预加载推荐应用
	 */
	private void CommuSearchOpen() {
		// 是否打开热词相关的
		boolean b = LauncherApp.getInstance().getOpenHotWord();
		// Preloading happens when hot words are off and the entry source is anything except
		// "from_url", including an empty source.
		if (!b) {
			String from = LauncherApp.getInstance().getEntryFrom();
			if (!TextUtils.isEmpty(from) && from.equals("from_url")) {
			} else {
				RecommendAppManager.getInstance().preload(context);
			}
		}
	}

	/**
	 * Suggestions always search with type 1 and the given delay, whatever type is passed.
	 */
	@Override
	public final void searchByType(int type, long dealytime) {
		if (suggestions != null) {
			suggestions.search(1,dealytime);
		}
	}

	@Override
	public final void onQueryChanged(String query) {
		if (suggestions != null) {
			suggestions.onQueryChanged(query);
		}
		// Clearing the query brings the wait screen back if it is GONE, but only when all three
		// frames exist.
		if (TextUtils.isEmpty(query)) {
			if (suggestions != null && webview != null && waitScreen != null) {
				if (waitScreen.getVisibility() == View.GONE) {
					waitScreen.setShown(true);
				}
			}
		}
	}

	/**
	 * Hides the keyboard, empties the suggestions and sets them GONE.
	 */
	@Override
	public final void hideSuggestions() {
		if (suggestions != null) {
			SearchUtils.hideSoftInput(getContext(), header.inputView);
			suggestions.clear();
			if (suggestions != null && suggestions.getVisibility() == View.VISIBLE) {
				suggestions.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Never returns null: a missing header or text gives "", otherwise the text is trimmed, so "
	 * ab " gives "ab".
	 */
	@Override
	public final String getQueryText() {
		CharSequence query = null;
		if (header != null) {
			query = header.getQueryText();
		}
		return query == null ? "" : query.toString().trim();
	}

	/**
	 * The header text is always set with false, and flag is not used; header must already be
	 * inflated.
	 */
	@Override
	public final void setHeaderText(String query, boolean flag) {
		 header.setQueryText(query, false);
	}

	/**
	 * Hides the keyboard only if it is showing, then resets suggestions, header and wait screen;
	 * the webview and default screen are left as they are.
	 */
	public final void reset() {
		if (SearchUtils.isSoftInputActive(this.getContext())) {
			if (header != null) {
				SearchUtils.hideSoftInput(getContext(), header.inputView);
			}
		}
		if (suggestions != null) {
			suggestions.reset();
		}

		if (header != null) {
			header.reset();
		}

		if (waitScreen != null) {
			waitScreen.reset();
		}
	}

	/**
	 * 处理返回键
	 * @return 是否已处理
	 */
	public final boolean onBackPressed() {
		boolean handled = true;
		if (webview.getVisibility() == View.VISIBLE) {
			// The webview consumed the back step; the wait screen appears only if neither the
			// webview nor the suggestions are still visible.
			if (webview.handleBack()) {
				showWaitScreenIfNeeded();
			} else {
				// The webview could not go back, so it is reset and the wait screen takes over; a
				// visible default screen is refreshed first.
				webview.reset();

				if (defaultScreen != null) {
					if (defaultScreen.getVisibility() == View.VISIBLE) {
						defaultScreen.refresh();
					}
				}
				showDefaultScreen();
			}
		} else {
			// With the webview hidden there are three cases. An empty query with the default
			// screen visible closes that screen and is consumed. An empty query without it shows
			// the wait screen and returns false so the caller handles back. A non-empty query is
			// cleared and consumed.
			String query = getQueryText();
			if (TextUtils.isEmpty(query)) {
				if (defaultScreen.getVisibility() == View.VISIBLE) {
					setDefaultScreenShown(false);
					showDefaultScreen();
				} else {
					showDefaultScreen();
					handled = false;
				}
			} else {		
				setHeaderText("", false);
				showDefaultScreen();
			}
		}
		return handled;
	}

	private void showWaitScreenIfNeeded() {
		boolean isWebShowing = webview != null && webview.getVisibility() == View.VISIBLE;
		boolean isSuggShowing = suggestions != null && suggestions.getVisibility() == View.VISIBLE;
		boolean shouldShow = !isWebShowing && !isSuggShowing;
		if (shouldShow) {
			if (waitScreen != null) {
				waitScreen.setVisibility(View.VISIBLE);
				waitScreen.setShown(true);
			}
		}
	}

	/**
	 * Despite its name, this hides the webview and suggestions and shows the wait screen; the
	 * default screen's visibility is not changed here.
	 */
	private void showDefaultScreen() {
		if (webview != null && webview.getVisibility() == View.VISIBLE) {
			webview.setVisibility(View.GONE);
		}
		if (suggestions != null && suggestions.getVisibility() == View.VISIBLE) {
			suggestions.setVisibility(View.GONE);
		}

		if (waitScreen != null) {
			waitScreen.setVisibility(View.VISIBLE);
			waitScreen.setShown(true);
		}

	}

	/**
	 * Any exception during dispatch is logged, and the event is reported as not consumed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			ev.getActionMasked();
			return super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				float f1 = event.getRawX();
				float f2 = event.getRawY();
				int[] location = new int[2];
				boolean inside = true;

				if (header != null) {
					header.getLocationOnScreen(location);
					// r is the header's screen rectangle grown by touchMargin above and below. For
					// a header at (0,100) sized 1080x150 with a margin of 20, r is
					// (0,80)-(1080,270), and a release at raw y=300 sends the close broadcast.
					Rect r = new Rect(location[0], location[1] - touchMargin,
							location[0] + header.getWidth(), location[1]
									+ header.getHeight() + touchMargin);
					Rect rr = new Rect(header.getRight() - touchMarginRight,
							header.getTop() - touchMargin, header.getRight()
									+ touchMargin, header.getBottom()
									+ touchMargin);

					inside = r.contains((int) f1, (int) f2);

					if (!inside) {
						LocalBroadcastManager.getInstance(getContext())
								.sendBroadcast(
										new Intent(
												"com.tencent.tms.search.search.action.close_searchbox"));
						break;
					}

					boolean clearSearch = rr.contains((int) f1, (int) f2);
					if (clearSearch) {
					}
				}

				break;
			default:

			}
			// Still runs after either break, so normal click handling follows the close broadcast.
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public final void onSearchTriggered() {
		searchByType(1, 0);
	}

	@Override
	public final SearchWaitScreenFrame getWaitScreen() {
		return waitScreen;
	}

	public final void refreshSuggestions() {
		if (suggestions != null) {
			suggestions.refresh();
		}
	}

	/**
	 * True only when the touch is outside both the header and the refresh button; with no wait
	 * screen or no button it is always false.
	 */
	public final boolean isTouchOutside(MotionEvent event) {
		boolean header = isOutside(event, this.header);
		boolean miniController1 = false;
		if (waitScreen != null) {
			if (waitScreen.getRefreshButton() != null) {
				miniController1 = isOutside(event, waitScreen.getRefreshButton());
			}
		}
		return header && miniController1;
	}

	/**
	 * Compares the event's view-relative x/y with v's window position. The bounds are strict, so a
	 * point exactly on an edge counts as outside, and a null view gives false. For v at (0,100)
	 * sized 200x50, (50,120) gives false and (50,150) gives true.
	 */
	private static boolean isOutside(MotionEvent event, View v) {
		boolean result = false;
		if (v != null) {
			int[] viewLocation = { 0, 0 };
			v.getLocationInWindow(viewLocation);
			int x1 = viewLocation[0];
			int y1 = viewLocation[1];
			int x2 = x1 + v.getWidth();
			int y2 = y1 + v.getHeight();
			if (event.getX() > x1 && event.getX() < x2
					&& event.getY() > y1 && event.getY() < y2) {
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final SearchWebviewFrame getWebview() {
		return webview;
	}

	/**
	 * search header view 
	 * @return
	 */
	public final SearchHeaderFrame getHeaderFrame() {
		return header;
	}

	@Override
	public final SearchHeaderFrame getHeader() {
		return header;
	}

	@Override
	public final void setDefaultScreenShown(boolean shown) {
		// The default screen is shown only when shown is true, the wait screen is visible and the
		// default screen has history. In that case the webview is reset and hidden, the wait cards
		// are stopped, and the wait screen is hidden.
		if (waitScreen != null && defaultScreen != null) {
			boolean isWaitShowing = waitScreen.getVisibility() == View.VISIBLE;
			boolean visibility = isWaitShowing && true == defaultScreen.hasHistory();
			if (isWaitShowing && visibility && true == shown) {

				if (webview != null) {
					if (webview.getVisibility() == View.VISIBLE) {
						webview.reset();
						webview.setVisibility(View.GONE);
					}
				}
				waitScreen.hideCards();
				waitScreen.setVisibility(View.GONE);
				defaultScreen.setVisibility(View.VISIBLE);
				defaultScreen.refresh();
			}
		}
		// Hiding always swaps back to the wait screen, whatever the other views show.
		if (false == shown) {
			if (waitScreen != null && defaultScreen != null) {
				waitScreen.setVisibility(View.VISIBLE);
				defaultScreen.setVisibility(View.GONE);
			}
		}

	}

	private void updateDefaultScreen() {
		if (defaultScreen != null) {
			if (defaultScreen.getVisibility() == View.VISIBLE) {
				defaultScreen.refresh();
			}
		}
	}

	public final void refreshDefaultScreen() {
		updateDefaultScreen();
	}

}
