/*
 * Reports loading progress by calling onStateChanged with the stored flag and false. Unlike the
 * other runnables, it calls any non-null callback without checking that it is still current.
 */
package com.tencent.qlauncher.home;

final class ProgressRunnable
        implements Runnable
{

    public final void run()
    {
        if (task.callback != null)
        {
            task.callback.onStateChanged(flag, false);
        }
    }

    final WorkspaceLoadTask task;
    final boolean flag;

    ProgressRunnable(WorkspaceLoadTask workspaceloadtask, boolean flag1)
    {
        task = workspaceloadtask;
        flag = flag1;
    }
}
