/*
 * Moves the video sub-list to the layout's selectedIndex, jumping there when smooth scrolling is
 * disabled remotely and smooth-scrolling it to the top otherwise.
 */
package com.tencent.yiya.view;

import com.tencent.tms.remote.config.RemoteConfig;

final class ScrollRunnable implements Runnable {
	final YiyaVideoListLayout layout;

	ScrollRunnable(YiyaVideoListLayout parent) {
		layout = parent;
	}

	@Override public final void run() {
		// A negative index skips scrolling entirely.
		if (layout.selectedIndex >= 0) {
			if (RemoteConfig.disableSmoothScroll) {
				layout.subListView.setSelection(layout.selectedIndex);
			} else {
				layout.subListView.smoothScrollToPositionFromTop(layout.selectedIndex, 0);
			}
		}
	}
}
