/*
 * Tells the current callback to reset via onReset on the main thread, doing nothing once the
 * task's callback has been replaced or is null.
 */
package com.tencent.qlauncher.home;

final class ResetRunnable
        implements Runnable
{

    public final void run()
    {
        if (task.callback != null && task.callback == task.manager.getLauncherCallbacks())
        {
            task.callback.onReset();
        }
    }

    final WorkspaceLoadTask task;

    ResetRunnable(WorkspaceLoadTask workspaceloadtask)
    {
        task = workspaceloadtask;
    }
}
