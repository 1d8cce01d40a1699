package com.tencent.tms.qlauncher.compatibility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread end of {@link BackgroundTask}: message 1 finishes a task with its result, message 2
 * delivers progress values.
 */
final class InternalHandler extends Handler {

	InternalHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		TaskResult result = (TaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.task.finish(result.data[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.data);
			break;
		}
	}
}
