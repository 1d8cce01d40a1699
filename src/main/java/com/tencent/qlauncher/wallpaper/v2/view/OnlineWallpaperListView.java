/*
 * Shows one category's online wallpapers in a 3-column grid, with a text line laid over it for
 * loading, failure or an empty list. The first attach asks WallpaperManager2 for page 0. Results
 * come back through onLoadSuccess or onLoadFailed, which ignore other categories, clear the
 * loading flag and pull the manager's list into the adapter. Scrolling to the end asks for the
 * next page, but only after setInitialized(true), while hasMore holds and no request is running.
 * Taps go to the item listener if one is set, else start a download, and are ignored during a
 * fling.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;

import java.util.List;

/**
 * The online wallpapers of a category in a 3-column grid, asked of the server (through
 * WallpaperManager2) when the list is first shown; scrolled to its end it asks for the next page.
 * A tap downloads the wallpaper and sets it (or goes to the item listener when one is set). Its state line says when the list is loading, failed
 * or empty.
 */
public class OnlineWallpaperListView extends FrameLayout implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    /**
     * States for showState; STATE_LIST, and any value not listed here, hides the text line and
     * shows the grid.
     */
    public static final int STATE_LIST = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_EMPTY = 3;

    private final GridView grid;
    private final TextView stateView;
    private final WallpaperThumbnailAdapter adapter;
    private int category;
    /**
     * Set only from outside through setInitialized; while false, scrolling never pages, and
     * attaching the view loads page 0.
     */
    private boolean initialized;
    /**
     * True from the start of a request until its result arrives or the manager refuses it; it
     * keeps attach and scroll from asking twice.
     */
    private boolean loading;
    /**
     * Cleared by a short page or a failure and set again only by refresh, so paging stays off
     * until the list is reloaded.
     */
    private boolean hasMore = true;
    private boolean busy;
    private WallpaperPageView.OnItemListener itemListener;

    public OnlineWallpaperListView(Context context) {
        this(context, null);
    }

    public OnlineWallpaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridView(context);
        grid.setNumColumns(3);
        adapter = new WallpaperThumbnailAdapter(context);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnScrollListener(this);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(getResources().getColor(R.color.wallpaper_bad_network_prompt));
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView.setVisibility(View.GONE);
        // A tap on the state line, such as the failure text, loads the first page again.
        stateView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized && !loading) {
            load(0);
        }
    }

    private void load(int start) {
        loading = true;
        // The loading text is shown only on an empty list, so asking for a further page leaves the
        // grid on screen.
        if (adapter.getCount() == 0) {
            showState(STATE_LOADING);
        }
        // When the manager does not start the request, loading is cleared again so that a later
        // attach, scroll or refresh can try.
        if (!WallpaperManager2.getInstance().loadOnlineWallpapers(category, start)) {
            loading = false;
        }
    }

    /** Loads the first page again. */
    public final void refresh() {
        hasMore = true;
        load(0);
    }

    /** Redraws the wallpapers the manager holds. */
    public final void update() {
        // Replaces the adapter's items with the manager's current online list; selections of items
        // no longer in it are dropped.
        adapter.setItems(WallpaperManager2.getInstance().getOnlineWallpapers());
    }

    public final void release() {
        adapter.setItems(null);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final boolean hasData() {
        return adapter.getCount() > 0;
    }

    public final void setOnItemListener(WallpaperPageView.OnItemListener listener) {
        this.itemListener = listener;
    }

    public final int getCategory() {
        return category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void setData(List datas) {
        adapter.setItems(datas);
    }

    public final void showState(int state) {
        int text = 0;
        if (state == STATE_LOADING) {
            text = R.string.wallpaper_list_loading;
        } else if (state == STATE_FAILED) {
            text = R.string.wallpaper_list_failed;
        } else if (state == STATE_EMPTY) {
            text = R.string.wallpaper_list_empty;
        }
        if (text == 0) {
            stateView.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
        } else {
            stateView.setText(text);
            stateView.setCompoundDrawablesWithIntrinsicBounds(0,
                    state == STATE_FAILED ? R.drawable.beautify_wallpaper_bad_network_icon : 0, 0, 0);
            stateView.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        }
    }

    /** A page of the category came (count wallpapers). */
    public final void onLoadSuccess(int msgType, int count) {
        if (msgType != category) {
            return;
        }
        loading = false;
        // A page shorter than WallpaperManager2.PAGE_SIZE ends paging; a full page lets the next
        // scroll to the end ask for more.
        hasMore = count >= WallpaperManager2.PAGE_SIZE;
        update();
        // An empty result shows the empty text; any items bring the grid back in place of the
        // loading text.
        showState(hasData() ? STATE_LIST : STATE_EMPTY);
    }

    public final void onLoadFailed(int msgType, int count) {
        if (msgType != category) {
            return;
        }
        loading = false;
        // no more pages are asked for by scrolling until the list is loaded again
        hasMore = false;
        // With items already shown, a failed further page leaves the grid as it is.
        if (!hasData()) {
            showState(STATE_FAILED);
        }
    }

    public final void setPaused(boolean paused) {
        // While paused the adapter loads no thumbnails; unpausing redraws the cells so that they
        // load.
        adapter.paused = paused;
        if (!paused) {
            adapter.notifyDataSetChanged();
        }
    }

    /** While busy (a fling) taps are not taken. */
    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (busy) {
            return;
        }
        if (itemListener != null) {
            itemListener.onItemClick((WallpaperInfo) adapter.getItem(position));
        } else {
            WallpaperManager2.getInstance().downloadOnlineWallpaper((WallpaperInfo) adapter.getItem(position));
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling counts as busy; touch scrolling and idle let taps through.
        setBusy(scrollState == SCROLL_STATE_FLING);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages when the last visible cell is the last item; the offset asked for is the number of
        // items already held, so with 30 items the next request starts at 30. totalItemCount > 0
        // keeps an empty grid from asking.
        if (initialized && hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load(totalItemCount);
        }
    }
}
