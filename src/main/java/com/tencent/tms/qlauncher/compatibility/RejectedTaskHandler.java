package com.tencent.tms.qlauncher.compatibility;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Called when the pool and its queue are full. A task marked droppable is cancelled (so its
 * onCancelled runs); any other work runs on a thread of its own.
 */
final class RejectedTaskHandler implements RejectedExecutionHandler {
	private final TaskThreadFactory factory = new TaskThreadFactory();

	@Override
	public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		if (r instanceof TaskFuture && ((TaskFuture) r).droppable) {
			((TaskFuture) r).cancel(false);
			return;
		}
		factory.newThread(r).start();
	}
}
