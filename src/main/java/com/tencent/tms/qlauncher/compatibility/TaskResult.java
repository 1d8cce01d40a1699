package com.tencent.tms.qlauncher.compatibility;

/**
 * A task with the data it sends to the main thread: its result, or its progress values.
 */
final class TaskResult {
	final BackgroundTask task;
	final Object[] data;

	TaskResult(BackgroundTask task, Object... data) {
		this.task = task;
		this.data = data;
	}
}
