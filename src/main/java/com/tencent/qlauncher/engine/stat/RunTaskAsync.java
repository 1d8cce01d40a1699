/*
 * BackgroundTask that runs the Runnable held by its AsyncRunner on a background thread and returns
 * null.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class RunTaskAsync extends BackgroundTask {

	final AsyncRunner owner;
	
	RunTaskAsync(AsyncRunner runner) {
        super();
        this.owner = runner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The parameters are unused; the cast matches the Void[] that AsyncRunner passes.
        return this.runTask(((Void[])params));
    }

    private Void runTask(Void[] params) {
        this.owner.task.run();
        return null;
    }
}
