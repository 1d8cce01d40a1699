/*
 * Joins the pull-to-refresh list to ChannelController: setListLoadCallback must come before
 * bindListView, because binding starts the cached load with that callback. Loads are started here
 * with the callback, and their results come back through onListLoaded and onListLoadedPage, which
 * refill the adapter from controller.getNews(). Pull distances go to the controller's state
 * listener, which may take a release for the channel picker. Reaching the list's end asks for the
 * next page.
 */
package com.tencent.qlauncher.news.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.qlauncher.news.controller.ChannelController;
import com.tencent.qlauncher.news.controller.NewsStateListener;
import com.tencent.qlauncher.news.model.NewsItem;

/**
 * Runs the news page's list: it shows the news that ChannelController holds, refreshes them on a
 * pull (a pull past half the screen shows the channel picker instead), loads the next page at the
 * list's end, and opens a tapped news.
 */
final class NewsPullRefreshListviewManager implements PullToRefreshListView.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Holds the news, the paging and whether a load is running; this class keeps only the views
     * and the callback.
     */
    private final ChannelController controller;
    private NewsPullRefreshListView listView;
    private NewsListAdapter adapter;
    private ListLoadCallback listLoadCallback;

    NewsPullRefreshListviewManager(ChannelController controller) {
        this.controller = controller;
    }

    void setChannelSetCallback(ChannelSetCallback callback) {
        controller.setChannelSetCallback(callback);
    }

    void setListLoadCallback(ListLoadCallback callback) {
        listLoadCallback = callback;
    }

    /** Binds the list and shows the news kept from the last time. */
    void bindListView(NewsPullRefreshListView view) {
        listView = view;
        adapter = new NewsListAdapter(view.getContext());
        listView.a(adapter);
        listView.setOnRefreshListener(this);
        ListView list = (ListView) listView.a_4();
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
        // Whatever callback is set at this moment is handed over; if none was set yet, null is
        // passed.
        controller.loadCachedNews(view.getContext(), listLoadCallback);
    }

    boolean isListEmpty() {
        return adapter == null || adapter.getCount() == 0;
    }

    /** Loads the first page anew, showing the refresh on the list. */
    void reload() {
        // Before bindListView this does nothing.
        if (listView != null) {
            // If a refresh is already showing, the load starts at once and the header stays as it
            // is; otherwise setRefreshing shows the refresh on the list.
            if (listView.isRefreshing()) {
                onRefresh(listView);
            } else {
                listView.setRefreshing();
            }
        }
    }

    public void onRefresh(PullToRefreshListView view) {
        // Page 0 is the first page, so every refresh starts the list over.
        controller.loadNews(view.getContext(), 0, listLoadCallback);
    }

    /**
     * Each step of the pull moves the search bar by the distance, cut to an int. It then lets the
     * state listener show or hide the picker for that height.
     */
    public void onPull(float distance) {
        NewsStateListener state = controller.getStateListener();
        if (state != null) {
            state.setHeaderOffset((int) distance);
            state.onDragBeforeRelease(distance);
        }
    }

    public boolean onRelease(float distance) {
        NewsStateListener state = controller.getStateListener();
        // True means the state listener took the release and no refresh follows; with no state
        // listener, the release is never taken.
        return state != null && state.onDragAfterRelease(distance);
    }

    /** A page failed: the refresh ends and the list's header says why. */
    void onListLoaded(boolean success, int errCode, int failedPage, String err) {
        if (listView == null) {
            return;
        }
        // On failure the list keeps its old news, and only the header shows the error.
        listView.onRefreshComplete();
        listView.setErrorState(!success);
        if (!success) {
            listView.f_4();
        }
    }

    void onListLoadedPage(boolean success, int errcode, int loadedPageIndex, int total) {
        if (listView == null) {
            return;
        }
        // The adapter gets the controller's whole list, not only the page just loaded.
        adapter.setItems(controller.getNews());
        adapter.notifyDataSetChanged();
        listView.setErrorState(false);
        // Only a first-page load ends the refresh; a page loaded at the list's end leaves the
        // header as it is.
        if (loadedPageIndex == 0) {
            listView.onRefreshComplete();
        }
    }

    void onPause() {
        // A refresh still showing when the controller has no load running is ended, so the header
        // does not stay up after a pause.
        if (listView != null && listView.isRefreshing() && !controller.isLoading()) {
            listView.onRefreshComplete();
        }
    }

    void clearData() {
        // The adapter is given the emptied list again, so it matches the controller.
        controller.clearNews();
        if (adapter != null) {
            adapter.setItems(controller.getNews());
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions count the list's header rows. With one header, position 1 is item 0, and a tap
        // on the header gives -1 and is ignored.
        int index = position - ((ListView) listView.a_4()).getHeaderViewsCount();
        NewsItem item = index >= 0 && index < adapter.getCount() ? adapter.getNewsItem(index) : null;
        if (item == null) {
            return;
        }
        // The row's read look is changed in place, without rebinding the list.
        controller.markRead(item);
        adapter.updateReadState(true, view);
        if (listLoadCallback != null) {
            listLoadCallback.onNewsClicked(item);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** At the list's end, the next page loads while there is one. */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 rows and rows 17 to 19 in view, 17 + 3 = 20 reaches the end. The guards allow
        // only one load at a time and none during a refresh.
        if (adapter != null && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && controller.hasNextPage() && !controller.isLoading() && !listView.isRefreshing()) {
            controller.loadNews(view.getContext(), controller.getLoadedPage() + 1, listLoadCallback);
        }
    }
}
