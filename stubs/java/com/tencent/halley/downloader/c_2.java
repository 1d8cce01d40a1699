// Stand-in for the downloader SDK's task callback: the Mainloop calls come on the main thread, the
// Subloop calls on the task's worker thread.
package com.tencent.halley.downloader;

public interface c_2 {
    void onTaskPendingMainloop(b_2 task);

    void onTaskStartedMainloop(b_2 task);

    void onTaskDetectedMainloop(b_2 task);

    void onTaskReceivedMainloop(b_2 task);

    void onTaskPausedMainloop(b_2 task);

    void onTaskFailedMainloop(b_2 task);

    void onTaskCompletedMainloop(b_2 task);

    void onTaskStartedSubloop(b_2 task);

    void onTaskDetectedSubloop(b_2 task);

    void onTaskReceivedSubloop(b_2 task);

    void onTaskPausedSubloop(b_2 task);

    void onTaskFailedSubloop(b_2 task);

    void onTaskCompletedSubloop(b_2 task);
}
