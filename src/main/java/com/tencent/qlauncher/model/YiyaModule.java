/*
 * Plug-in that installs its own YiyaManager in the AppContextHolder singleton and drives it
 * through the host's lifecycle calls. setTmsContext and onCreate save the holder's previous
 * context and manager before replacing them, and onDestory puts them back. onCreateView inflates
 * the main view once and attaches it to the manager. Show and hide events start and stop the
 * manager. New intents carrying both an alarm label and a time wake the screen, send an unlock
 * broadcast and show an alarm dialog. onCreateView, onVisibleViewShow, onVisibleViewHide and
 * onBackPressed use the manager without a null check, so onCreate must run before them.
 */
package com.tencent.qlauncher.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.tencent.tms.mode.TmsContext;
import com.tencent.tms.plugin.Plugin;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.YiyaAlarmDialog;
import com.tencent.yiya.YiyaApp;
import com.tencent.yiya.YiyaDialogHelper;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

import qrom.component.log.QRomLog;

public class YiyaModule extends Plugin {
    /**
     * forceUnlock broadcasts this action, and setPackage limits delivery to QLOCK_PACKAGE_NAME.
     */
    public static final String ACTION_FORCE_UNLOCK = "com.tencent.qlock.ACTION_FORCE_UNLOCK";
    public static final String QLOCK_PACKAGE_NAME = "com.tencent.qlock";
    private static final String TAG = "YiyaModule";
    /**
     * Inflated on the first onCreateView and returned again on later calls.
     */
    private View mYiyaMainView;
    /**
     * Null until onCreate runs. releaseMemory, recordAction, onScrolling and onDestory check for
     * null, and the other users do not.
     */
    private YiyaManager mYiyaManager;
    // What the holder had before this plug-in's context and manager (the home screen's, when the
    // assistant's page opens over it): given back when this plug-in ends.
    private TmsContext mHostContext;
    private YiyaManager mHostManager;

    @Override // com.tencent.tms.plugin.Plugin
    public void startUpAppliaction(Context context) {
        // Delegates to a freshly created YiyaApp.
        new YiyaApp().startUpAppliaction(context);
    }

    @Override // com.tencent.tms.plugin.Plugin
    public View onCreateView() {
        if (this.mYiyaMainView == null) {
            // Inflated with no parent, so the host is left to add the returned view to its own
            // layout.
            this.mYiyaMainView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.yiya_main, null);
            this.mYiyaManager.attachView(this.mYiyaMainView);
        }
        return this.mYiyaMainView;
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onCreate(Bundle savedInstanceState) {
        // The holder's current manager must be read before setYiyaManager replaces it. With the
        // steps swapped, onDestory would restore this plug-in's own manager.
        YiyaApp.getInstance().initYiya(AppContextHolder.getInstance().getContext());
        this.mHostManager = AppContextHolder.getYiyaManager();
        this.mYiyaManager = new YiyaManager(AppContextHolder.getInstance().getContext());
        AppContextHolder.getInstance().setYiyaManager(this.mYiyaManager);
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onResume() {
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onPause() {
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void setAppCallBack(Handler.Callback callback) {
        AppContextHolder.getInstance().setAppCallback(callback);
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onDestory() {
        // Does nothing when onCreate never ran. Otherwise YiyaApp is terminated before the player
        // is stopped and the manager restored; then the holder gets back what it had before.
        if (this.mYiyaManager != null) {
            YiyaApp.getInstance().onTerminate();
            this.mYiyaManager.stopMusicPlayer();
            this.mYiyaManager.restore();
            // mHostContext is whatever setTmsContext found in the holder, and stays null if
            // setTmsContext never ran.
            AppContextHolder.getInstance().setTmsContext(this.mHostContext);
            AppContextHolder.getInstance().setYiyaManager(this.mHostManager);
        }
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onVisibleViewShow() {
        // The isStarted check keeps repeated show events from starting the manager again.
        if (!this.mYiyaManager.isStarted()) {
            this.mYiyaManager.start(AppContextHolder.getInstance().getContext());
        }
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onVisibleViewHide() {
        // Stops only a started manager, so a hide without a prior show does nothing.
        if (this.mYiyaManager.isStarted()) {
            this.mYiyaManager.stop(AppContextHolder.getInstance().getContext());
        }
    }

    @Override // com.tencent.tms.plugin.Plugin
    public boolean onBackPressed() {
        // Passes on dismissTopLayer's result as the answer to the back press.
        return this.mYiyaManager.dismissTopLayer();
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void releaseMemory() {
        if (this.mYiyaManager != null) {
            // Pausing is the only release step, and it is skipped before onCreate.
            this.mYiyaManager.pause();
        }
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void recordAction(int action) {
        if (this.mYiyaManager != null) {
            this.mYiyaManager.getStatisticsManager().recordEvent(action);
        }
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onDismiss(DialogInterface dialog) {
        // The dialog argument is ignored, and the dismissal goes through YiyaDialogHelper.
        YiyaDialogHelper.dismiss();
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onNewIntent(Intent intent) {
        // Every new intent is passed on, but showAlarmDialog acts only when both alarm extras are
        // present.
        showAlarmDialog(intent);
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void onScrolling(int scrollX) {
        if (this.mYiyaManager != null) {
            // The scroll offset reaches the manager through onSettingsChanged.
            this.mYiyaManager.onSettingsChanged(AppContextHolder.getInstance().getContext(), scrollX);
        }
    }

    @Override // com.tencent.tms.plugin.Plugin
    public void setTmsContext(Activity activity, Context context) {
        TmsContext tmsContext = new TmsContext(activity, context);
        // Saves the holder's current context before replacing it, for onDestory to restore. A
        // second call would save the context from this plug-in's first call instead.
        this.mHostContext = AppContextHolder.getInstance().getTmsContext();
        AppContextHolder.getInstance().setTmsContext(tmsContext);
    }

    private void showAlarmDialog(Intent intent) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        // Without a host activity there is no window to flag and no dialog to show, so nothing
        // happens.
        if (intent != null && activity != null) {
            String label = null;
            String time = null;
            // An exception while reading extras is logged and leaves label or time null, so no
            // dialog is shown.
            try {
                label = intent.getStringExtra("label");
                time = intent.getStringExtra("time");
            } catch (Exception e) {
                QRomLog.w(TAG, e.getMessage());
            }
            if (label != null && time != null) {
                // Show over the keyguard, dismiss it and keep the screen on.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // The unlock broadcast is sent after the window flags are set and before the
                // dialog is created.
                forceUnlock();
                YiyaAlarmDialog dialog = new YiyaAlarmDialog(activity);
                dialog.setAlarm(label, time);
                // The host activity (MainActivity, or the home screen) clears its lock-screen flags when it ends.
                if (activity instanceof DialogInterface.OnDismissListener) {
                    dialog.setOnDismissListener((DialogInterface.OnDismissListener) activity);
                }
                dialog.show();
            }
        }
    }

    private void forceUnlock() {
        // The action is addressed to one package instead of any receiver that matches it.
        Intent intent = new Intent(ACTION_FORCE_UNLOCK);
        intent.setPackage(QLOCK_PACKAGE_NAME);
        AppContextHolder.getInstance().getContext().sendBroadcast(intent);
    }
}
