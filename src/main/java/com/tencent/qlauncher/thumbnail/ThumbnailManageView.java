package com.tencent.qlauncher.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.ExtendedItemInfo;
import com.tencent.qube.memory.RecyclableDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕管理: one thumbnail per workspace screen, nine to a page (3 x 3) in a ThumbnailPagedView,
 * followed by the add cell. A tap shows that screen, the delete button removes an empty screen
 * that is not the home screen, and a long press drags a thumbnail to another place, which moves
 * its screen there.
 *
 * A thumbnail's info holds its page in screen, its place among the screens in rank, the home mark
 * in flagged and the current-screen mark in locked.
 */
public class ThumbnailManageView extends FrameLayout {
    private static final int COLUMNS = 3;
    private static final int ROWS = 3;

    final Context context;
    final ThumbnailPagedView pagedView;
    /** The screens' thumbnails in workspace order; the add cell is not among them. */
    final List thumbnails = new ArrayList();
    /** The thumbnail being dragged, and its info as it was when the drag began. */
    View dragView;
    ExtendedItemInfo draggedInfo;

    private final ThumbnailIndicator indicator;
    private final Thumbnail addThumbnail;
    private Thumbnail pendingThumbnail;
    private Thumbnail hoverThumbnail;
    /** A drag, a shift or a restore is under way: taps, drags and deletes wait for its end. */
    private boolean interactionEnabled;
    private float lastX;
    private float lastY;

    public ThumbnailManageView(Context context) {
        super(context);
        this.context = context;
        this.pagedView = new ThumbnailPagedView(context, null);
        addView(this.pagedView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.indicator = new ThumbnailIndicator(context, null);
        addView(this.indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
        this.pagedView.setIndicator(this.indicator);

        this.addThumbnail = createThumbnail();
        this.addThumbnail.hideDelete();
        this.addThumbnail.getPreview().setImageResource(android.R.drawable.ic_input_add);
        this.addThumbnail.setOnClickListener(new ThumbnailAddClickListener(this, this.addThumbnail));
        this.addThumbnail.setOnLongClickListener(null);

        final Workspace workspace = getWorkspace();
        final int home = workspace.getHomeScreenIndex();
        final int current = workspace.getCurrentPage();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            final Thumbnail thumbnail = createThumbnail();
            thumbnail.getPreview().setImageDrawable(snapshot(workspace.getChildAt(i)));
            thumbnail.setHouse(i == home);
            if (i == current) {
                thumbnail.highlight(true);
            }
            if (i == home || !workspace.isScreenEmpty(i)) {
                thumbnail.hideDelete();
            }
            thumbnail.setIndex(i);
            this.thumbnails.add(thumbnail);
        }
        refresh();
        this.pagedView.setCurrentPage(current / (COLUMNS * ROWS));
    }

    public final Workspace getWorkspace() {
        return Launcher.getInstance().getWorkspace();
    }

    /**
     * A new screen thumbnail with an empty preview, not yet placed.
     */
    final Thumbnail createThumbnail() {
        final Thumbnail thumbnail = (Thumbnail) LayoutInflater.from(this.context)
                .inflate(R.layout.launcher_screen_manage_thumbnail, null);
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen((Thumbnail) v);
            }
        });
        thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return startDrag((Thumbnail) v);
            }
        });
        return thumbnail;
    }

    /**
     * Puts the thumbnail into the cell of the page, taking it out of the page it was on.
     */
    final void placeThumbnail(CellLayout layout, Thumbnail thumbnail, int cellX, int cellY, int screen) {
        final ViewGroup parent = (ViewGroup) thumbnail.getParent();
        if (parent instanceof CellLayout) {
            ((CellLayout) parent).removeFromCell(thumbnail);
            parent.removeView(thumbnail);
        } else if (parent != null) {
            parent.removeView(thumbnail);
        }
        thumbnail.setTranslationX(0f);
        thumbnail.setTranslationY(0f);
        thumbnail.getThumbnailInfo().screen = screen;
        layout.addViewToCellLayout(thumbnail, -1, thumbnail.getId(), new CellLayout.LayoutParams(cellX, cellY, 1, 1), true);
    }

    final int indexOfThumbnail(Thumbnail thumbnail) {
        return this.thumbnails.indexOf(thumbnail);
    }

    /**
     * Lays every thumbnail out again in list order, nine to a page, with the add cell after the
     * last one; pages left empty go.
     */
    final void refresh() {
        for (int i = 0; i < this.pagedView.getChildCount(); i++) {
            ((CellLayout) this.pagedView.getChildAt(i)).removeAllViews();
            ((CellLayout) this.pagedView.getChildAt(i)).clearCells();
        }
        final List all = new ArrayList(this.thumbnails);
        all.add(this.addThumbnail);
        for (int i = 0; i < all.size(); i++) {
            final int page = i / (COLUMNS * ROWS);
            while (this.pagedView.getChildCount() <= page) {
                final CellLayout layout = new CellLayout(this.context);
                layout.setGridSize(COLUMNS, ROWS);
                this.pagedView.addView(layout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            final int cell = i % (COLUMNS * ROWS);
            placeThumbnail((CellLayout) this.pagedView.getChildAt(page), (Thumbnail) all.get(i), cell % COLUMNS, cell / COLUMNS, page);
        }
        this.pagedView.removeEmptyPages();
        this.pagedView.setCurrentPage(this.pagedView.getCurrentPageIndex());
    }

    /**
     * Numbers the thumbnails by their place in the list, stores the desktop items' pages again and
     * hands each thumbnail's marks to the workspace.
     */
    final void rebuildLayout() {
        for (int i = 0; i < this.thumbnails.size(); i++) {
            ((Thumbnail) this.thumbnails.get(i)).setIndex(i);
        }
        getWorkspace().removeShortcutsFrom(0);
        for (int i = 0; i < this.thumbnails.size(); i++) {
            final ExtendedItemInfo info = ((Thumbnail) this.thumbnails.get(i)).getThumbnailInfo();
            if (info.flagged || info.locked) {
                applyInfo(info);
            }
        }
    }

    /**
     * The workspace takes the marks of a thumbnail at its rank: the home screen when flagged, the
     * current page when locked.
     */
    final void applyInfo(ExtendedItemInfo info) {
        if (info == null) {
            return;
        }
        final Workspace workspace = getWorkspace();
        if (info.flagged) {
            workspace.setHomeScreen(info.rank, false);
        }
        if (info.locked) {
            workspace.setCurrentPage(info.rank);
        }
    }

    final ExtendedItemInfo getDragInfo() {
        return this.dragView != null ? ((Thumbnail) this.dragView).getThumbnailInfo() : null;
    }

    /**
     * The thumbnail being carried, shown half transparent; null puts the last one back.
     */
    final void setPendingThumbnail(Thumbnail thumbnail) {
        if (this.pendingThumbnail != null) {
            this.pendingThumbnail.setAlpha(1f);
        }
        this.pendingThumbnail = thumbnail;
        if (thumbnail != null) {
            thumbnail.setAlpha(0.5f);
        }
    }

    /**
     * The thumbnail the carried one is over, shown selected; null clears it.
     */
    final void setHoverThumbnail(Thumbnail thumbnail) {
        if (this.hoverThumbnail != null) {
            this.hoverThumbnail.setSelected(false);
        }
        this.hoverThumbnail = thumbnail;
        if (thumbnail != null) {
            thumbnail.setSelected(true);
        }
    }

    final void finishRestore() {
        this.dragView = null;
        this.draggedInfo = null;
    }

    final void setInteractionEnabled(boolean enabled) {
        this.interactionEnabled = enabled;
    }

    /**
     * The thumbnails on the page in reading order, with the add cell when withAdd is set.
     */
    final List getThumbnailIn(boolean withAdd, CellLayout layout) {
        final List result = new ArrayList();
        for (int y = 0; y < ROWS; y++) {
            for (int x = 0; x < COLUMNS; x++) {
                final View view = layout.getChildAtCell(x, y);
                if (view instanceof Thumbnail && (withAdd || view != this.addThumbnail)) {
                    result.add(view);
                }
            }
        }
        return result;
    }

    /**
     * The thumbnails take the page's index and their place in the list.
     */
    final void reindex(List list, CellLayout layout) {
        final int page = this.pagedView.indexOfChild(layout);
        for (int i = 0; i < list.size(); i++) {
            final Thumbnail thumbnail = (Thumbnail) list.get(i);
            thumbnail.getThumbnailInfo().screen = page;
            thumbnail.setIndex(indexOfThumbnail(thumbnail));
        }
    }

    /**
     * Takes away the screen of a deleted thumbnail once the thumbnails after it have moved up.
     */
    final void finishShift(Thumbnail deleted) {
        deleted.clearPreview();
        getWorkspace().removeScreenIfEmpty(deleted.getThumbnailInfo().rank);
        refresh();
        rebuildLayout();
        setInteractionEnabled(false);
    }

    /**
     * Deletes the thumbnail's screen: the thumbnails after it on its page move up one cell, then
     * the following pages are pulled up. The home screen, a screen with items and the last screen
     * stay.
     */
    final void deleteThumbnail(Thumbnail thumbnail) {
        final ExtendedItemInfo info = thumbnail.getThumbnailInfo();
        if (this.interactionEnabled || info.flagged || this.thumbnails.size() <= 1
                || !getWorkspace().isScreenEmpty(info.rank)) {
            return;
        }
        setInteractionEnabled(true);
        final CellLayout layout = (CellLayout) thumbnail.getParent();
        final List onPage = getThumbnailIn(true, layout);
        final int at = onPage.indexOf(thumbnail);
        layout.removeFromCell(thumbnail);
        layout.removeView(thumbnail);
        this.thumbnails.remove(thumbnail);
        for (int i = at + 1; i < onPage.size(); i++) {
            final int cell = i - 1;
            layout.animateViewToCell((View) onPage.get(i), cell % COLUMNS, cell / COLUMNS, 230, 0, true, true);
        }
        post(new ThumbnailShiftTask(this, thumbnail));
    }

    private void showScreen(Thumbnail thumbnail) {
        if (this.interactionEnabled || thumbnail == this.addThumbnail) {
            return;
        }
        getWorkspace().setCurrentPage(indexOfThumbnail(thumbnail));
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private boolean startDrag(Thumbnail thumbnail) {
        if (this.interactionEnabled || thumbnail == this.addThumbnail) {
            return false;
        }
        setInteractionEnabled(true);
        this.dragView = thumbnail;
        this.draggedInfo = new ExtendedItemInfo();
        this.draggedInfo.rank = indexOfThumbnail(thumbnail);
        this.draggedInfo.flagged = thumbnail.getThumbnailInfo().flagged;
        this.draggedInfo.locked = thumbnail.getThumbnailInfo().locked;
        this.draggedInfo.screen = thumbnail.getThumbnailInfo().screen;
        thumbnail.bringToFront();
        setPendingThumbnail(thumbnail);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        this.lastX = ev.getX();
        this.lastY = ev.getY();
        return this.dragView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.dragView.setTranslationX(this.dragView.getTranslationX() + ev.getX() - this.lastX);
                this.dragView.setTranslationY(this.dragView.getTranslationY() + ev.getY() - this.lastY);
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                setHoverThumbnail(findThumbnailAt(ev.getX(), ev.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.hoverThumbnail != null && this.hoverThumbnail != this.dragView) {
                    final int target = indexOfThumbnail(this.hoverThumbnail);
                    this.thumbnails.remove(this.dragView);
                    this.thumbnails.add(target, this.dragView);
                }
                post(new ThumbnailRestoreTask(this));
                break;
        }
        return true;
    }

    /**
     * The screen thumbnail under the point on the current page, other than the one carried.
     */
    private Thumbnail findThumbnailAt(float x, float y) {
        final CellLayout layout = this.pagedView.getCurrentCellLayout();
        if (layout == null) {
            return null;
        }
        final List list = getThumbnailIn(false, layout);
        for (int i = 0; i < list.size(); i++) {
            final Thumbnail thumbnail = (Thumbnail) list.get(i);
            if (thumbnail != this.dragView
                    && x >= layout.getLeft() - this.pagedView.getScrollX() + thumbnail.getLeft()
                    && x < layout.getLeft() - this.pagedView.getScrollX() + thumbnail.getRight()
                    && y >= layout.getTop() + thumbnail.getTop() && y < layout.getTop() + thumbnail.getBottom()) {
                return thumbnail;
            }
        }
        return null;
    }

    /**
     * A quarter-size picture of the view as it is drawn now; null before it has a size.
     */
    static RecyclableDrawable snapshot(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        final float scale = 0.25f;
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * scale)),
                Math.max(1, (int) (view.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return new RecyclableDrawable(view.getResources(), bitmap);
    }
}
