package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.news.view.NewsMainView;
import com.tencent.qlauncher.news.view.NewsNavigationListener;
import com.tencent.tms.launcher.spread.Scrollable;
import com.tencent.tms.launcher.spread.SpreadMainView;
import com.tencent.tms.launcher.spread.SpreadTouchHandler;
import com.tencent.tms.search.activity.SearchMainActivity;

import qrom.component.config.SpreadHandleMessage;

/**
 * The minus-one screen left of the workspace's first page: the spread view (SpreadMainView with
 * its plug-in, SpreadTouchHandler) over the home screen. The workspace is its Scrollable: a swipe
 * right on the first page scrolls the workspace to negative x, the spread view follows the scroll
 * and is fully open at -width. The plug-in's messages reach the launcher through
 * SpreadHandleMessage. A swipe left on the open spread (heard before its views), back or home
 * close it. The spread shows the plug-in's page (the voice assistant) while the setting
 * yiya_plugin is on, else the news page (NewsMainView), whose search bar leads to the search screen
 * and the assistant.
 */
final class WorkspaceSpread implements Scrollable, NewsNavigationListener {
    private final LauncherUI launcherUI;
    private final Workspace workspace;
    private final SpreadTouchHandler touchHandler;
    private final SpreadMainView view;
    private boolean active = true;
    private boolean shown;
    /** A gesture on the open spread that the touch handler took (a swipe left that closes it). */
    private boolean claimed;
    private boolean openTouch;
    private NewsMainView news;

    WorkspaceSpread(LauncherUI launcherUI, ViewGroup parent) {
        this.launcherUI = launcherUI;
        this.workspace = launcherUI.getWorkspace();
        touchHandler = new SpreadTouchHandler(launcherUI.getLauncher(), this);
        view = touchHandler.createView(launcherUI.getLauncher());
        view.setVisibility(View.INVISIBLE);
        // over the pages and the dock, under the header bar and the folders' overlay
        parent.addView(view, 1, new FrameLayout.LayoutParams(-1, -1));
        workspace.mSpread = this;
        touchHandler.start(launcherUI.getLauncher(), new SpreadHandleMessage());
    }

    SpreadTouchHandler getTouchHandler() {
        return touchHandler;
    }

    SpreadMainView getView() {
        return view;
    }

    boolean isOpened() {
        return touchHandler.isOpened();
    }

    /** The workspace scrolled to x: the spread view follows it (while it has content) and hears of it. */
    void onScrolled(int x) {
        view.setTranslationX(-x - view.getWidth());
        view.setVisibility(x < 0 && active ? View.VISIBLE : View.INVISIBLE);
        touchHandler.updateScroll();
        if (isOpened() != shown) {
            shown = isOpened();
            if (shown) {
                showPage();
            } else if (news != null && news.getVisibility() == View.VISIBLE) {
                news.pause(launcherUI.getLauncher());
            }
        }
    }

    /** The page the setting asks for: the plug-in's, or the news page (made on first use). */
    private void showPage() {
        boolean yiya = launcherUI.isYiyaEnabled();
        if (!yiya && news == null) {
            news = (NewsMainView) View.inflate(launcherUI.getLauncher(), R.layout.news_main, null);
            view.addView(news, new FrameLayout.LayoutParams(-1, -1));
            news.setListener(this);
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View page = view.getChildAt(i);
            page.setVisibility((page == news) != yiya ? View.VISIBLE : View.GONE);
        }
        if (!yiya) {
            news.resume(launcherUI.getLauncher());
        }
    }

    void onResume() {
        if (shown && news != null && news.getVisibility() == View.VISIBLE) {
            news.resume(launcherUI.getLauncher());
        }
    }

    void onPause() {
        if (shown && news != null && news.getVisibility() == View.VISIBLE) {
            news.pause(launcherUI.getLauncher());
        }
    }

    public void onSearchClick() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(launcherUI.getLauncher(), SearchMainActivity.class));
        intent.putExtra("entry_from", "news");
        launcherUI.getLauncher().startActivitySafely(intent, null, false);
    }

    public void onYiyaClick() {
        Intent intent = new Intent("com.tencent.qlauncher.action.ACTION_START_YIYA");
        intent.setPackage(launcherUI.getLauncher().getPackageName());
        launcherUI.getLauncher().startActivitySafely(intent, null, false);
    }

    /** Whether the touch handler takes this gesture on the open spread (a swipe left). */
    boolean interceptOpen(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            claimed = false;
        }
        if (!claimed && isOpened()) {
            openTouch = true;
            claimed = touchHandler.shouldIntercept(ev) && action == MotionEvent.ACTION_MOVE;
            openTouch = false;
        }
        return claimed;
    }

    /**
     * Touches on the open spread, heard before its views: once the handler takes a swipe left,
     * the views get a cancel and the handler scrolls the spread back and settles it on release.
     */
    boolean takeOpenTouch(MotionEvent ev) {
        boolean taken = claimed;
        if (!interceptOpen(ev)) {
            return false;
        }
        if (!taken) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            launcherUI.getLauncher().getWindow().superDispatchTouchEvent(cancel);
            cancel.recycle();
        }
        touchHandler.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            claimed = false;
        }
        return true;
    }

    /** Back while open: the plug-in's own layers first, else the spread closes. */
    boolean handleBack() {
        if (!isOpened()) {
            return false;
        }
        if (!view.getSpreadControl().isReady()) {
            close();
        }
        return true;
    }

    void close() {
        if (workspace.getScrollX() < 0) {
            workspace.scrollTo(0, 0);
        }
    }

    public void scrollTo(int x, int y) {
        workspace.scrollTo(x, y);
    }

    public void scrollBy(int x, int y) {
        workspace.scrollBy(x, y);
    }

    public int getScrollX() {
        return workspace.getScrollX();
    }

    public boolean isSpreadEnabled() {
        return active;
    }

    public boolean isSwipeable() {
        return active && !launcherUI.isEditMode() && workspace.getOpenFolder() == null
                && !launcherUI.getDragController().isDragging();
    }

    public int getWidth() {
        return workspace.getWidth();
    }

    /** On the spread's part of the screen. */
    public boolean hitTest(int x, int y) {
        return workspace.getScrollX() < 0 && x < -workspace.getScrollX();
    }

    /** At the pages' left end, where the spread lies. */
    public boolean isAtEnd() {
        return workspace.getScrollX() <= 0;
    }

    /** The current page, 0 for the first. */
    public int getPageOffset() {
        return workspace.getCurrentPage();
    }

    public boolean canScrollRight() {
        return workspace.getCurrentPage() < workspace.getPageCount() - 1;
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    /** A release settles the spread open past half its width, else closed. */
    public void settleScroll(int scrollX) {
        workspace.scrollTo(scrollX <= -getWidth() / 2 ? -getWidth() : 0, 0);
    }

    /** The pages are being dragged, or a finger moves on the open spread. */
    public boolean isDragging() {
        return openTouch || workspace.mTouchState == PagedView.TOUCH_STATE_SCROLLING;
    }

    public int getSlop() {
        return workspace.mTouchSlop;
    }
}
