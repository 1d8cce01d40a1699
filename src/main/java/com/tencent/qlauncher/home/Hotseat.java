/*
 * Dock bar that holds one CellLayout grid of maxCells columns by rows, sized from
 * LauncherManagerRefined. During a drag, activate opens a one-cell gap at the column under the
 * pointer by laying the sorted children out again, and deactivate closes the gap. Each changed
 * position is saved through moveItem. Paired animator sets fade and slide the bar by barHeight,
 * each cancelling the other, and theme changes reapply the background.
 */
package com.tencent.qlauncher.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeListener;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.tms.qlauncher.compatibility.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

public class Hotseat extends FrameLayout implements ThemeListener{
	/**
	 * These counts are read at construction, and negative values are replaced with 4 and 1 once
	 * the view is inflated.
	 */
	private int maxCells = LauncherManagerRefined.getDockbarXCount();
	private int rows = LauncherManagerRefined.getDockbarYCount();
	private int barHeight;
	private boolean dragActive;

	private CellLayout cellLayout;
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;

	public Hotseat(Context context) {
		this(context, null);
	}

	public Hotseat(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Hotseat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final CellLayout getCellLayout() {
		return cellLayout;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ThemeConfig config = ThemeManager.getInstance().getThemeConfig(getContext());
		config.registerThemeListener(this);
		setBackgroundDrawable(config.getDrawable("launcher_theme_dockbar_drawable_bg", 0, false));

		if (maxCells < 0) maxCells = 4;
		if (rows < 0) rows = 1;

		cellLayout = (CellLayout) findViewById(R.id.layout);
		cellLayout.setContainerType(2);
		cellLayout.setGridSize(maxCells, rows);
		barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.hotseat_bar_height);

		// The show set starts from barHeight below and fully transparent. The hide set gives only
		// end values, so it animates from wherever the bar currently is.
		ObjectAnimator showAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
		ObjectAnimator showTranslation = ObjectAnimator.ofFloat(this, "translationY", barHeight, 0);
		showAnimator = new AnimatorSet();
		showAnimator.play(showAlpha).with(showTranslation);
		showAnimator.setDuration(300);
		showAnimator.addListener(new HotseatStartListener(this));
		
		ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f);
		ObjectAnimator hideTranslation = ObjectAnimator.ofFloat(this, "translationY", barHeight);
		hideAnimator = new AnimatorSet();
		hideAnimator.play(hideAlpha).with(hideTranslation);
		hideAnimator.setDuration(300);
		hideAnimator.addListener(new HotseatEndListener(this));
	}

	final void show() {
		ViewHelper.reset(this);
		setVisibility(VISIBLE);
	}

	final void hide() {
		setVisibility(INVISIBLE);
		ViewHelper.reset(this);
	}

	/**
	 * Children are removed and the counts are read again as returned, without the negative-value
	 * defaults used at inflation.
	 */
	final void refreshLayout() {
		cellLayout.removeAllViewsInLayout();
		maxCells = LauncherManagerRefined.getDockbarXCount();
		rows = LauncherManagerRefined.getDockbarYCount();
		cellLayout.setGridSize(maxCells, rows);
	}

	private ArrayList getSortedChildren() {
		ArrayList arr = new ArrayList();
		for (int i = 0; i < cellLayout.getChildCount(); i++) arr.add(cellLayout.getChildAt(i));
		Collections.sort(arr, new HotseatChildComparator(this));
		return arr;
	}

	/**
	 * Out-of-range coordinates do nothing. A column beyond the current grid only widens the grid
	 * to x + 1 and returns. An empty target cell or an already full grid also does nothing.
	 */
	public final void insertCell(int x, int y) {
		if (y < 0 || y >= rows) return;
		if (x < 0 || x >= maxCells) return;

		int allCells = cellLayout.getCountX();
		if (x >= allCells) {
			resizeLayout(x + 1, rows);
			return;
		}

		View holder = cellLayout.getChildAtCell(x, y);
		if (holder == null) return;
		if (allCells >= maxCells) return;

		// Because of the check above, allCells is below maxCells here, so this always adds exactly
		// one column.
		allCells = allCells + 1 <= maxCells ? allCells + 1 : maxCells;
		cellLayout.updateGridSize(allCells, rows);

		// shift every item at or right of the insert position one cell to the right
		int childCount = cellLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View c = cellLayout.getChildAt(i);
			ItemInfo info = (ItemInfo) c.getTag();
			CellLayout.LayoutParams params = (CellLayout.LayoutParams) c.getLayoutParams();

			// Items left of x stay in place. For example, with 3 columns, maxCells 5 and x = 1,
			// the grid grows to 4 and the items in columns 1 and 2 move to 2 and 3.
			if (info.cellX < x) continue;
			info.cellX += 1;
			params.cellX += 1;
			params.tmpCellX += 1;

			LauncherApp.getInstance().getLauncherManager().moveItem(info, info.container, info.screen, info.cellX, info.cellY);

			// The cell is occupied at its new column before relayout so the grid's occupancy
			// matches the params.
			cellLayout.occupyCells(c);
			cellLayout.relayoutChild(c);
		}
	}

	private void resizeLayout(int x, int y) {
		// Sizes are clamped to 0..maxCells and 0..rows, and then each child found in the resized
		// grid is laid out again.
		x = Math.max(0, Math.min(x, maxCells));
		y = Math.max(0, Math.min(y, rows));
		cellLayout.updateGridSize(x, y);

		for (int i = 0; i < cellLayout.getCountY(); i++) {
			for (int j = 0; j < cellLayout.getCountX(); j++) {
				View c = cellLayout.getChildAtCell(j, i);
				if (c != null) cellLayout.relayoutChild(c);
			}
		}
	}

	/**
	 * Children are packed into columns 0..size-1 in sorted order. When addDragHolder is set and
	 * there is room, column x is left empty. For example, 3 items with maxCells 5 and x = 1 give
	 * count 4 and columns 0, 2 and 3. A full bar gets no gap.
	 */
	public final void updateChildPositions(boolean addDragHolder, int x) {
		ArrayList arr = getSortedChildren();
		int size = arr.size();
		int count = size;

		if (addDragHolder)
			if (count + 1 <= maxCells) count++;
			else count = maxCells;

		float w = CellLayout.getCellWidth(LauncherManagerRefined.getWorkspaceXCount());
		// When the workspace has 4 or fewer columns but the bar needs 5 or more cells, the
		// 5-column cell width is used instead.
		if (LauncherManagerRefined.getWorkspaceXCount() <= 4 && count >= 5)
			w = CellLayout.getCellWidth(5);

		cellLayout.setCellSize(w, barHeight);
		cellLayout.updateGridSize(count, rows);

		for (int i = 0; i < size; i++) {
			View child = (View) arr.get(i);
			ItemInfo info = (ItemInfo) child.getTag();
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			int cellX = addDragHolder && size < maxCells && i >= x ? i + 1 : i;
			
			// Only changed positions are saved, so items that did not move cause no write.
			if (info.cellX != cellX) {
				info.cellX = cellX;
				LauncherApp.getInstance().getLauncherManager().moveItem(info, info.container, info.screen, info.cellX, info.cellY);
			}
			
			lp.cellX = lp.tmpCellX = cellX;

			cellLayout.occupyCells(child);
			cellLayout.relayoutChild(child);
		}

		cellLayout.requestLayout();
	}

	public final CellLayout getContentLayout() {
		return cellLayout;
	}
	
	/**
	 * This sets the flag without a reflow, so a later activate returns early and opens no gap.
	 */
	public final void markActive() {
		if (dragActive) return;
		dragActive = true;
	}

	public final void activate(float[] pos) {
		if (dragActive) return;
		dragActive = true;
		
		// The pointer is copied and made relative to the cell layout, assuming pos is in this
		// view's parent coordinates, and the column under it becomes the gap.
		float[] localPos = new float[] { pos[0], pos[1] };
		toLocalCoords(localPos);
		updateChildPositions(dragActive, cellLayout.getCellXAt(localPos[0]));
	}

	public final void deactivate() {
		if (!dragActive) return;
		dragActive = false;
		// With dragActive false, the gap position is ignored and the children close up.
		updateChildPositions(dragActive, -1);
	}

	private void toLocalCoords(float[] pos) {
		pos[0] = pos[0] - getLeft() - cellLayout.getLeft();
		pos[1] = pos[1] - getTop() - cellLayout.getTop();
	}

	public final void animateHide(boolean isAnimate) {
		// Cancelling the opposite set keeps both sets from driving alpha and translationY at once.
		showAnimator.cancel();
		hideAnimator.setDuration(isAnimate ? 300 : 0);
		hideAnimator.start();
	}
	
	public final void animateShow(boolean isAnimate) {
		hideAnimator.cancel();
		showAnimator.setDuration(isAnimate ? 300 : 0);
		showAnimator.start();
	}

	@Override
	public final void onThemeChanged() {
		ThemeConfig config = ThemeManager.getInstance().getThemeConfig(getContext());
		// The listener is registered again on each change, followed by the new dock background.
		config.registerThemeListener(this);
		setBackgroundDrawable(config.getDrawable("launcher_theme_dockbar_drawable_bg", 0, false));
	}
}
