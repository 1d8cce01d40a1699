/*
 * Combines a tabbed pair of movie lists, "now" and "will", with one expandable detail panel.
 * setData stores both lists from the response, frees the previous posters and opens the now tab. A
 * single adapter is switched between the two lists and their poster caches, and a tab whose cache
 * is empty sends a poster request; poster lists are handed back through setList. Clicking a row
 * moves the one shared detail view into that row's container, or removes it if it is already
 * there, while nowSelected and willSelected record the expanded row for each tab. onFinishInflate
 * creates the adapter and finds the child views, so it must run before setData.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.YiyaMovieRsp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

import qrom.component.log.QRomLog;

/**
 * A combined view class which consists of a list of movie list item, movie tab
 * control including now and will tab, and the movie list item detail area.
 */
public class YiyaMovieListView extends LinearLayout implements View.OnClickListener {
	ListView listView;
	private MovieListAdapter adapter;
	private TextView nowTab;
	private TextView willTab;
	private ViewGroup container;
	private YiyaMovieDetailView detailView;
	/**
	 * Which list the shared adapter currently shows; it also picks which selection index
	 * removeDetail resets and which detail-moving method a row click uses.
	 */
	Boolean isNowTab = true;
	private Drawable emptyDrawable;
	private ArrayList nowMovies;
	private ArrayList willMovies;
	/**
	 * -1 means no item in that tab has its detail expanded. A tab left with an expanded item keeps
	 * it until the tab is shown again, which scrolls back to it.
	 */
	int nowSelected = -1;
	int willSelected = -1;

	/**
	 * Poster bitmaps per tab; this view recycles them in recycleBitmaps, and setList can replace
	 * either list.
	 */
	private ArrayList nowCache = new ArrayList(10);
	private ArrayList willCache = new ArrayList(10);
	YiyaManager manager;
	Bitmap defaultPoster = null;
	View.OnClickListener itemClickListener;

	public YiyaMovieListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YiyaMovieListView(Context context) {
		super(context);
	}

	public final void setData(YiyaMovieRsp movies, YiyaManager m, View.OnClickListener itemClickListener, int selected) {
		manager = m;
		this.itemClickListener = itemClickListener;
		// A null response keeps the lists from the previous call.
		if (movies != null) {
			nowMovies = movies.getVcNowMovieInfo();
			willMovies = movies.getVcWillMovieInfo();
		}
		// Both caches are emptied here, so showNowTab finds an empty now cache and requests
		// posters again.
		recycleBitmaps();
		Resources res = manager.context.getResources();
		defaultPoster = BitmapCache.getInstance().decodeResource(res, DrawableRes.movie_default_poster);
		showNowTab(selected);
	}

	/**
	 * Posted after the detail view is added, so it runs on a later turn of the UI message queue,
	 * after the current click has been handled.
	 */
	private Runnable layoutRunnable = new MovieListScroller(this);

	private void showNowTab(int selected) {
		// isNowTab is set before removeDetail so the reset hits this tab's index, while the will
		// tab's index stays for when that tab is shown again; the selected argument was read
		// before this reset, so the list can still scroll to it.
		isNowTab = true;
		ViewHelper.setSlotImage(container, 1, emptyDrawable);
		// clear the detail view first;
		removeDetail();
		// -1 tells the adapter no row is expanded, matching the detail removal just above.
		adapter.setCurPosition(-1);
		adapter.setMovieList(nowMovies);
		adapter.setBitmaps(nowCache);
		// Posters are only requested while this tab's cache is empty; otherwise the cached bitmaps
		// are reused.
		if(nowCache.size() ==0)
			loadPosters(true);
		listView.setAdapter(adapter);
		// A position of -1 or one out of range leaves the list at its default scroll.
		if (selected >= 0 && selected < adapter.getCount()) {
			listView.setSelection(selected);
		}
	}
	
	private void loadPosters(boolean now) {
		// URLs follow the list order, so the nth poster lines up with the nth movie; tab 0 or 1 is
		// the same code that setList reads.
		ArrayList urls = new ArrayList();
		int tab;
		if (now) {
			MovieInfo info;
			for (Iterator<MovieInfo> iters = nowMovies.iterator(); iters
					.hasNext();) {
				info = iters.next();
				urls.add(info.getStMovieIntro().getSPosterUrl());
			}
			tab = 0;
		} else {
			MovieInfo info;
			for (Iterator<MovieInfo> iters = willMovies.iterator(); iters
					.hasNext();) {
				info = iters.next();
				urls.add(info.getStMovieIntro().getSPosterUrl());
			}
			tab = 1;
		}
		// An empty movie list sends no request.
		if (urls.size() > 0)
			manager.sendRequest(2, YiyaRequestFactory.buildMovieImage(urls,
					manager.getCurrentSession(), tab));
	}

	private void showWillTab(int selected) {
		isNowTab = false;
		ViewHelper.setSlotImage(container, 2, emptyDrawable);
		removeDetail();
		adapter.setCurPosition(-1);
		adapter.setMovieList(willMovies);
		adapter.setBitmaps(willCache);
		if(willCache.size() ==0)
			loadPosters(false);
		listView.setAdapter(adapter);

		if (selected >= 0 && selected < adapter.getCount()) {
			listView.setSelection(selected);
		}

	}

	private void recycleBitmaps() {
		// Null entries are skipped; both lists are cleared after recycling so no recycled bitmap
		// stays reachable through them.
		for (Iterator iter = nowCache.iterator(); iter.hasNext();) {
			Bitmap bmp = (Bitmap) iter.next();
			if (bmp != null)
				bmp.recycle();
		}

		for (Iterator iter = willCache.iterator(); iter.hasNext();) {
			Bitmap bmp = (Bitmap) iter.next();
			if (bmp != null)
				bmp.recycle();
		}
		nowCache.clear();
		willCache.clear();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new MovieListAdapter(this);

		listView = (YiyaSubListView) findViewById(IdRes.movie_list);
		listView.setEmptyView(findViewById(IdRes.movie_list_empty));

		nowTab = (TextView) findViewById(IdRes.movie_tab_now);
		nowTab.setOnClickListener(this);

		willTab = (TextView) findViewById(IdRes.movie_tab_will);
		willTab.setOnClickListener(this);

		container = (ViewGroup) findViewById(IdRes.movie_tab_container);
		emptyDrawable = getResources().getDrawable(DrawableRes.movie_tab_selector);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Posters are freed when the view leaves the window.
		recycleBitmaps();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.movie_list_item) {
			// Row views carry their MovieInfo as the plain tag and their list position under
			// tag_position; the detail goes into the row's grandparent.
			MovieInfo movie = (MovieInfo) v.getTag();
			Integer position = (Integer) v.getTag(IdRes.tag_position);
			ViewGroup container = (ViewGroup) v.getParent().getParent();
			if (isNowTab)
				moveNowDetail(position.intValue(), movie, container);
			else
				moveWillDetail(position.intValue(), movie, container);
		} else if (id == IdRes.movie_tab_now) {
			// now tab clicked so we switch to the now tab
			if (!isNowTab) {
				// The saved index is passed so that returning to a tab scrolls back to the row
				// that was expanded.
				showNowTab(nowSelected);
			}
		} else if (id == IdRes.movie_tab_will) {
			// will tab clicked so we switch to the will tab
			if (isNowTab) {
				showWillTab(willSelected);
			}
		} else {
			QRomLog.e("YiyaMovieListView", "onClick : not handled case");
		}
	}

	private void moveNowDetail(int position, MovieInfo movie,
			ViewGroup newContainer) {
		// The one detail view is rebound to the clicked movie; if it is attached anywhere, it is
		// first detached and that row's icon is set to "S".
		ViewGroup detail = obtainDetail(movie);
		ViewGroup oContainer = (ViewGroup) detail.getParent();
		if (oContainer != null) {
			nowSelected = -1;
			oContainer.removeView(detail);
			TextView tip = (TextView) oContainer.findViewById(IdRes.movie_item_expand_icon);
			setTabState(tip, "S");
		}

		// Clicking the row that already holds the detail only collapses it, since the old and new
		// containers match; any other row receives the detail as its last child, gets the "T" icon
		// and becomes nowSelected. Expanding row 2 and then clicking row 5 collapses row 2,
		// expands row 5 and sets nowSelected to 5.
		if (newContainer != null && oContainer != newContainer) {
			nowSelected = position;
			newContainer.addView(detail, newContainer.getChildCount());
			TextView tip = (TextView) newContainer.findViewById(IdRes.movie_item_expand_icon);
			setTabState(tip, "T");
			post(layoutRunnable);
		}
		// The adapter gets -1 after a collapse or the new position after an expand.
		adapter.setCurPosition(nowSelected);
	}

	/**
	 * Same steps as moveNowDetail, applied to willSelected.
	 */
	private void moveWillDetail(int position, MovieInfo movie,
			ViewGroup newContainer) {
		ViewGroup detail = obtainDetail(movie);
		ViewGroup oContainer = (ViewGroup) detail.getParent();
		if (oContainer != null) {
			willSelected = -1;
			oContainer.removeView(detail);
			TextView tip = (TextView) oContainer.findViewById(IdRes.movie_item_expand_icon);
			setTabState(tip, "S");
		}

		if (newContainer != null && oContainer != newContainer) {
			willSelected = position;
			newContainer.addView(detail, newContainer.getChildCount());
			TextView tip = (TextView) newContainer.findViewById(IdRes.movie_item_expand_icon);
			setTabState(tip, "T");
			post(layoutRunnable);
		}
		adapter.setCurPosition(willSelected);
	}

	private void setTabState(TextView tab, String state) {
		// The icon strings are shown in the manager's typeface; "S" marks a collapsed row and "T"
		// an expanded one.
		Typeface typeface = manager.getBubbleManager().getTypeface(manager.context);
		tab.setTypeface(typeface);
		tab.setText(state);
	}

	private void removeDetail() {
		// Detaches the detail from whichever row holds it, then clears only the current tab's
		// index.
		if (detailView != null && detailView.getParent() != null) {
			((ViewGroup) detailView.getParent()).removeView(detailView);
		}
		if (isNowTab)
			nowSelected = -1;
		else
			willSelected = -1;
	}

	private ViewGroup obtainDetail(MovieInfo movie) {
		// Inflated once with the application context and reused for every row and both tabs; bind
		// receives the current tab flag.
		if (detailView == null) {
			AppContextHolder holder = AppContextHolder.getInstance();
			detailView = (YiyaMovieDetailView) View.inflate(holder.getContext(),
					LayoutRes.yiya_movie_detail, null);
		}
		detailView.bind(movie, isNowTab, manager,itemClickListener);
		return detailView;
	}

	public final void setList(ArrayList list, int tab) {
		// Tab 0 stores the now cache and any other value stores the will cache; the adapter is
		// then given the visible tab's cache if that cache is non-empty, whichever tab the new
		// list was for.
		if(tab ==0)
			nowCache = list;
		else
			willCache = list;
		if (isNowTab) {
			if(nowCache.size()>0)
				adapter.setBitmaps(nowCache);
		} else {
			if(willCache.size()>0)
				adapter.setBitmaps(willCache);
		}
	}
}
