/*
 * Drives a classification run from the settings UI. startClassify checks the network, records the
 * chosen type and resets the shared ClassifyResult progress; startTask posts a BatchLoadTask to
 * the worker, and notifyFinished posts an ApplyClassifyTask. cancelClassify and finishClassify
 * both clear the launcher's reload flag and reset progress. The listener and the current task are
 * each guarded by their own lock.
 */
package com.tencent.qlauncher.preference.classify;

import android.os.Looper;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.common.MainThreadHandler;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.LauncherUI;
import com.tencent.settings.SettingsManager;

public final class ClassifyController {
    private ClassifyCallback mListener = null;
    int mClassifyType = 0;
    ClassifyResult mProgress = new ClassifyResult();
    private LauncherUI mLauncherUI;
    LauncherManagerRefined mLauncherManager;
    LauncherDataStore mDb;
    final MainThreadHandler mHandler;
    BatchLoadTask mLoadTask;
    final Object mTaskLock = new Object();
    private final Object mListenerLock = new Object();
    
    public ClassifyController(final LauncherUI launcherUI, final LauncherManagerRefined launcherManager) {
        this.mLauncherUI = launcherUI;
        this.mLauncherManager = launcherManager;
        this.mDb = new LauncherDataStore();
        this.mHandler = new MainThreadHandler(Looper.getMainLooper());
    }
    
    /**
     * Without network, only a short toast is shown and no state changes. Otherwise the type is
     * stored, progress is reset before the listener's onPrepare, and mProgress is then handed to
     * the launcher manager as its classify callback.
     */
    public final void startClassify(final int mClassifyType) {
    	FeatureConfig.getInstance();
        if (!FeatureConfig.isNetworkAvailable(this.mLauncherUI.getActivity())) {
            Toast.makeText(this.mLauncherUI.getActivity(), R.string.setting_wallpaper_bad_network, Toast.LENGTH_SHORT).show();
        }
        else {
            SettingsManager.getInstance().commonPrefs.putBoolean("start_classify_in_setting", true);
            this.mClassifyType = mClassifyType;
            this.resetClassifyType();
            this.mProgress.reset();
            if (this.getListener() != null) {
                this.getListener().onPrepare();
            }
            this.mLauncherManager.setClassifyCallback(this.mProgress);
        }
    }
    
    /**
     * For type 6, the classify_canceled preference is reset to false and the workspace returns to
     * page 0; for every type, the reload flag is then cleared and progress reset.
     */
    public final void cancelClassify() {
        switch (this.mClassifyType) {
            case 6: {
                if (SettingsManager.getInstance().classifyPrefs.getBoolean("classify_canceled")) {
                    SettingsManager.getInstance().classifyPrefs.putBoolean("classify_canceled", false);
                }
                this.mLauncherUI.getWorkspace().snapToPage(0);
                break;
            }
        }
        this.mLauncherManager.clearNeedsReload(false);
        this.mProgress.reset();
    }
    
    public final void finishClassify() {
        this.mLauncherManager.clearNeedsReload(false);
        this.mProgress.reset();
    }
    
    /**
     * Types 5 and 6 both store 7 as the classify_type preference, which ClassifyManagerHolder
     * later reads to pick a manager.
     */
    private void resetClassifyType() {
        switch (this.mClassifyType) {
            case 6:
            case 5: {
                SettingsManager.getInstance().classifyPrefs.putInt("classify_type", 7);
                break;
            }
        }
    }
    
    public final void setListener(final ClassifyCallback mListener) {
        synchronized (this.mListenerLock) {
            this.mListener = mListener;
        }
    }
    
    public final ClassifyCallback getListener() {
        synchronized (this.mListenerLock) {
            return this.mListener;
        }
    }
    
    /**
     * Does nothing while the launcher is already classifying. Under mTaskLock, any previous task
     * is cancelled before the new one is created and posted, so at most one load task is tracked
     * at a time.
     */
    public final void startTask(final boolean b) {
        if (!this.mLauncherManager.isClassifying()) {
            final ClassifyCallback listener = this.getListener();
            ClassifyManagerHolder.getInstance().hasManager();
            synchronized (this.mTaskLock) {
                if (this.mLoadTask != null) {
                    this.mLoadTask.cancel();
                }
                this.mLoadTask = new BatchLoadTask(this, listener);
                LauncherManagerRefined.postToWorker(this.mLoadTask);
            }
        }
    }
    
    public final void notifyFinished() {
        synchronized (this.mTaskLock) {
            LauncherManagerRefined.postToWorker(new ApplyClassifyTask(this, this.getListener()));
        }
    }
    
    /**
     * Returns {currentScreen, screenCount} from the shared progress.
     */
    public final int[] getProgressValues() {
        if (this.mProgress != null) {
            return new int[] { this.mProgress.currentScreen, this.mProgress.screenCount };
        }
        return null;
    }
}
