/*
 * Receives download broadcasts carrying a task in the KEY_DOWNLOAD_DATA bundle. Operation
 * broadcasts are mapped by KEY_INTENT_FLAG to add, delete, restart or resume calls on the download
 * manager. State changes of priority-3 tasks are posted to EventBus with this receiver as listener
 * and come back through onEvent, which runs handleTaskEvent; that checks the resource file and
 * posts MAIN-mode events that show a toast or a host-name dialog.
 */
package com.tencent.qlauncher.engine.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.thirdpartycoop.custom.CustomizationConfig;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.util.EventBus;
import com.tencent.tms.util.ExecutionMode;
import com.tencent.tms.util.ResourceUtils;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.PinyinResources;

import java.io.File;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

/**
 * Handles download task operation and state change broadcasts
 * 
 */
public class QubeDownloadReceiver extends BroadcastReceiver implements DownloadEventListener {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // If no task comes out of the bundle, the broadcast is ignored.
        DownloadTask task = DownloadTaskUtils.fromBundle(intent.getBundleExtra("KEY_DOWNLOAD_DATA"));
        if (task != null) {
            if (DownloadTaskUtils.ACTION_TASK_OPERATION.equals(intent.getAction())) {
                // Flags: 1 add, 2 delete (removing the file per task.isDeleteFile()), 4 restart, 3
                // resume; -1 or any other value does nothing.
                int intentFlag = intent.getIntExtra("KEY_INTENT_FLAG", -1);
                if (1 == intentFlag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
                }
                else if (2 == intentFlag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(task.getId(),task.isDeleteFile());
                }
                else if (4 == intentFlag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).restartTask(task);
                }
                else if (3 == intentFlag) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(task);
                }
            }
            else if (DownloadTaskUtils.ACTION_TASK_STATE_CHANGED.equals(intent.getAction())) {
                if (task.getPriority() == 3) {
                    // Event arrays are {code, payload}; code 3 sends the task on to
                    // handleTaskEvent through onEvent.
                    EventBus.post(this, ExecutionMode.SINGLE, new Object[]{3, task});
                }
            }
        }
    }

    private void handleTaskEvent(DownloadTask task) {
        int status = task.getStatus();
        // Nothing is done until the config manager exists.
        if (LauncherApp.getInstance().getYiyaConfigManager() == null) {
            return;
        }
        switch (status) {
        case 3:
            
            task.setShowNotification(false);
            // Sends task action 2, the code onReceive treats as delete, then checks the resource
            // file against a fixed length and MD5.
            DownloadTaskUtils.sendTaskAction(LauncherApp.getInstance(), 2, task);
            File tts = PinyinResources.getResourceFile();
            if (tts.exists() && tts.length() == 4569860L) {
                String md5 = FileUtils.getFileMd5(tts.getAbsolutePath());
                QRomLog.d("QubeDownloadReceiver", "yiya tts file md5 is: " + md5);
                if ("18c10e1798801a339bc5057b89a655d0".equals(md5)) {
                    // The success toast is posted only when the plugin preference is on; its
                    // default comes from the customization config, true if unset.
                    if (SettingsManager.getInstance().preferences.getBoolean("yiya_plugin",
                            CustomizationConfig.getBoolean(LauncherApp.getInstance(),
                                    "customized_bool_module_yiya_enabled", true))) {
                        EventBus.post(this, ExecutionMode.MAIN, new Object[]{1,
                                       ResourceUtils.getStringId(LauncherApp.getInstance(), "download_tts_success")});
                    }
                    // A verified file returns here, so it is kept and the error path below is
                    // skipped.
                    return;

                }
            }
            // Reached when the file is missing or its length or hash differs; the error toast uses
            // the same preference check and the file is then deleted.
            if (SettingsManager.getInstance().preferences.getBoolean("yiya_plugin",
                    CustomizationConfig.getBoolean(LauncherApp.getInstance(),
                            "customized_bool_module_yiya_enabled", true))) {
                EventBus.post(this, ExecutionMode.MAIN, new Object[]{1,
                        ResourceUtils.getStringId(LauncherApp.getInstance(), "download_tts_error")});
            }
            if (tts.exists()) {
                tts.delete();
            }
            break;
        case 4:
            // Status 4 with error code 8 asks the main thread to show the host-name fix dialog for
            // the task URL.
            if (task.getErrorCode() == 8) {
                EventBus.post(this, ExecutionMode.MAIN, new Object[]{2, task.getUrl()});
            }
            break;
        }
    }

    @Override
    public void onEvent(Object[] data) {
        // data[0] chooses the handler and data[1] is its argument: a DownloadTask for 3, a string
        // resource id for 1, a URL for 2.
        switch ((Integer) data[0]) {
        case 3:
            handleTaskEvent((DownloadTask) data[1]);
            break;
        case 1:
            Toast.makeText(LauncherApp.getInstance(), (Integer) data[1], Toast.LENGTH_LONG).show();
            break;
        case 2:
            QRomDownloadManager.showFixHostNameDialog(LauncherApp.getInstance(),
                            ResourceUtils.getStringId(LauncherApp.getInstance(), "fix_hostname_yiya_message"),
                            (String) data[1]);
            break;
        }
    }
}
