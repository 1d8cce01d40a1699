/*
 * Root frame that takes the system window insets for itself. It records the bottom inset, passes
 * it to NavigationViewsManager, and has the manager pad the workspace, hotseat, page indicator and
 * preview menu. It does the same for each registered view id found in this layout and unregisters
 * any id with no matching view here. The insets are zeroed before super runs, so the default
 * handling applies none of them.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.utils.NavigationViewsManager;

import java.util.ArrayList;
import java.util.List;

public class LauncherMainLayout extends FrameLayout {
	private int bottomInset = 0;
	private int hotseatHeight;
	private int editHeight;
	private NavigationViewsManager navigationViewsManager;

	public LauncherMainLayout(Context context) {
		super(context, null);
	}

	/**
	 * This constructor and the styled one load the dimensions and the manager that fitSystemWindows uses.
	 */
	public LauncherMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimensions();
	}

	public LauncherMainLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDimensions();
	}

	private void loadDimensions() {
		hotseatHeight = getResources().getDimensionPixelSize(R.dimen.hotseat_bar_height);
		editHeight = getResources().getDimensionPixelSize(R.dimen.workspace_edit_height);
		navigationViewsManager = NavigationViewsManager.getInstance();
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		bottomInset = insets.bottom;
		navigationViewsManager.setNavigationPadding(bottomInset);
		applyBottomInset(insets.bottom);
		// Zeroing here means the base handling receives no insets to turn into padding.
		insets.set(0, 0, 0, 0);
		return super.fitSystemWindows(insets);
	}

	private void applyBottomInset(int bottom) {
		View workspace = findViewById(R.id.workspace);
		// The workspace is padded with the hotseat height as an offset.
		navigationViewsManager.applyPaddingWithOffset(workspace, hotseatHeight);

		View hotseat = findViewById(R.id.hotseat);
		// The height tag is only set when absent, so a value already stored is kept.
		if (hotseat != null && hotseat.getTag(R.id.tag_view_height) == null)
			hotseat.setTag(R.id.tag_view_height, hotseatHeight);
		navigationViewsManager.applyPadding(hotseat);

		View pagedViewIndictor = findViewById(R.id.paged_view_indictor);
		navigationViewsManager.applyPadding(pagedViewIndictor);

		View preview_menu_view = findViewById(R.id.workspace_classifi_preview_menu);
		if (preview_menu_view != null) {
			if (preview_menu_view.getTag(R.id.tag_view_height) == null)
				preview_menu_view.setTag(R.id.tag_view_height, editHeight);
			navigationViewsManager.applyPadding(preview_menu_view);
		}

		// update registered views; ids with no view in this layout are unregistered
		List<Integer> ids = navigationViewsManager.getViewIds();
		if (ids != null) {
			// Missing ids are collected first and untracked after the loop.
			final List<Integer> unfind = new ArrayList<Integer>();
			for (Integer id : ids) {
				View reflush = findViewById(id);
				if (reflush != null)
					navigationViewsManager.applyPadding(reflush);
				else
					unfind.add(id);
			}

			for (Integer id : unfind)
				navigationViewsManager.untrackViewId(id);
		}
	}
}
