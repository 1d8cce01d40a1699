/*
 * Shows the workspace's screens as pages of 3 x 3 thumbnails that the user can page through,
 * reorder by dragging, delete, add to and pick from. rebuildScreens turns each workspace screen
 * into a thumbnail cell, fills pages nine cells at a time and adds a trailing add cell, and
 * showPreview and hidePreview zoom between the full workspace and that grid. Horizontal paging
 * runs through a Scroller: scrollToScreen starts a scroll, computeScroll steps it and commits
 * currentScreen once it finishes, and nextScreen is -1 whenever no scroll target is pending.
 * setWorkspace, setPageIndicator and setDragLayer must be called before showPreview, because the
 * show, scroll and drag paths use those references without null checks. A screen's linear index
 * maps to a page as index / 9 and to a cell as (index % 9) % 3 and (index % 9) / 3.
 */
package com.tencent.launcher.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Scroller;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.launcher.drag.DragController;
import com.tencent.launcher.drag.DragGrid;
import com.tencent.launcher.drag.DragHost;
import com.tencent.launcher.drag.DragScrollable;
import com.tencent.launcher.drag.DragScroller;
import com.tencent.launcher.drag.DragSource;
import com.tencent.launcher.drag.DropTarget;
import com.tencent.launcher.model.CellItemInfo;
import com.tencent.launcher.util.CellPosition;
import com.tencent.launcher.util.Logger;

import java.util.List;

public class WorkspacePreview extends ViewGroup implements Animation.AnimationListener, DragSource, DropTarget, DragScroller, DragScrollable, PreviewCallbacks{
	
	private LayoutInflater inflater;

	private PageView pageIndicator;
	private int currentScreen;
	private Workspace workspace;

	// Scrolling
	private static final int TOUCH_STATE_REST = 0;
	/**
	 * Set once a touch has moved more than touchSlop horizontally, or when a touch lands while the
	 * scroller is still running.
	 */
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Scroller scroller;
	/**
	 * The touch paging state; dispatchDraw also reads it to decide whether more than the current
	 * page must be drawn.
	 */
	private int scrollState = TOUCH_STATE_REST;
	/**
	 * The page a running scroll is heading for, or -1 when none is pending. The field starts at 0,
	 * so the first snapToScreen or finished computeScroll acts as if a scroll were pending.
	 */
	private int nextScreen;

	/**
	 * True while computeScroll is stepping the scroller; drops and drop-target updates are refused
	 * during that time.
	 */
	private boolean isScrolling;
	private VelocityTracker velocityTracker;

	/**
	 * An overshoot scroll sets these two fields; computeScroll then runs a short scroll of
	 * pendingFlipOffset pixels back onto the page edge.
	 */
	private boolean pendingFlip;
	private int pendingFlipOffset;
	private int touchSlop;
	/**
	 * X of the last touch point. It is the start point for the slop test and the previous point
	 * for move deltas.
	 */
	private float touchDownX;

	// Drag and drop
	private DragController dragController; 
	/**
	 * A 3 x 3 drag grid that maps between pages or cells and linear indices for the drag
	 * controller and the moves to workspace screens.
	 */
	private DragGrid pageGrid;
	/**
	 * The dragged cell's CellInfo, taken from the tag of its enclosing CellLayout in startDrag.
	 */
	private CellInfo dragSource;
	/**
	 * Both positions start at (-1, -1). startDrag sets the origin and updateDropTarget or
	 * onDragDrop set the target.
	 */
	private CellPosition dragOrigin = new CellPosition(-1, -1);
	private CellPosition dragTarget = new CellPosition(-1, -1);

	private DragLayer dragLayer;
	/**
	 * The thumbnail being deleted. animateItemDrag sets it and commitDragMove clears it once the
	 * cells have been shifted.
	 */
	private FolderDialog dragItem;

	// Animations
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * The animation whose end posts pendingRunnable after a deletion: either the deleted cell's
	 * shrink or the move of the cell sliding into its slot.
	 */
	private Animation dropAnimation;
	private Runnable pendingRunnable;

	// Cells
	private int cellWidth;
	/**
	 * Pixel size of one grid cell: a third of this view's width and height, computed in
	 * rebuildScreens. Touch x and y are divided by these values to find a cell.
	 */
	private int cellHeight;
	/**
	 * The keyboard focus cell as (page, cellX, cellY).
	 */
	private CellPosition focusCell = new CellPosition();

	/**
	 * isVisible is true from the start of the show animation until the hide animation ends.
	 * isShown is true only between the end of the show animation and the start of the hide.
	 */
	private boolean isVisible;
	private boolean isShown;

	private View workspaceContainer;
	private View bottomView;

	/**
	 * Thumbnail size in pixels, used when thumbnails are rendered and as the zoom reference in
	 * showPreview.
	 */
	private int thumbWidth;
	private int thumbHeight;

	public WorkspacePreview(Context context, AttributeSet attrs) {
		super(context, attrs);

		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		thumbWidth = context.getResources().getDimensionPixelSize(R.dimen.screen_thumbnail_width);
		thumbHeight = context.getResources().getDimensionPixelSize(R.dimen.screen_thumbnail_height);

		dragController = new DragController();
		// Pages are 3 columns by 3 rows. The grid reports reorder moves back through onDragMove.
		pageGrid = new DragGrid(this, 3, 3);
		pageGrid.setListener(this);

		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Jumps to a page without animation, first cancelling any pending scroll. The index is
	 * clamped, so -1 goes to page 0 and a value past the end goes to the last page.
	 */
	private void snapToScreen(int currentScreen) {
		if (nextScreen != -1) {
			scroller.abortAnimation();
			scrollState = TOUCH_STATE_REST;
			nextScreen = -1;
		}
		this.currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
		scrollTo(this.currentScreen * getWidth(), 0);
		pageIndicator.setCurrentPage(this.currentScreen);
	}

	private void snapToNearestScreen() {
		final int screenWidth = getWidth();
		// Rounds to the nearest page. For example, with a width of 480 and scrollX 700, (700 +
		// 240) / 480 = 1.
		final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		scrollToScreen(whichScreen, false);
	}

	/**
	 * Starts an animated scroll to a clamped page. The result is applied later in computeScroll,
	 * not here.
	 */
	private void scrollToScreen(int which, boolean overshoot) {
		onScrollStart();

		nextScreen = Math.max(0, Math.min(which, getChildCount() - 1));

		final int currentX = getScrollX();
		final int dx = (nextScreen * getWidth()) - currentX;

		// With overshoot the scroll runs 10px past the target. For example, from 0 to page 1 at
		// width 480 it scrolls 490px over 980ms, then computeScroll scrolls back 10px over 300ms.
		if (overshoot) {
			int dir = 0;
			if (dx > 0) {
				dir = 1;
			} else if (dx < 0) {
				dir = -1;
			}

			// Scroll slightly past the target; computeScroll() scrolls back by pendingFlipOffset
			scroller.startScroll(currentX, 0, dx + dir * 10, 0, Math.abs(dx + dir * 10) * 2);
			pendingFlip = true;
			pendingFlipOffset = -dir * 10; 
		} else {
			int distance = Math.abs(dx);
			int screenDelta = Math.abs(nextScreen - currentScreen);
			// A move of one page lasts one millisecond per pixel. Longer jumps are capped at 300ms
			// plus 10ms per page: moving three pages of 480px gives min(1440, 330) = 330ms.
			int duration = screenDelta > 1 ? Math.min(distance, screenDelta * 10 + 300) : distance;
			scroller.startScroll(currentX, 0, dx, 0, duration);
		}

		// Forces a redraw so that computeScroll runs and drives the scroller.
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// While the scroller is moving, each frame applies its position and asks for the next
		// frame. Once it stops with a target pending, the target becomes currentScreen.
		if (scroller.computeScrollOffset()) {
			isScrolling = true;
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != -1) {			
			Logger.debug("update screen-------------------------------------------");
			// The bounce back is started after nextScreen is already cleared. It then runs through
			// the first branch on later frames without committing a page again.
			if (pendingFlip) {
				scroller.startScroll(scroller.getCurrX(), 0, pendingFlipOffset, 0, Math.abs(pendingFlipOffset)*30);
				pendingFlip = !pendingFlip;
			}

			currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
			nextScreen = -1;
			onScrollEnd();
			isScrolling = false;
			pageIndicator.setCurrentPage(currentScreen); 
		}
	}

	/**
	 * Called when a scroll starts.
	 */
	private void onScrollStart() {
		// Do nothing here
	}

	/**
	 * Called when a scroll ends.
	 */
	private void onScrollEnd() {
		// Do nothing here
	}

	/**
	 * Finishes a deletion started by animateItemDrag. It walks the cells from last to first and
	 * moves each cell into its predecessor's slot until it reaches the deleted cell, which it
	 * removes. A cell that crosses a page boundary is moved to the earlier page, and a page left
	 * empty is removed.
	 */
	final void commitDragMove() {
		if (dragItem != null) {
			if (getScreenAt(currentScreen) != null) {
				CellItemInfo item = dragItem.getInfo();
				List<CellInfo> cellList = pageGrid.getCells();

				for (int i = cellList.size() - 1; i >= 0; i--) {
					CellInfo cell = (CellInfo) cellList.get(i);
					CellLayout layout = getScreenAt(cell.screen);

					if (cell.view == dragItem) {
						layout.removeView(dragItem);
						break;
					} 

					// The shift animations used fillAfter, so they are cleared to stop them
					// drawing at an offset once the real layout position changes.
					Animation anim = cell.view.getAnimation();
					if (anim != null) {
						anim.setAnimationListener(null);
						cell.view.clearAnimation();
					}

					CellInfo otherCell = cellList.get(i - 1);
					CellLayout targetLayout = getScreenAt(otherCell.screen);

					if (cell.screen != otherCell.screen) {
						layout.removeView(cell.view);
						targetLayout.addView(cell.view);

						if (layout.getChildCount() == 0) {
							this.removeView(layout);
							pageIndicator.setPageCount(getChildCount(), currentScreen);
						}
					}

					CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.view.getLayoutParams();
					lp.cellX = otherCell.cellX;
					lp.cellY = otherCell.cellY;
				}

				// If the last page no longer ends in a locked cell and there is room for more
				// screens, a new add cell is placed in the bottom-right slot of that page.
				CellLayout lastPage = getScreenAt(getChildCount() - 1);
				if (lastPage != null && !hasLockedCell(lastPage) && workspace.getChildCount() < 18) {
					FolderDialog preview = createCellView(CellItemInfo.createAddItem());
					lastPage.addView(preview);
					lastPage.moveToCell(preview, 2, 2);
				}

				// Re-highlights the active workspace screen from its linear index. For example,
				// index 13 gives page 1, cell 4, which is (1, 1).
				if (item.isCurrent) {
					int index = workspace.getActiveScreenIndex();
					int screen = index / 9;
					index = index % 9;
					int x = index % 3;
					int y = index / 3;

					setCellHighlight(getScreenAt(screen), x, y, true);
				}

				updateFocusCell();
			}

			dragItem = null;
		}
	}

	/**
	 * Maps a drag point to a cell on the current page. The target is clamped to the last real
	 * thumbnail so that nothing can be dropped onto or past the add cell. For example, with a cell
	 * width of 160, x = 350 gives cellX 2.
	 */
	private void updateDropTarget(int x, int y, boolean animate) {
		if (!isScrolling) {
			// Bounds check
			int dragIndex = getItemCount() - 1; 
			dragTarget.set(currentScreen, x / cellWidth, y / cellHeight);
			if (pageGrid.indexOf(dragTarget) > dragIndex) {
				dragTarget.copyFrom(pageGrid.positionOf(dragIndex));
			}

			dragController.updatePositions(dragOrigin, dragTarget, animate);
		}
	}

	@Override
	public void startDrag(FolderDialog drag) {
		CellItemInfo item = drag.getInfo();
		if (!item.locked) {
			View v = (View) drag.getParent();
			while (v != null && !(v instanceof CellLayout)) {
				v = (View) v.getParent();
			}

			dragSource = (CellInfo) v.getTag();
			dragLayer.startDrag(drag, this, dragSource, 0);
			dragOrigin.set(currentScreen, dragSource.cellX, dragSource.cellY);
		}
	}

	@Override
	public void animateItemDrag(FolderDialog drag) {
		try {
			workspace.removeScreen(drag.getInfo().screenId);
			dragItem = drag;

			int dragIndex = currentScreen;
			List<CellInfo> cellList = pageGrid.getCells();

			for (int i = cellList.size() - 1; i >= 0; i--) {
				CellInfo cell = (CellInfo) cellList.get(i);
				if (cell.view == drag) {
					AnimationSet anim = new AnimationSet(true);
					anim.addAnimation(new ScaleAnimation(1, 0, 1, 0));
					anim.addAnimation(new TranslateAnimation(0, drag.getWidth(), 0, 0));
					anim.setDuration(100);
					anim.setFillAfter(true);

					// The bottom-right cell has no successor on its page, so its own shrink
					// triggers the close. Otherwise, the move of the cell sliding into the deleted
					// slot does.
					if (cell.cellX == 2 && cell.cellY == 2) {
						dropAnimation = anim;
						anim.setAnimationListener(this);
					}

					drag.clearAnimation();
					drag.startAnimation(anim);

					return;
				}

				if (i > 0) {
					CellInfo otherCell = (CellInfo) cellList.get(i - 1);
					View from = cell.view;
					View to = otherCell.view;

					// Only cells on the visible page are animated. Cells on other pages are moved
					// without animation in commitDragMove.
					if (cell.screen == dragIndex) {
						TranslateAnimation anim = new TranslateAnimation(0, to.getLeft() - from.getLeft(), 0, to.getTop() - from.getTop());
						anim.setDuration(150);
						anim.setStartOffset(100);
						anim.setFillAfter(true);

						from.clearAnimation();
						from.startAnimation(anim);

						if (to == drag) {
							dropAnimation = anim;
							anim.setAnimationListener(this);
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger.log("WorkspacePreview", "Removal animation failed - " + ex);
			// If the animation setup throws, the close runnable is still posted so the deletion
			// can finish.
			if (dragItem != null) {
				if (pendingRunnable == null) {
					pendingRunnable = new CloseRunnable(this);
				}
				post(pendingRunnable);
			}
		}
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// Drags started elsewhere are ignored. For a drag of its own, the grid is reset and given
		// to the controller so that shifts start from the current layout.
		if (this == source) {
			pageGrid.reset();
			dragController.setGrid(pageGrid);
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		if (this == source) {
			updateDropTarget(x, y, false);
		}
	}

	@Override
	public void onDragEnd(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean success) {
		if (this == source) {
			if (success) {
				updateDropTarget(x, y, true);
			}

			dragController.endDrag(success);
		}
	}

	@Override
	public boolean canAcceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// Drops are refused while a page scroll is running, because the touch-to-cell mapping uses
		// currentScreen.
		dragController.setDropAllowed(!isScrolling);
		return !isScrolling;
	}

	@Override
	public void onDragDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		if (this == source) {
			CellLayout layout = getCurrentScreen();

			// Bounds check
			int dragIndex = getItemCount() - 1;
			dragTarget.set(currentScreen, x / cellWidth, y / cellHeight);
			if (pageGrid.indexOf(dragTarget) > dragIndex) {
				dragTarget.copyFrom(pageGrid.positionOf(dragIndex));
			}

			View dragView = dragSource.view;
			if (dragTarget.screen != dragOrigin.screen) {
				if (dragView.getParent() instanceof ViewGroup) {
					ViewGroup child = (ViewGroup) dragView.getParent();
					child.removeView(dragView);
				}
				layout.addView(dragView);
			}

			layout.moveToCell(dragView, dragTarget.cellX, dragTarget.cellY);			
			onDragMove(dragSource, dragOrigin, dragTarget);
		}
	}

	@Override
	public void onDragMove(CellInfo cellInfo, CellPosition origin, CellPosition target) {
		CellItemInfo itemInfo = (CellItemInfo) cellInfo.view.getTag();
		if (itemInfo != null) {
			// The workspace screen is moved to the target's linear index in the grid.
			workspace.moveScreen(itemInfo.screenId, pageGrid.indexOf(target));
		}
	}

	@Override
	public void addScreen() {
		try {
			CellLayout layout = workspace.createScreen();
			
			if(layout!=null){
				int cellCount = workspace.getChildCount();
				// cellCount already includes the new screen, so index cellCount - 1 is the add
				// cell's current slot. For example, after creating a 5th screen the add cell moves
				// from index 4 to index 5.
				CellPosition originPos = new CellPosition(pageGrid.positionOf(cellCount - 1));
				CellPosition newPos = new CellPosition(pageGrid.positionOf(cellCount));
	
				CellItemInfo itemToAdd = new CellItemInfo();
				itemToAdd.screenId = layout.getScreenId();
				itemToAdd.status = layout.getStatus();
				itemToAdd.isDefault = layout.isDefaultScreen();
				itemToAdd.hasItems = layout.getChildCount() > 0;
				itemToAdd.locked = false;
				itemToAdd.isCurrent = false;
				itemToAdd.thumbnail = layout.createThumbnail(thumbWidth, thumbHeight, false);
				itemToAdd.cellX = originPos.cellX;
				itemToAdd.cellY = originPos.cellY;
	
				CellLayout tempScreen = getScreenAt(originPos.screen);
				FolderDialog preview = (FolderDialog) tempScreen.getCellAt(itemToAdd.cellX, itemToAdd.cellY);
	
				if (isInTouchMode()) {
					preview.setPressed(false);
				}
	
				if (tempScreen != null) {
					CellItemInfo movedItem = (CellItemInfo) preview.getTag();
					movedItem.cellX = newPos.cellX;
					movedItem.cellY = newPos.cellY;
					// The add cell moves to a new page
					if (originPos.screen != newPos.screen) {
						tempScreen.removeView(preview);
	
						if (cellCount < 18) {
							CellLayout newScreen = inflateScreen();
							addView(newScreen, -1, -1);
							newScreen.addView(preview);
							newScreen.moveToCell(preview, movedItem.cellX, movedItem.cellY);
	
							pageIndicator.setPageCount(getChildCount(), currentScreen);
							scrollToScreen(currentScreen + 1, false);
						}
					} else {
						tempScreen.moveToCell(preview, movedItem.cellX, movedItem.cellY);
					}
	
					tempScreen.addView(createCellView(itemToAdd));
					updateFocusCell();
				}				
			}
			else{
				Toast.makeText(this.getContext(), R.string.screen_create_not_allowed, Toast.LENGTH_SHORT).show();
			}			
		}
		catch (Exception e) {					
		}
	}

	@Override
	public void onItemAdded(CellItemInfo item) {
		// Switch the workspace to the chosen screen
		workspace.setCurrentScreenById(item.screenId);

		hidePreview();
	}

	@Override
	public void onItemDropped(FolderDialog cell) {
		workspace.getActiveScreenIndex();

		int screenCount = getChildCount();
		for (int i = 0; i < screenCount; i++) {
			CellLayout layout = getScreenAt(i);
			int cellCount = layout.getChildCount();
			for (int j = 0; j < cellCount; j++) {
				FolderDialog child = (FolderDialog) layout.getChildAt(j);
				if (child != null) {
					child.getInfo().isDefault = false;
					child.refresh();
				}
			}
		}

		workspace.setDefaultScreen(cell.getInfo().screenId);
		cell.getInfo().isDefault = true;
		cell.refresh();
	}

	@Override
	public void scrollToNext() {
		// Used for edge scrolling during a drag. It only starts when no scroll is pending or
		// running and a next page exists.
		if (nextScreen == -1 && scroller.isFinished() && (currentScreen < getChildCount() - 1)) {
			scrollToScreen(currentScreen + 1, false);
		}
	}

	@Override
	public void scrollToPrevious() {
		if (nextScreen == -1 && scroller.isFinished() && (currentScreen > 0)) {
			scrollToScreen(currentScreen - 1, false);
		}
	}

	/**
	 * Sets the isCurrent flag on the thumbnail at a cell and redraws it. A null page or an empty
	 * cell is ignored.
	 */
	private void setCellHighlight(CellLayout screen, int cellX, int cellY, boolean highlight) {
		if (screen != null) {
			FolderDialog preview = (FolderDialog) screen.getCellAt(cellX, cellY);
			if (preview != null) {
				CellItemInfo item = preview.getInfo();
				item.isCurrent = highlight;
				preview.refresh();
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int count = getChildCount();
		if (count > 0) {
			// At rest, only the current page is drawn. During a scroll to an adjacent page, both
			// pages are drawn, and for longer jumps all pages are drawn.
			boolean handleSingleScreen = scrollState != TOUCH_STATE_SCROLLING && nextScreen == -1;
			if (handleSingleScreen) {
				drawChild(canvas, getChildAt(currentScreen), getDrawingTime());
			} else {
				// Screens may be scrolling
				final long drawingTime = getDrawingTime();
				if (nextScreen > 0 && nextScreen < count && Math.abs(nextScreen - currentScreen) == 1) {
					drawChild(canvas, getChildAt(currentScreen), drawingTime);
					drawChild(canvas, getChildAt(nextScreen), drawingTime);
				} else {
					for (int i = 0; i < count; i++) {
						final View child = getChildAt(i);
						drawChild(canvas, child, drawingTime);
					}
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages are laid out side by side, each as wide as this view because onMeasure passes the
		// same spec to each. Page i therefore starts at i * getWidth(), which scrollTo relies on.
		int childLeft = 0;
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
			childLeft += childWidth;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Page offsets are computed from getWidth(), so an exact width is required.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalArgumentException("WorkspacePreview can only be used in EXACTLY mode.");
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * The D-pad moves the focus cell, highlighting and scrolling as needed. Enter or center either
	 * adds a screen on a locked cell or picks the focused screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.log("WorkspacePreview", "Key down event occurs - " + event);

		CellPosition currenFocusCell = focusCell;
		CellLayout snapScreen = null;
		CellLayout updateScreen = null;

		boolean handled = true;

		if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
			CellPosition nextFocusCell = new CellPosition(currenFocusCell);

			updateScreen = getScreenAt(currenFocusCell.screen);
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if (currenFocusCell.cellX > 0) {
						nextFocusCell.cellX--;
					} else if (nextFocusCell.screen > 0) {
						// Last column in the previous screen is preferred
						nextFocusCell.screen = nextFocusCell.screen - 1;
						nextFocusCell.cellX = 2;
					}
					break;
	
				// Right and down only move onto an occupied slot. Cells fill in reading order, so
				// slot y * 3 + x exists when it is at most childCount - 1. With 5 children and
				// focus at (1, 1), which is index 4, right needs index 5 and does nothing.
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (currenFocusCell.cellX < 2) {
						if (updateScreen != null && updateScreen.getChildCount() - 1 >= (currenFocusCell.cellY * 3) + currenFocusCell.cellX + 1) {
							nextFocusCell.cellX++;
						}
					} else if (currenFocusCell.screen < this.getChildCount() - 1) {
						// First column in the next screen is preferred
						CellLayout newScreen = getScreenAt(currenFocusCell.screen + 1);
						// Moving right from the last column goes to the first column, same row, of
						// the next page, if that page has a cell in that row.
						if (newScreen != null && newScreen.getChildCount() - 1 >= currenFocusCell.cellY * 3) {
							nextFocusCell.screen++;
							nextFocusCell.cellX = 0;
						}
					}
					break;
	
				case KeyEvent.KEYCODE_DPAD_UP:
					if (currenFocusCell.cellY > 0) {
						nextFocusCell.cellY--;
					}
					break;
	
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (updateScreen != null && updateScreen.getChildCount() - 1 >= ((currenFocusCell.cellY + 1) * 3) + currenFocusCell.cellX) {
						nextFocusCell.cellY++;
					}
					break;
			}
	
			// When the focus cannot move, the key goes to ViewGroup's default handling.
			if (!nextFocusCell.equals(currenFocusCell)) {
				if (updateScreen != null) {
					setCellHighlight(updateScreen, currenFocusCell.cellX, currenFocusCell.cellY, false);
				}
	
				if (snapScreen == null) {
					snapScreen = getScreenAt(nextFocusCell.screen);
				}

				if (snapScreen != null) {
					setCellHighlight(snapScreen, nextFocusCell.cellX, nextFocusCell.cellY, true);
				}
	
				// If a scroll to a different page is in flight, it is finished at once and a new
				// scroll is started to the focus page.
				if (nextFocusCell.screen != this.currentScreen) {
					this.scrollToScreen(nextFocusCell.screen, false);
				} else if (this.nextScreen != -1 && this.nextScreen != nextFocusCell.screen) {
					this.snapToScreen(this.nextScreen);
					this.scrollToScreen(nextFocusCell.screen, false);
				}
	
				focusCell.copyFrom(nextFocusCell);
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			CellLayout layout = getScreenAt(currenFocusCell.screen);
			if (layout != null) {
				View cell = layout.getCellAt(currenFocusCell.cellX, currenFocusCell.cellY);
				if (cell != null) {
					CellItemInfo item = ((FolderDialog) cell).getInfo();
					if (item.locked) {
						this.addScreen();
					} else {
						this.onItemAdded(item);
					}
				}
			}
		}

		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		boolean intercept;
		if (action == MotionEvent.ACTION_MOVE && scrollState != TOUCH_STATE_REST) {
			intercept = true;
		} else {
			final float x = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = x;
				scrollState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollState = TOUCH_STATE_REST;
				onScrollEnd();
				break;
			case MotionEvent.ACTION_MOVE:
				final float xDiff = Math.abs(x - touchDownX);
				if (xDiff > touchSlop) {
					scrollState = TOUCH_STATE_SCROLLING;
					onScrollStart();
				}
				break;
			}

			intercept = scrollState != TOUCH_STATE_REST;
		}

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
	
				touchDownX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				if (scrollState == TOUCH_STATE_SCROLLING) {
					final int deltaX = (int) (touchDownX - x);
					touchDownX = x;
	
					if (deltaX < 0) {
						final int scrollX = getScrollX();
						if (scrollX > 0) {
							scrollBy(Math.max(-scrollX, deltaX), 0);
						}
					} else {
						final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - getScrollX() - getWidth();
						if (availableToScroll > 0) {
							scrollBy(Math.min(availableToScroll, deltaX), 0);
						}
					}
				} else {
					final float xDiff = Math.abs(x - touchDownX);
					if (xDiff > touchSlop) {
						scrollState = TOUCH_STATE_SCROLLING;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (scrollState == TOUCH_STATE_SCROLLING) {
					final VelocityTracker velocityTracker = this.velocityTracker;
					velocityTracker.computeCurrentVelocity(1000);
					int velocityX = (int) velocityTracker.getXVelocity();
	
					// The velocity is in pixels per second because of
					// computeCurrentVelocity(1000). A positive value means the finger moved right,
					// so the previous page is shown.
					if (velocityX > 600 && currentScreen > 0) {
						scrollToScreen(currentScreen - 1, false);
					} else if (velocityX < -600 && currentScreen < getChildCount() - 1) {
						scrollToScreen(currentScreen + 1, false);
					} else {
						snapToNearestScreen();
					}
	
					if (this.velocityTracker != null) {
						this.velocityTracker.recycle();
						this.velocityTracker = null;
					}
				}
	
				scrollState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollState = TOUCH_STATE_REST;
				break;
		}

		return true;
	}    

	// Counts the preview cells, leaving out a page's add cell
	public int getItemCount() {
		int size = 0;
		int screenCount = getChildCount();
		for (int i = 0; i < screenCount; i++) {
			CellLayout layout = (CellLayout) getChildAt(i);
			int cellCount = layout.getChildCount();
			// A page counts one cell fewer when hasLockedCell reports its last cell as locked.
			size += hasLockedCell(layout) ? cellCount - 1  : cellCount;
		}

		return size;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == showAnimation) {
			onShowFinished();
		} else if (animation == hideAnimation) {
			onHideFinished();
		} else if (animation == dropAnimation) {
			if (pendingRunnable == null) {
				pendingRunnable = new CloseRunnable(this);
			}
			post(pendingRunnable);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public boolean isPreviewShown() {
		return isShown;
	}

	public boolean isPreviewVisible() {
		return isVisible;
	}

	private CellLayout getCurrentScreen() {
		return getScreenAt(currentScreen);
	}

	private CellLayout getScreenAt(int index) {
		View view = getChildAt(index);
		// getChildAt returns null for an index out of range, so callers get null rather than an
		// exception.
		return view != null ? (CellLayout) view : null;
	}

	private CellLayout inflateScreen() {
		return (CellLayout) inflater.inflate(R.layout.workspace_preview_screen, null, false);		
	}

	private FolderDialog createCellView(CellItemInfo item) {
		// Creates a thumbnail view the size of one cell, placed at the item's cell with a 1 x 1
		// span, and tagged with the item so that getTag and getInfo reach it.
		FolderDialog preview = new FolderDialog(getContext(), cellWidth, cellHeight, this);
		CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1);
		preview.setLayoutParams(lp);
		preview.setTag(item);
		preview.refresh();

		return preview;
	}

	/**
	 * Puts focusCell on the first thumbnail flagged isCurrent, scanning pages in order. If none is
	 * flagged, the workspace's active index is used and that cell is highlighted.
	 */
	private void updateFocusCell() {
		boolean foundCell = false;

		int screenCount = getChildCount();
		for (int i = 0; i < screenCount && !foundCell; i++) {
			CellLayout screen = getScreenAt(i);
			int cellCount = screen.getChildCount();
			for (int j = 0; j < cellCount; j++) { 
				FolderDialog child = (FolderDialog) screen.getChildAt(j);
				if (child.getInfo().isCurrent) {
					CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
					focusCell.set(i, lp.cellX, lp.cellY);

					foundCell = true;
					break;
				}
			}
		}

		// Fall back to the workspace's active screen
		if (!foundCell) {
			int currentIndex = workspace.getActiveScreenIndex();
			int currentScreen = currentIndex / 9;
			currentIndex = currentIndex % 9;
			int currentX = currentIndex % 3;
			int currentY = currentIndex / 3;

			focusCell.set(currentScreen, currentX, currentY);
			highlightCell(focusCell, true);
		}
	}

	private boolean hasLockedCell(CellLayout screen) {
		// Scans rows and columns from the bottom-right corner, so the first occupied cell found is
		// the page's last cell in reading order. Its locked flag is the result. An empty page
		// returns false.
		for (int i = 2; i >= 0; i--) {
			for (int j = 2; j >= 0; j--) {
				View child = screen.getCellAt(j, i);
				if (child != null) {
					return ((CellItemInfo)child.getTag()).locked;
				}
			}
		}

		return false;
	}

	public void setWorkspace(Workspace ws, View wsContainer, View sbContainer) {
		workspace = ws;
		workspaceContainer = wsContainer;
		bottomView = sbContainer;
	}

	public void setPageIndicator(PageView indicator) {
		pageIndicator = indicator;		
	}

	public void setDragLayer(DragHost dragger) {
		dragLayer = (DragLayer) dragger;
	}

	/**
	 * Rebuilds the grid, then zooms in two parts over 200ms. The preview scales from getWidth() /
	 * thumbnail width down to 1, and the workspace shrinks by the inverse toward the focused cell.
	 * For example, with a width of 480 and a thumbnail width of 120 the scale is 4. The current
	 * thumbnail stays hidden so that only the shrinking workspace fills its slot.
	 */
	public void showPreview() {
		if (!isVisible) {
			Logger.log("WorkspacePreview","show");

			isVisible = true;		

			rebuildScreens();

			workspaceContainer.setVisibility(View.INVISIBLE);
			bottomView.setVisibility(View.INVISIBLE);

			snapToScreen(focusCell.screen);

			ViewGroup container = (ViewGroup)this.getParent();
			container.setVisibility(View.VISIBLE);

			Resources resources = getContext().getResources();
			int pw = resources.getDimensionPixelSize(R.dimen.screen_thumbnail_width);
			int ph = resources.getDimensionPixelSize(R.dimen.screen_thumbnail_height);

			Rect padding = new Rect();
			resources.getDrawable(R.drawable.screenbg_current).getPadding(padding);
			int paddingLeft = padding.left;
			int paddingTop = padding.top;

			float scale = (float)getWidth()/pw;
			// Top-left of the focused thumbnail inside the page: the cell's origin plus the
			// background padding plus half the slack between cell and thumbnail.
			int x = focusCell.cellX * cellWidth + paddingLeft + (cellWidth - pw)/ 2;
			int y = focusCell.cellY * cellHeight + paddingTop + (cellHeight - ph)/ 2;

			AnimationSet set = showAnimation = new AnimationSet(true);
			set.addAnimation(new ScaleAnimation(scale, 1, scale, 1));
			set.addAnimation(new TranslateAnimation(-x * scale, 0, -y * scale, 0));
			set.addAnimation(new AlphaAnimation(0.5f, 1));
			set.setInterpolator(new DecelerateInterpolator());
			set.setDuration(200);
			set.setAnimationListener(this);
			container.setAnimationCacheEnabled(false);
			container.startAnimation(set);

			set = new AnimationSet(true);
			set.addAnimation(new ScaleAnimation(1, 1/scale, 1, 1/scale));
			set.addAnimation(new TranslateAnimation(0, x, 0, y));
			set.setInterpolator(new DecelerateInterpolator());
			set.setDuration(200);
			workspace.getAnimationTarget().setAnimationCacheEnabled(false); 
			workspace.getAnimationTarget().startAnimation(set);
		}
	}

	/**
	 * After the zoom-in the workspace is hidden, drag edge scrolling is sent to this view, and the
	 * focused thumbnail gets focus.
	 */
	private void onShowFinished() {
		isShown = true;

		Logger.log("WorkspacePreview","actionAfterShowAnimation");

		workspace.setVisibility(View.INVISIBLE);		
		dragLayer.setScrollTarget(this);

		CellPosition pos = focusCell;
		CellLayout layout = getScreenAt(pos.screen);
		if (layout != null) {
			FolderDialog fd = (FolderDialog) layout.findCellAt(pos.cellX, pos.cellY, false);
			if (fd != null) {
				fd.showFocus();
			}
		}

		requestFocus();
	}

	/**
	 * Finds the thumbnail of the workspace's current screen, hides it and snaps to its page. It
	 * then zooms that page up while the workspace grows out of the thumbnail's rectangle over
	 * 300ms. For example, with a workspace width of 480 and a rectangle width of 120 the scale is
	 * 4 - 0.5 = 3.5.
	 */
	public void hidePreview() {
		if (isShown) {
			Logger.log("WorkspacePreview","close");

			isShown = false;			
			dragLayer.setScrollTarget(workspace);

			pageIndicator.setVisibility(View.GONE);
			setBackgroundDrawable(null);
			workspace.setVisibility(View.VISIBLE);

			int startIndex = workspace.getCurrentScreenId();

			int screenCount = getChildCount();
			CellLayout layout = null;
			FolderDialog fd = null;
			int screen = -1;

			for (int i = 0; i < screenCount && screen < 0; i++) {
				layout = getScreenAt(i);
				int cellCount = layout.getChildCount();
				for (int j = 0; j < cellCount; j++) {
					fd = (FolderDialog)layout.getChildAt(j);
					if (fd.getInfo().screenId == startIndex) {
						screen = i;
						fd.setVisibility(View.INVISIBLE);
						break;
					}
				}
			}

			if (screen >= 0) {
				snapToScreen(screen);

				Rect rect = fd.getThumbnailRect();				
				layout.offsetDescendantRectToMyCoords(fd, rect);

				float scale = (float) workspace.getWidth()/rect.width() - 0.5f;
				int x = (int)(rect.left*scale);
				int y = (int)(rect.top*scale);

				AnimationSet set = hideAnimation = new AnimationSet(true);			
				set.addAnimation(new ScaleAnimation(1, scale, 1, scale));
				set.addAnimation(new TranslateAnimation(0, -x, 0, -y));
				set.setDuration(300);
				set.setAnimationListener(this);
				layout.setAnimationCacheEnabled(false);  
				layout.startAnimation(set);

				set = new AnimationSet(true);		
				set.addAnimation(new ScaleAnimation(1/scale, 1, 1/scale, 1));
				set.addAnimation(new TranslateAnimation(rect.left, 0, rect.top, 0));
				set.setDuration(300);
				workspace.getAnimationTarget().setAnimationCacheEnabled(false);  
				workspace.getAnimationTarget().startAnimation(set);
			}
		}
	}

	/**
	 * Runs when the hide animation ends. It clears isVisible, hides this view's container and
	 * shows the workspace containers again.
	 */
	private void onHideFinished() {
		Logger.log("WorkspacePreview","actionAfterCloseAnimation");
		isVisible = false;

		ViewGroup container = (ViewGroup)this.getParent();
		container.setVisibility(View.INVISIBLE);

		workspaceContainer.setVisibility(View.VISIBLE);
		bottomView.setVisibility(View.VISIBLE);

		workspace.onPreviewHidden();
		workspace.invalidate();
	}

	/**
	 * Rebuilds all pages from the workspace: one thumbnail per screen, plus an add cell while
	 * there are fewer than 18 screens, with a new page after every nine cells. For example, 10
	 * screens give 11 cells: a full page 0 and a page 1 holding screen 9 and the add cell at (1,
	 * 0).
	 */
	private void rebuildScreens() {
		this.removeAllViews();
		currentScreen = 0;

		this.scrollTo(0, 0);

		// Each preview page is a 3 x 3 grid of screen thumbnails
		int cellWidth = getWidth()/3;
		int cellHeight = getHeight()/3;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;

		int screenCount = workspace.getChildCount();
		// An add cell is shown while there are fewer than 18 screens
		boolean canAddScreen = screenCount < 18;
		int cellCount = screenCount + ((canAddScreen)  ? 1 : 0);

		// The focus starts on the workspace's current screen, converted from its linear index to a
		// page and a cell.
		int currentIndex = workspace.getCurrentScreen(); 
		int currentScreen = currentIndex / 9; 
		int cellInCurrentScreen = currentIndex % 9; 
		int currentX = cellInCurrentScreen % 3; 
		int currentY = cellInCurrentScreen / 3;
		focusCell.set(currentScreen, currentX, currentY);

		CellLayout tempScreen = null;
		for (int i = 0; i < cellCount; i++) {
			int cellInScreen = i % 9;
			int cellX = cellInScreen % 3;
			int cellY = cellInScreen / 3;

			if (cellInScreen == 0) {
				tempScreen = inflateScreen(); 
				this.addView(tempScreen, -1, -1);
			}

			FolderDialog preview = null;
			if (canAddScreen && i == cellCount - 1) {
				CellItemInfo item = CellItemInfo.createAddItem();
				item.cellX = cellX;
				item.cellY = cellY;

				preview = createCellView(item);
				tempScreen.addView(preview);
			} else {
				CellLayout oldScreen = (CellLayout) workspace.getChildAt(i); 

				CellItemInfo item = new CellItemInfo();
				item.screenId = oldScreen.getScreenId();
				item.status = oldScreen.getStatus();
				item.isDefault = oldScreen.isDefaultScreen();
				item.hasItems = oldScreen.getChildCount() > 0;
				item.locked = false;
				item.isCurrent = i == currentIndex;
				item.thumbnail = oldScreen.createThumbnail(thumbWidth, thumbHeight, item.isCurrent);
				item.cellX = cellX;
				item.cellY = cellY;				

				preview = createCellView(item);
				tempScreen.addView(preview);
				// The current screen's thumbnail starts hidden, so the zoom in showPreview shows
				// the shrinking workspace in its place.
				if (item.isCurrent) {
					preview.setVisibility(View.INVISIBLE);
				}
			}
		}

		pageIndicator.setPageCount(this.getChildCount(), 0);		
	}

	private void highlightCell(CellPosition pos, boolean highlight) {
		CellLayout layout = getScreenAt(pos.screen);
		setCellHighlight(layout, pos.cellX, pos.cellY, highlight);
	}

	@Override
	public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
		int screen = indexOfChild(child);
		if (screen != currentScreen || !scroller.isFinished()) {
			scrollToScreen(screen, false);
			return true;
		}
		return false;
	}

	/**
	 * Returns the focused cell's linear index, page * 9 + y * 3 + x. For example, page 1 at (2, 1)
	 * gives 14. An empty or locked cell falls back to the workspace's active index.
	 */
	public int getCurrentCellIndex() {
		CellPosition pos = focusCell;
		CellLayout layout = getScreenAt(pos.screen);
		if (layout != null) {
			View v = layout.getCellAt(pos.cellX, pos.cellY);
			if (v != null && !((FolderDialog) v).getInfo().locked) {
				return pos.screen*9 + pos.cellY*3 + pos.cellX;
			}
		}

		return workspace.getActiveScreenIndex();
	}

	public int getCurrentIndex() {
		return currentScreen;
	}

	@Override
	public void onChildDragHover(View childInHover, boolean inHover) {
	}
}
