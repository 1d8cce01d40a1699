/*
 * Top bar that slides in during a drag and offers a delete drop target and a private drop target.
 * onDragStart chooses which targets are active and visible, with their labels and icons, from the
 * dragged items and the drag source. onDragEnd deactivates both and slides the bar out, except
 * that a preceding onLoaded skips exactly one hide. While attached, the bar is registered for
 * wallpaper changes under a key unique to the instance.
 */
package com.tencent.qlauncher.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeManager;
import com.tencent.tms.util.SystemStateUtil;

import java.util.List;

public class LauncherHeaderBar extends LinearLayout implements DragListener, LauncherCallback, WallpaperChangeListener {
	private FrameLayout privateContainer;
	private FrameLayout deleteContainer;
	private PrivateDropTarget privateTarget;
	private DeleteDropTarget deleteTarget;
	private ImageView divider;

	private AnimatorSet hideAnimator;
	private AnimatorSet showAnimator;
	
	private int dropBarHeight;

	private boolean suppressHide = false;
	/**
	 * The key combines the hash code with the creation time so that separate instances register
	 * separately.
	 */
	private String wallpaperKey = "LauncherHeaderBar_" + this.hashCode() + System.currentTimeMillis();

	public LauncherHeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * This must run after inflation, since the targets it registers and configures are looked up
	 * in onFinishInflate.
	 */
	public final void bindDragController(LauncherUI launcher, DragController dragController) {
		dragController.addDragListener(this);
		dragController.addDropTarget(privateTarget);
		privateTarget.setLauncher(launcher);
		dragController.addDropTarget(deleteTarget);
		deleteTarget.setLauncher(launcher);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		privateContainer = (FrameLayout) findViewById(R.id.private_target_container);
		deleteContainer = (FrameLayout) findViewById(R.id.delete_target_container);
		
		privateTarget = (PrivateDropTarget) findViewById(R.id.private_target);
		privateTarget.setDragController(this);
		
		deleteTarget = (DeleteDropTarget) findViewById(R.id.delete_target);
		deleteTarget.setDragController(this);
		
		divider = (ImageView) findViewById(R.id.drop_target_divier);		
		dropBarHeight = getResources().getDimensionPixelSize(R.dimen.drop_target_bar_height);

		// The show set slides down from -dropBarHeight with a decelerating fade in, and the hide
		// set accelerates out. Both last 170 ms under FAST_ANIMATION and 300 ms otherwise.
		ObjectAnimator showAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
		showAlpha.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator showTranslation = ObjectAnimator.ofFloat(this, "translationY", -dropBarHeight, 0);
		showAnimator = new AnimatorSet();
		showAnimator.play(showAlpha).with(showTranslation);
		showAnimator.setDuration(SystemStateUtil.FAST_ANIMATION ? 170 : 300);
		showAnimator.addListener(new HeaderShowListener(this));

		ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f);
		hideAlpha.setInterpolator(new AccelerateInterpolator());
		ObjectAnimator hideTranslation = ObjectAnimator.ofFloat(this, "translationY", -dropBarHeight);
		hideAnimator = new AnimatorSet();
		hideAnimator.play(hideAlpha).with(hideTranslation);
		hideAnimator.setDuration(SystemStateUtil.FAST_ANIMATION ? 170 : 300);
		hideAnimator.addListener(new HeaderHideListener(this));
	}

	@Override
	public final void onDragStart(DragSession source, List itemsInfo) {
		// These defaults are set at the start of each drag (delete only, no private target, no
		// divider, lock and delete icons) because an earlier drag may have changed any of them.
		deleteTarget.setActive(true);
		privateTarget.setActive(false);
		deleteContainer.setVisibility(VISIBLE);
		privateContainer.setVisibility(GONE);
		divider.setVisibility(GONE);

		privateTarget.setText(R.string.header_bar_drop_target_private_add);
		privateTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon, 0, 0, 0);
		deleteTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon, 0, 0, 0);

		// A null or empty item list keeps the defaults, and the bar still slides in.
		if (itemsInfo != null && !itemsInfo.isEmpty()) {
			if (itemsInfo.size() == 1) {
				ItemInfo info = ((DragItem) itemsInfo.get(0)).item;
				
				// The private target and the divider appear together only when
				// shouldShowPrivateTarget allows it.
				if (shouldShowPrivateTarget(source, info)) {
					privateTarget.setActive(true);
					privateContainer.setVisibility(VISIBLE);
					divider.setVisibility(VISIBLE);
				}
				
				if (info instanceof ItemModelList) {
					// A list item of type 9, or one with no items, is labeled as delete. Any other
					// list item is labeled as release and gets the release icon.
					if (info.itemType == 9 || ((ItemModelList) info).items.size() == 0) {
						deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
					} else {
						deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_release));
						deleteTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_release_target_icon, 0, 0, 0);
					}
				} else if (info instanceof AppItem) {
					AppItem appInfo = (AppItem) info;
					// An itemType 0 app reads as uninstall when isUninstallable is set, and every
					// other app reads as delete.
					if (appInfo.itemType == 0) {
						if (appInfo.isUninstallable) deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_uninstall));
						else deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
					} else deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));

					// An undeletable app hides the delete target and the divider, even when the
					// private target is shown.
					if (appInfo.isUndeletable()) {
						deleteTarget.setActive(false);
						deleteContainer.setVisibility(GONE);
						divider.setVisibility(GONE);
					}
				} else {
					deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
				}
			} else {
				// When several items are dragged, only the private target is offered.
				privateTarget.setActive(true);
				privateContainer.setVisibility(VISIBLE);
				deleteTarget.setActive(false);
				deleteContainer.setVisibility(GONE);
				divider.setVisibility(GONE);
			}

			// A type-8 folder source switches the private target to restore text with the unlock
			// icon, whether one item or several are dragged.
			if (source instanceof Folder) {
				Folder folder = (Folder) source;
				if (folder.info.itemType == 8) {
					privateTarget.setText(R.string.header_bar_drop_target_private_restore);
					privateTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_unlock_icon, 0, 0, 0);
				}
			}
		}

		hideAnimator.cancel();
		showAnimator.start();
	}

	/**
	 * The checks run in order and later ones override earlier ones. A type-8 folder source gives
	 * true, any app whose uri differs from the recommended one gives true, and a bound app with a
	 * non-null bound target ends as false. A non-app item from any other source gives false.
	 */
	private boolean shouldShowPrivateTarget(DragSession source, ItemInfo item) {
		boolean b = false;

		if (source instanceof Folder) {
			Folder folder = (Folder) source;
			if(folder.getInfo().itemType == 8) b = true;
		}

		if (item instanceof AppItem) {
			AppItem appInfo = (AppItem) item;
			if (!TextUtils.equals(appInfo.uri, "qlauncher://launcher_app_recommended")) {
				b = true;
			}
		}

		if (item instanceof AppItem) {
			AppItem appInfo = (AppItem) item;
			if (appInfo.isBound && appInfo.getBoundTarget(getContext()) != null)
				b = false;
		}
		
		return b;
	}

	@Override
	public final void onDragEnd() {
		deleteTarget.setActive(false);
		privateTarget.setActive(false);
		// suppressHide is consumed here, so only one hide is skipped and the next drag end hides
		// again.
		if (!suppressHide) {
			showAnimator.cancel();
			hideAnimator.start();
		} else {
			suppressHide = false;
		}
	}
	
	@Override
	public final void onLoaded() {
		// This leaves the bar where it is at the next drag end.
		suppressHide = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attach and detach use the same key, so each registration is paired with its removal.
		WallpaperChangeManager.getInstance().register(getWallpaperChangeManangerKey(), this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		WallpaperChangeManager.getInstance().unregister(getWallpaperChangeManangerKey());
	}

	@Override
	public void onUpdateBrightStyle() {
	}
	
	@Override
	public void onUpdateFont() {
		// Font updates set both targets to a fixed 20 sp.
		if (privateTarget != null) privateTarget.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		if (deleteTarget != null) deleteTarget.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	@Override
	public String getWallpaperChangeManangerKey() {
		return wallpaperKey;
	}
}
