/*
 * FutureTask with a droppable flag, true until BackgroundTask.canBeDropped sets it.
 */
package com.tencent.tms.qlauncher.compatibility;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
	boolean droppable = true;

	public TaskFuture(Callable callable) {
		super(callable);
	}

	public final void setDroppable(boolean droppable) {
		this.droppable = droppable;
	}

}
