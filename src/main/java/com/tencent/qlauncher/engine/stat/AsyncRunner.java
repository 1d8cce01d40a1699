/*
 * Runnable that StatReporter posts to the main thread; when run, it starts a RunTaskAsync that
 * runs the wrapped task in the background.
 */
package com.tencent.qlauncher.engine.stat;

final class AsyncRunner implements Runnable {
	
	final Runnable task;

	AsyncRunner(Runnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		new RunTaskAsync(this).execute(new Void[0]);
	}
}
