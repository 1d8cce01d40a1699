/*
 * Container that lets one switch icon be dropped on another to exchange them. onDragStart records
 * the dragged icon as src and the enabled icon under the touch point as dest. onDrop then swaps
 * their infos, slides src from dest's position back into place and saves the changed slots. With
 * no enabled target, onDragStart instead animates src toward its own location and returns false.
 * src and dest persist between calls, so onDrop relies on a preceding onDragStart.
 */
package com.tencent.launcher.systemsettings;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.tencent.launcher.drag.DragHost;
import com.tencent.launcher.drag.DragSource;
import com.tencent.launcher.drag.DropTarget;
import com.tencent.launcher.widget.WidgetManager;

public class QSystemSettingDropTarget extends RelativeLayout implements
		AnimationListener, DragSource, DropTarget {
	private QSettingSwitchIconView src = null;
	private QSettingSwitchIconView dest = null;

	public QSystemSettingDropTarget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public QSystemSettingDropTarget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QSystemSettingDropTarget(Context context) {
		super(context);
		init();
	}

	private int indexOfIcon(QSettingSwitchIconView icon) {
		// Finds the icon's switch id in SystemSettingsManager.switchItems by matching ItemInfo.id
		// and returns its position; returns -1 when nothing matches or the list is absent.
		if ((null == icon) || (null == SystemSettingsManager.getInstance().switchItems))
			return -1;

		int layoutId = icon.getSwitchId();
		int length0 = SystemSettingsManager.getInstance().switchItems.size();
		for (int i = 0; i < length0; i++) {
			if (layoutId == ((ItemInfo) SystemSettingsManager.getInstance().switchItems
					.get(i)).id) {
				return i;
			}
		}
		return -1;
	}

	private View findViewAt(ViewGroup vg, int x, int y) {
		Rect rect = new Rect();
		int length0 = vg.getChildCount();
		// Walks children from last to first, so the child drawn on top wins where children
		// overlap; invisible children still count while an animation is attached.
		for (int i = length0 - 1; i >= 0; i--) {
			View v = vg.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE || v.getAnimation() != null) {
				v.getHitRect(rect);
				if (rect.contains(x, y)) {
					if (v instanceof ViewGroup) {
						// Converts the point into the child's coordinates before descending; for
						// example, a child at (100, 50) and a point at (130, 70) give (30, 20).
						return findViewAt((ViewGroup) v, x - v.getLeft(), y
								- v.getTop());
					}
					return v;
				}
			}
		}
		return null;
	}

	private TranslateAnimation createTranslateAnim(float startX, float endX,
			float startY, float endY) {

		// The animation runs from the offset start minus end down to zero, so the view is drawn
		// displaced and glides back to its layout position. For example, start 300 and end 100
		// begin 200 pixels to the right.
		float animStartX = startX - endX;
		float animRndX = 0;

		float animStartY = startY - endY;
		float animRndY = 0;

		TranslateAnimation anim = new TranslateAnimation(animStartX, animRndX,
				animStartY, animRndY);

		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(this);
		return anim;
	}

	private void init() {
	}

	@Override
	public void onViewChanged(View view, boolean hadFocus) {

	}

	public void onDragHandler(DragHost dragController) {

	}

	private void swapIcons(QSettingSwitchIconView src,
			QSettingSwitchIconView dest) {
		if ((null == src) || (null == dest)) {
			return;
		}

		IconInfo tempInfo = src.getInfo();
		// Each view is rebound with the other's info using layout 1, then SystemSettingsManager is
		// told of the exchange.
		src.bindAndRefresh(dest.getInfo(), 1);
		dest.bindAndRefresh(tempInfo, 1);
		SystemSettingsManager.getInstance().swapSwitches(src, dest);
	}

	private void animateBackToSource() {
		if ((null == src) || (null == dest)) {
			return;
		}

		Rect srcRect = new Rect();
		Rect destRect = new Rect();

		// An empty rect offset this way holds the descendant's top-left corner in this layout's
		// coordinates.
		offsetDescendantRectToMyCoords(src, srcRect);
		offsetDescendantRectToMyCoords(dest, destRect);

		// After the swap, src shows what dest showed, so it starts at dest's position and slides
		// into its own over 500 ms.
		TranslateAnimation anim = createTranslateAnim(destRect.left,
				srcRect.left, destRect.top, srcRect.top);
		anim.setDuration(500);

		src.startAnimation(anim);
	}

	private void persistIcons() {
		if ((null == dest) || (null == src)) {
			return;
		}
		int destSwitchId = indexOfIcon(dest);
		int srcSwitchId = indexOfIcon(src);
		if ((-1 == destSwitchId) || (-1 == srcSwitchId)) {
			return;
		}

		WidgetManager mWidgetManager = WidgetManager.getInstance();
		if (null == mWidgetManager) {
			return;
		}

		// Only slots with an index below 5 are stored through WidgetManager.saveSwitch.
		if (destSwitchId < 5) {
			mWidgetManager.saveSwitch(destSwitchId, dest
					.getInfo());
		}

		if (srcSwitchId < 5) {
			mWidgetManager.saveSwitch(srcSwitchId, src.getInfo());
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		// persistIcons runs after swapIcons, so it saves the exchanged infos.
		swapIcons(src, dest);
		animateBackToSource();
		persistIcons();
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo, boolean isTouchOn) {

	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {

	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {

	}

	@Override
	public boolean onDragStart(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		if (dragInfo instanceof QSettingSwitchIconView) {
			src = (QSettingSwitchIconView) dragInfo;
		}

		// dest is replaced only when an icon lies under the point; otherwise the one from an
		// earlier drag stays.
		View v = findViewAt(this, x, y);
		if ((v instanceof QSettingSwitchIconView)) {
			dest = (QSettingSwitchIconView) v;
			if (!dest.isEnabled()) {
			} else {
				return true;
			}
		}

		int[] loc = new int[2];
		// loc holds src's window coordinates, the end point of the 200 ms return animation.
		src.getLocationInWindow(loc);
		TranslateAnimation anim = createTranslateAnim((x - xOffset), loc[0],
				(y - yOffset), loc[1]);

		anim.setDuration(200);
		src.startAnimation(anim);
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
