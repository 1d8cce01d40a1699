/*
 * Back button handler for the topic list: it finishes the activity with no result set and no
 * custom animation.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

final class TopicListBackListener implements View.OnClickListener {
	final ThemeTopicListActivity activity;

	TopicListBackListener(ThemeTopicListActivity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
