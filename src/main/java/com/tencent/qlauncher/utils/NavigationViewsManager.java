/*
 * Adds views to parents, gives them a bottom padding equal to the navigation bar height and tracks
 * their ids. Each add method inserts the child, registers a view (height tag, id, padding), then
 * calls the optional callback; removal goes through removeView2 and its callback, which for
 * getViewCallback() untracks the id. The static lock guards both singleton creation and the id
 * list.
 */
package com.tencent.qlauncher.utils;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public final class NavigationViewsManager {

	/**
	 * Shared lock for singleton creation and for every change to viewIds.
	 */
	private static byte[] lock = {};
	private static NavigationViewsManager instance;

	public static NavigationViewsManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new NavigationViewsManager();
			}
			return instance;
		}
	}

	private NavigationViewCallback viewCallback = new NavigationViewCallback(this);
	private int navigationPadding;

	private NavigationViewsManager() {
	}

	/**
	 * Integer ids above 0, each at most once.
	 */
	private List viewIds = new ArrayList();

	public final void addView(ViewGroup parent, View child,
			ViewGroup.LayoutParams params, ViewChangeCallback callback) {
		parent.addView(child, params);
		registerView(child, -1);
		if (callback != null) {
			callback.onViewAdded(child);
		}
	}

	public final void addViewWithAnchor(ViewGroup parent, View child,
			View anchor, ViewGroup.LayoutParams params,
			ViewChangeCallback callback) {
		parent.addView(child, params);
		// Here the anchor, not the child, gets the padding and the id tracking.
		registerView(anchor, -1);
		if (callback != null) {
			callback.onViewAdded(child);
		}
	}

	public final void addViewWithHeight(ViewGroup parent, View child,
			ViewGroup.LayoutParams params, int screenHeight,
			ViewChangeCallback callback) {
		parent.addView(child, params);
		// screenHeight is stored on the view so later padding passes also resize it.
		registerView(child, screenHeight);
		if (callback != null) {
			callback.onViewAdded(child);
		}
	}

	public final void addViewAtIndex(ViewGroup parent, View child, int index,
			ViewGroup.LayoutParams params, ViewChangeCallback callback) {
		parent.addView(child, index, params);
		registerView(child, -1);
		if (callback != null) {
			callback.onViewAdded(child);
		}
	}

	public static void removeView2(ViewGroup parent, View child,
			ViewChangeCallback callback) {
		parent.removeView(child);
		if (callback != null) {
			callback.onViewRemoved(child);
		}
	}

	public final void applyPadding(View view) {
		if (view != null) {
			// Bottom padding is replaced, not added to. Example: navigationPadding 96 and a stored
			// screenHeight of 1200 give padding 96 and height 1296.
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
					view.getPaddingRight(), navigationPadding);

			Object tag = view.getTag(R.id.tag_view_height);
			int screenHeight = 0;

			if (tag != null) {
				screenHeight = (Integer) tag;
			}

			if (screenHeight > 0) {
				setViewHeight(view, screenHeight);
			}
		}
	}

	public final void applyPaddingWithOffset(View view, int offset) {
		if (view != null) {
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
					view.getPaddingRight(), navigationPadding + offset);
		}
	}

	private void setViewHeight(View view, int screenHeight) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// instanceof also rejects null, so a view without layout params yet is left as it is.
			if (params instanceof ViewGroup.LayoutParams) {
				((ViewGroup.LayoutParams) params).height = navigationPadding
						+ screenHeight;
			}
		}
	}

	public final int getNavigationPadding() {
		return navigationPadding;
	}

	public final void setNavigationPadding(int navigationHeight) {
		// Only stored; views already padded keep their old padding until applyPadding runs on them
		// again.
		this.navigationPadding = navigationHeight;
	}

	private void registerView(View view, int screenHeight) {
		// -1 means no height; the tag is set only once, so a later registration with another
		// height keeps the first.
		if (view != null && screenHeight > 0
				&& view.getTag(R.id.tag_view_height) == null) {
			view.setTag(R.id.tag_view_height, screenHeight);
		}
		synchronized (lock) {
			if (view != null) {
				trackViewId(view);
				applyPadding(view);
			}
		}
	}

	private void trackViewId(View view) {
		if (view != null) {
			int viewId = view.getId();
			if (viewId <= 0) {
				QRomLog.e("NavigationViewsManager",
						"BaseCallBack.addView() view id is 0");
			} else if (viewIds != null && !viewIds.contains(viewId)) {
				viewIds.add(viewId);
			}
		}
	}

	public final void untrackViewId(int viewId) {
		if (viewId <= 0) {
			QRomLog.e("NavigationViewsManager",
					"removeView() view.id is 0");
		}
		synchronized (lock) {
			if (viewIds != null) {
				// Removes every entry equal to viewId; the error log for ids of 0 or below does
				// not stop the search.
				for (Iterator iterator = viewIds.iterator(); iterator
						.hasNext();) {
					int curViewId = (Integer) iterator.next();
					if (curViewId == viewId) {
						iterator.remove();
					}
				}
			}
		}
	}

	public final List getViewIds() {
		// Returns the live list itself, not a copy.
		return viewIds;
	}

	public final NavigationViewCallback getViewCallback() {
		return viewCallback;
	}
}
