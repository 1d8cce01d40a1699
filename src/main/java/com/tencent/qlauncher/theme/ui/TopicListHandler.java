/*
 * Tells the topic list activity to show its loaded list when message 1 arrives. It holds the
 * activity only through a weak reference, so a pending message does not keep the activity alive;
 * if the reference is cleared, the message is dropped.
 */
package com.tencent.qlauncher.theme.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TopicListHandler extends Handler {
	WeakReference activityRef;

	public TopicListHandler(WeakReference paramWeakReference) {
		this.activityRef = paramWeakReference;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);

		if (paramMessage.what == 1) {
			if ((this.activityRef != null) && (this.activityRef.get() != null))
				((ThemeTopicListActivity) this.activityRef.get()).showLoadedList();
		}
	}
}
