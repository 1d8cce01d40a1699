/*
 * Shows the themes stored on the device in one list frame and keeps it current. onCreate registers
 * the fragment with the theme data manager and the download manager, builds a handler that holds
 * the fragment weakly, and registers a receiver for storage-media broadcasts; onDestroy undoes all
 * three. The first load runs in onActivityCreated, and only if the host activity's current index
 * is 0. After that, storage broadcasts reload the list. Download state changes are re-sent
 * app-wide as a local "theme_status_broadcast" carrying the theme id and status, and update
 * notices are queued to the handler as message 1.
 */
package com.tencent.qlauncher.beautify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeStatusListener;
import com.tencent.qlauncher.theme.download.DownloadTaskInfo;
import com.tencent.qlauncher.theme.download.TaskStateListener;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.ui.ThemeLocalListFrame;
import com.tencent.settings.fragment.BaseSettingFragment;

import java.lang.ref.WeakReference;

import qrom.component.log.QRomLog;

public class ThemeLocalFragment extends BaseSettingFragment implements TaskStateListener, ThemeStatusListener {
    private ThemeLocalHandler loadHandler;
    ThemeLocalListFrame listFrame;
    /**
     * Starts true in the constructor and is cleared by the first load in loadWhenVisible or by
     * clearAutoLoadPending, so the automatic load runs at most once.
     */
    private boolean autoLoadPending;
    private SDCardStatusReceiver sdCardReceiver;

    public ThemeLocalFragment() {
        this.autoLoadPending = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_840");
        ThemeDataManager.getInstance().addObserver(this);
        // The -1 and (byte) 1 arguments must match the removeTaskListener call in onDestroy, or
        // the listener stays registered.
        ThemeDownloadManager.getInstance().addTaskListener(-1, (byte) 1, this);
        // The handler gets a WeakReference, so queued messages reach the fragment only through
        // that reference.
        this.loadHandler = new ThemeLocalHandler(new WeakReference<ThemeLocalFragment>(this));
        this.registerSdCardReceiver();
    }

    private void registerSdCardReceiver() {
        this.sdCardReceiver = new SDCardStatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
        intentFilter.addAction("android.intent.action.MEDIA_NOFS");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTABLE");
        intentFilter.addAction("android.intent.action.MEDIA_CHECKING");
        // Registered on the host activity; unregisterSdCardReceiver later removes it from that
        // same activity.
        this.getActivity().registerReceiver(this.sdCardReceiver, intentFilter);
        QRomLog.e("注册广播", "sdCardStatusReceiver");
    }

    private void unregisterSdCardReceiver() {
        // Skips the call when registration never ran.
        if (this.sdCardReceiver != null) {
            this.getActivity().unregisterReceiver(this.sdCardReceiver);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.listFrame = (ThemeLocalListFrame) inflater.inflate(R.layout.local_theme_list_frame, container, false);
        this.listFrame.init();
        return this.listFrame;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because refreshThemeList calls showState on listFrame,
        // which only exists after onCreateView.
        this.loadWhenVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterSdCardReceiver();
        ThemeDataManager.getInstance().removeObserver(this);
        ThemeDownloadManager.getInstance().removeTaskListener(-1, (byte) 1, this);
    }

    @Override
    public void onTaskStateChanged(final int themeId, final DownloadTaskInfo info) {
        Intent intent = new Intent("theme_status_broadcast");
        // With null info the intent is built but never sent.
        if (info != null) {
            intent.putExtra("theme_id", themeId);
            intent.putExtra("download_status", (int) info.errorCode);
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);
        }
    }

    public final void refreshThemeList() {
        // A loadState of -1 starts a full load through the data manager with this fragment as
        // observer; any other state goes to loadOnlineThemes.
        if (ThemeDataManager.getInstance().loadState == -1) {
            this.listFrame.showState(0);
            ThemeDataManager.getInstance().loadThemesWithObserver(this);
        }
        else {
            this.loadOnlineThemes();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void loadOnlineThemes() {
        // At state 100 the frame only switches to state 0; otherwise a ThemeLocalLoadTask runs on
        // the thread pool.
        if (ThemeDataManager.getInstance().loadState == 100) {
            this.listFrame.showState(0);
        }
        else {
            new ThemeLocalLoadTask(this).executeOnThreadPool(new Void[0]);
        }
    }

    @Override
    public final void postThemeUpdate(final int msgId, final boolean b) {
        // Message what is 1, arg1 carries msgId, and the boolean is not forwarded.
        Message msg = Message.obtain(this.loadHandler, 1);
        msg.arg1 = msgId;
        this.loadHandler.sendMessage(msg);
    }

    @Override
    public final void resetThemeList() {
        this.listFrame.refresh();
    }

    @Override
    public final void onPreloadStateChanged(final boolean b) {
    }

    private void loadWhenVisible() {
        // The host must be a BeautifyLocalActivity or the cast throws; index 0 means this page is
        // the one currently shown.
        if (this.autoLoadPending && (this.getActivity() != null && ((BeautifyLocalActivity) this.getActivity()).getCurrentIndex() == 0)) {
            this.refreshThemeList();
            this.autoLoadPending = false;
        }
    }

    public final boolean getAutoLoadPending() {
        return this.autoLoadPending;
    }

    public final void clearAutoLoadPending(final boolean autoPending) {
        this.autoLoadPending = false;
    }

    /**
     * The storage card came or went: the local themes live on it, so the list is read again (and
     * says when there is no card).
     */
    public static class SDCardStatusReceiver extends BroadcastReceiver {
        final ThemeLocalFragment fragment;

        public SDCardStatusReceiver(ThemeLocalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in onCreate, before onCreateView creates listFrame, so
            // broadcasts arriving earlier are ignored.
            if (fragment.listFrame != null) {
                fragment.refreshThemeList();
            }
        }
    }
}
