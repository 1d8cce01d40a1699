/*
 * Scrolls the compose view's list to selectedPosition while nowShowing is set, else to
 * selectedVideoPosition, jumping instead when remote config disables smooth scrolling.
 */
package com.tencent.yiya.view;

import android.annotation.SuppressLint;

import com.tencent.tms.remote.config.RemoteConfig;

final class ScrollToSelectionRunnable implements Runnable {
	final YiyaVidoMovieComposeView view;

	ScrollToSelectionRunnable(YiyaVidoMovieComposeView parent) {
		view = parent;
	}

	@SuppressLint("NewApi") @Override public final void run() {
		// Unlike ScrollRunnable, no check for a negative position is made.
		final int pos = view.nowShowing ? view.selectedPosition : view.selectedVideoPosition;
		if (RemoteConfig.disableSmoothScroll) {
			view.listView.setSelection(pos);
		} else {
			view.listView.smoothScrollToPositionFromTop(pos, 0);
		}
	}
}
