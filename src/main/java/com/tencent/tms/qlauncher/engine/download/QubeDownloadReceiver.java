/*
 * Broadcast receiver that turns download intents into QRomDownloadManager calls. A request
 * intent's flag picks add, delete, restart or resume for the task in its extras. A state-change
 * intent whose task state is 3 is posted to the EventBus as {3, task}. As an event listener, it
 * shows a long toast for events whose first element is 1.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.util.EventBus;
import com.tencent.tms.util.ExecutionMode;
import com.tencent.tms.search.LauncherApp;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;
import qrom.component.search.download.QRomDownloadManager;

public class QubeDownloadReceiver extends BroadcastReceiver implements DownloadEventListener {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadTask task = DownloadTaskUtils.fromBundle(intent.getBundleExtra("KEY_DOWNLOAD_DATA"));
        // When fromBundle gives null, the intent is ignored.
        if (task != null) {
            if (DownloadTaskUtils.ACTION_REQUEST.equals(intent.getAction())) {
                // Flags map as 1 add, 2 delete, 3 resume and 4 restart; -1 for a missing flag and
                // any other value do nothing.
                int flag = intent.getIntExtra("KEY_INTENT_FLAG", -1);
                if (1 == flag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).addNewTask(task);
                } else if (2 == flag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).deleteTask(task.getId(), task.getDeleteFlag());
                } else if (4 == flag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).restartTask(task);
                } else if (3 == flag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).resumeTask(task);
                }
            } else if (DownloadTaskUtils.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = task.getState();
                if (3 == state) {
                    // post a message
                    EventBus.post(this, ExecutionMode.SINGLE, new Object[]{3, task});
                }
            }
        }

    }

    @Override
    public void onEvent(Object[] params) {
        switch ((Integer) params[0]) {
        case 1:
            // params[1] is used as a string resource id for the toast text.
            Toast.makeText(LauncherApp.getInstance().getContext(), (Integer) params[1], Toast.LENGTH_LONG).show();
            break;

        default:
            break;
        }
    }
}
