/*
 * Draws the home screen page indicator, a centered row of dots with the dot at currentPage
 * brighter than the others. When the controller reports yiya as enabled, the leftIcon bitmap is
 * drawn ahead of the dots. While visible is set, not hidden, and an overlay bitmap exists, only
 * that centered overlay is drawn. It is also a drop target that accepts no drag, and onDragEnd
 * clears the overlay. animateHide and animateShow slide the view up by translation and back.
 */
package com.tencent.qlauncher.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.LauncherBaseView;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.tms.util.ResourceUtils;

import java.util.List;

public class HomeIndicator extends LauncherBaseView implements DragListener, DropTarget {
	private LauncherUI controller;
	
	private Paint paint;
	private Rect drawRect = new Rect();

	boolean hidden;

	private int dotSize;
	private int translation;

	private int dragPadding;
	private boolean visible;
	private Bitmap overlayBitmap;
	private Bitmap leftIcon;

	public HomeIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	/**
	 * If loading the themed icon throws, leftIcon stays null and the dots are centered without it.
	 * translation is the edit height minus the hotseat bar height and is the upward offset used
	 * when hiding.
	 */
	public final void initResources(Context context) {
		try {
			int id = ResourceUtils.getDrawableId(context, "launcher_indicator_item_yiya"); 
			leftIcon = ThemeManager.getInstance().getThemeConfig(context).getBitmap("launcher_theme_indicator_item_yiya", id, true);
		} catch (Exception e) {}

		translation = getResources().getDimensionPixelSize(R.dimen.workspace_edit_height) - getResources().getDimensionPixelSize(R.dimen.hotseat_bar_height);
		dragPadding = getResources().getDimensionPixelSize(R.dimen.drop_target_drag_padding);
		dotSize = getResources().getDimensionPixelSize(R.dimen.luancher_home_indicator_height);

		paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);
	}

	public final void setController(LauncherUI controller) {
		this.controller = controller;
	}

	@Override
	public final void drawIndicator(Canvas canvas) {
		// visible && !hidden
		if (visible && !hidden && overlayBitmap != null) {
			// The overlay is centered at its own pixel size, and the early return keeps the dots
			// from being drawn under it.
			drawRect.set(
					(getWidth() - overlayBitmap.getWidth()) / 2,
					(getHeight() - overlayBitmap.getHeight()) / 2,
					(getWidth() - overlayBitmap.getWidth()) / 2 + overlayBitmap.getWidth(),
					(getHeight() - overlayBitmap.getHeight()) / 2 + overlayBitmap.getHeight());
			canvas.drawBitmap(overlayBitmap, null, drawRect, paint);
			return;
		}

		// whether the yiya icon is drawn in front of the dots
		int hit = 0;
		// hit stays 0 when the view is hidden or no controller is set, so only the dots are drawn.
		if (!hidden && controller != null)
			hit = controller.isYiyaEnabled() ? 1 :0;

		// padding counts the gaps, pageCount - 1 between dots plus one between the icon and the
		// first dot. With 3 pages, dotSize 10, dotSpacing 6 and a 20 px icon, paddings = 20 + 30 +
		// 18 = 68, and the row starts at (width - 68) / 2.
		int padding = pageCount - 1;
		int leftPadding = 0;
		if (hit == 1) {
			padding++;
			if (leftIcon != null) 
				leftPadding = leftIcon.getWidth();
		}

		int paddings = leftPadding + pageCount * dotSize + padding * dotSpacing;
		int x = (getWidth() - paddings) / 2;
		int y = (getHeight() - dotSize) / 2;
		int attachX = 0;

		if (hit == 1 && leftIcon != null) {
			attachX = leftIcon.getWidth() + dotSpacing;
			int yya_y = (getHeight() - leftIcon.getHeight()) / 2;
			canvas.drawBitmap(leftIcon, x, yya_y, getBitmapPaint());
		}

		for (int i = 0; i < pageCount; i++) {
			// Alpha is set on every pass because the paint is shared across dots and draws.
			if (i == currentPage) paint.setAlpha(0xe5);
			else paint.setAlpha(0x4c);
			canvas.drawCircle(x + attachX + (dotSpacing + dotSize) * i + dotSize / 2, y + dotSize / 2, dotSize / 2, paint);
		}
	}

	@Override
	public final void onScrollFinished() {
	}

	/**
	 * A duration of 0 still runs the animator, so the offset and the listener both apply at once.
	 */
	public final void animateHide(boolean isAnimate) {
		ObjectAnimator hide = ObjectAnimator.ofFloat(this, "translationY", -translation);
		hide.setDuration(isAnimate ? 300 : 0);
		hide.addListener(new HomeIndicatorStartListener(this));
		hide.start();
	}

	public final void animateShow(boolean isAnimate) {
		ObjectAnimator show = ObjectAnimator.ofFloat(this, "translationY", -translation, 0);
		show.setDuration(isAnimate ? 300 : 0);
		show.addListener(new HomeIndicatorEndListener(this));
		show.start();
	}

	@Override
	public final boolean isIndicatorEnabled() {
		return true;
	}

	@Override
	public final boolean acceptDrag(DragObject dragObject) {
		return false;
	}

	@Override
	public final void onDrop(DragObject dragObject) {
	}

	@Override
	public final void onDragEnter(DragObject dragObject) {
	}
	
	@Override
	public final void onDragOver(DragObject dragObject) {
	}

	@Override
	public final void onDragExit(DragObject dragObject) {
	}

	@Override
	public final void getLocationInDragLayer(int[] pos) {
		// setController must have been called before this, because controller is dereferenced
		// without a check.
		controller.getDragLayer().getLocationInDragLayer(this, pos);
	}

	@Override
	public final void onDragStart(DragSession source, List itemsInfo) {
	}

	@Override
	public final void onDragEnd() {
		// Clearing the overlay makes the next draw fall back to the dot row.
		visible = false;
		overlayBitmap = null;
		invalidate();
	}

	@Override
	public final void getTouchRect(Rect outRect) {
		// With an overlay, the hit area narrows to the overlay's width and grows by dragPadding
		// above and below. For example, a 400 px view with a 100 px overlay loses 150 px on each
		// side.
		super.getHitRect(outRect);
		if (overlayBitmap != null) {
			outRect.left += (getWidth() - overlayBitmap.getWidth()) / 2;
			outRect.right -= (getWidth() - overlayBitmap.getWidth()) / 2;
			outRect.top -= dragPadding;
			outRect.bottom += dragPadding;
		}
	}
}
