package com.tencent.tms.qlauncher.compatibility;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Future of a {@link BackgroundTask}: when done without having delivered a result (cancelled
 * before it ran), it hands the task its result so onCancelled still runs on the main thread.
 */
final class WorkerFuture extends TaskFuture {
	final BackgroundTask owner;

	WorkerFuture(BackgroundTask task, Callable callable) {
		super(callable);
		owner = task;
	}

	@Override
	protected final void done() {
		try {
			owner.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			owner.postResultIfNotInvoked(null);
		}
	}
}
