/*
 * Runs a one-shot memory clean with no visible screen. onCreate reports a stat when started from
 * the shortcut, starts CleanMemoryTask on a thread pool and finishes at once. The task calls
 * cleanMemory and then showResultToast, which turns the stored before and after usage percentages
 * into a toast.
 */
package com.tencent.qlauncher.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.BaseSettings;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.widget.dialog.FeedbackToast;
import com.tencent.tms.device.DeviceMemory;
import com.tencent.tms.qube.memory.MemoryCleaner;

public class CleanMemoryAnimActivity extends Activity {

    private int memoryBefore;
    private int memoryAfter;

    private FrameLayout overlayLayout = null;
    private boolean animating = true;
    private boolean cleanupDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        recordShortcutStart();

        new CleanMemoryTask(this).executeOnThreadPool();
        
        // Finishing here does not stop the task. The task keeps its reference to this activity and
        // later uses it as the toast context.
        finish();
    }
    
    private void recordShortcutStart() {
        Intent intent = getIntent();
        try {
            boolean isFromShortcut = intent.getBooleanExtra("EXTRA_START_FROM_SHORTCUT", false);
            if (isFromShortcut) {
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_786");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    final void cleanMemory() {
        LauncherApp mApp = LauncherApp.getInstance();

        // Usage ratios are turned into whole percentages, truncated, before and after the clean;
        // for example, 0.805 becomes 80.
        memoryBefore = (int) (DeviceMemory.getUsedRatio(mApp) * 100);
        BaseSettings baseSetting = new BaseSettings();
        MemoryCleaner.cleanMemory(mApp, baseSetting.getWhiteList(), true);
        memoryAfter = (int) (DeviceMemory.getUsedRatio(mApp) * 100);

    }

    final void showResultToast() {
        final int totalMemoryInMB = (int) (DeviceMemory.getTotalMemory());
        // With before 80, after 60 and a total of 2097152, this gives 20/100*2097152/1024 = 409,
        // and the free figure gives 2097152*0.4/1024 = 819. If usage rises instead, the difference
        // is negative and falls into the under-10 branch.
        final int deletedMemoryInMB = (int) ((memoryBefore - memoryAfter) / 100.0f * (DeviceMemory.getTotalMemory()) / 1024);
        final int freeMemoryInMB = (int) (totalMemoryInMB * ((100 - memoryAfter) / 100.0f) / 1024);
        String result = null;
        if (deletedMemoryInMB < 10) {
            result = getString(R.string.clean_memory_ok_best_tips);
        } else {
            String baseMessage = LauncherApp.getInstance().getString(R.string.clean_memory_ok_tips);
            result = String.format(baseMessage, deletedMemoryInMB, freeMemoryInMB);
        }

        FeedbackToast.makeText(CleanMemoryAnimActivity.this, result, R.drawable.launcher_ic_clean_momory_toast, 0).show();
    }
}
