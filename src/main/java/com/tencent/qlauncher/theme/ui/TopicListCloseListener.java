/*
 * Close button handler for the topic list: it sets result -1, which is Activity.RESULT_OK, with no
 * data, then finishes with the animation.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

final class TopicListCloseListener implements View.OnClickListener {
	final ThemeTopicListActivity activity;

	TopicListCloseListener(ThemeTopicListActivity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onClick(View paramView) {
		this.activity.setResult(-1, null);
		this.activity.finishWithAnimation();
	}
}
