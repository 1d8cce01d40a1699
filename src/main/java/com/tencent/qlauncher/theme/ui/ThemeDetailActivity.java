/*
 * Drives one store theme's screen through downloadState together with the downloadAllowed flag,
 * which decide both the button's label and whether a tap downloads or applies. onCreate registers
 * as download-task listener and detail listener, then asks for the single id;
 * onThemeDetailListLoad fills the views and works out the installed state. Download events can
 * come from any thread, so they are turned into messages for main-looper handlers that update
 * state and progress. The static helpers give other classes of the package write access to the
 * fields, and both listeners are removed in onDestroy.
 */
package com.tencent.qlauncher.theme.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.utils.NetworkUtils;
import com.tencent.qlauncher.widget.dialog.CheckBoxDialog;
import com.tencent.settings.SettingsManager;
import com.tencent.qlauncher.beautify.BaseBeatifyActivity;
import com.tencent.qlauncher.theme.controller.ThemeDataCallback;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.download.DownloadTaskInfo;
import com.tencent.qlauncher.theme.download.TaskStateListener;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One theme of the store (extra theme_data_id): its details come from the theme server
 * (getThemeDetailNative). Its button downloads the theme's package into the theme folder
 * (ThemeDownloadManager), and once the package is installed, applies it to the desktop.
 * Download events reach ThemeDetailDownloadCallback as messages: what is the event (0 state
 * change, 1 network, 2 sd card, 4 no space, 5 md5, 6 apply, 7 unknown, 8 io) and arg1 the state
 * (0 none, 2 downloading, 4 downloaded, 6 removed).
 */
public class ThemeDetailActivity extends BaseBeatifyActivity implements ThemeDataCallback, TaskStateListener {
    static final int STATE_NONE = 0;
    static final int STATE_DOWNLOADING = 2;
    static final int STATE_DOWNLOADED = 4;
    static final int STATE_REMOVED = 6;

    ThemeInfo2 themeInfo;
    ThemeApplyTask applyTask;
    /**
     * Starts at STATE_NONE and is changed only by refreshInstalledState, updateDownloadState,
     * setState, restoreDownloadState and resetDownloadUi.
     */
    int downloadState = STATE_NONE;
    TextView actionButton;
    TextView progressText;
    ProgressBar progressBar;
    private int themeId;
    private TextView nameView;
    private TextView infoView;
    private ImageView previewView;
    /**
     * Cleared while the mobile-network prompt is open or a download request is being made; set
     * again by updateDownloadState for any state but downloading, and by restoreDownloadState.
     */
    private boolean downloadAllowed = true;
    /**
     * Set by onApplyStarted, cleared by showApplyResult, read through isApplyPending.
     */
    private boolean applyPending;
    private Handler downloadHandler;
    private ThemeDetailProgressHandler progressHandler;
    private ThemeDetailHandler closeHandler;
    private ThemeImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautify_theme_detail);
        // A missing extra gives id 0, which is still listened for and requested.
        themeId = getIntent().getIntExtra("theme_data_id", 0);
        nameView = (TextView) findViewById(R.id.theme_detail_name);
        infoView = (TextView) findViewById(R.id.theme_detail_info);
        previewView = (ImageView) findViewById(R.id.theme_detail_preview);
        actionButton = (TextView) findViewById(R.id.theme_detail_action);
        progressText = (TextView) findViewById(R.id.theme_detail_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.theme_detail_progress);
        // All three handlers run on the main looper, so messages sent from download threads only
        // touch views on the UI thread.
        downloadHandler = new Handler(Looper.getMainLooper(), new ThemeDetailDownloadCallback(this));
        progressHandler = new ThemeDetailProgressHandler(this, Looper.getMainLooper());
        closeHandler = new ThemeDetailHandler(this, Looper.getMainLooper());
        imageLoader = new ThemeImageLoader(this, ImageCache.getDiskCacheDir(this, "theme", true), 0);
        ((TextView) findViewById(R.id.beautify_actionbar_title)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hidden until refreshButtons runs, which makes it visible.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onActionClick();
            }
        });
        // Listens for this theme id's download events (type byte 1); onDestroy removes the
        // listener with the same arguments.
        ThemeDownloadManager.getInstance().addTaskListener(themeId, (byte) 1, this);
        ArrayList ids = new ArrayList();
        ids.add(Integer.valueOf(themeId));
        // The detail listener is set before the id list is pushed, so the answer cannot come back
        // while no listener is there.
        ThemeDataManager.getInstance().setDetailListener(this);
        ThemeDataManager.pushThemeList(ids);
    }

    @Override
    protected void onDestroy() {
        ThemeDownloadManager.getInstance().removeTaskListener(themeId, (byte) 1, this);
        ThemeDataManager.getInstance().clearDetailListener(this);
        super.onDestroy();
    }

    /** Back: the screen closes, or shows how the apply went first. */
    @Override
    public void onBackPressed() {
        // The title tap also calls onBackPressed, so both ways out go through the same
        // closeHandler message 0.
        closeHandler.sendEmptyMessage(0);
    }

    public void onThemeDetailListLoad(final List detailList) {
        // The callback may come off the UI thread, so all view work is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                // A null or empty answer leaves themeInfo null, so onActionClick ignores later
                // taps.
                if (detailList == null || detailList.isEmpty()) {
                    infoView.setText(R.string.theme_detail_bad_network);
                    return;
                }
                // Only the first entry is used, as a single id was asked for.
                themeInfo = (ThemeInfo2) detailList.get(0);
                nameView.setText(themeInfo.name);
                infoView.setText(getString(R.string.theme_detail_info, themeInfo.author, themeInfo.version,
                        themeInfo.size / 1024f));
                // The installed state has to be settled before refreshButtons, which takes the
                // label from downloadState.
                refreshInstalledState();
                refreshButtons();
                // The preview refresh runs later, as a runnable posted through the preview view.
                previewView.post(new ThemeDetailRefreshRunnable(ThemeDetailActivity.this));
            }
        });
    }

    /** News of this theme's download, from any thread. */
    public void onTaskStateChanged(int id, DownloadTaskInfo info) {
        // errorCode carries the task's state; states other than these four send nothing.
        switch (info.errorCode) {
            case ThemeDownloadManager.STATE_DOWNLOADING:
                if (info.totalBytes > 0) {
                    // Integer percent: 3,500,000 of 7,000,000 bytes gives 50. The totalBytes check
                    // keeps an unknown size from dividing by zero.
                    progressHandler.sendMessage(Message.obtain(progressHandler, 0, info.downloadedBytes * 100 / info.totalBytes, 0));
                }
                break;
            case ThemeDownloadManager.STATE_INSTALLED:
                downloadHandler.sendMessage(Message.obtain(downloadHandler, 0, STATE_DOWNLOADED, 0));
                break;
            case ThemeDownloadManager.STATE_MD5_ERROR:
                downloadHandler.sendMessage(Message.obtain(downloadHandler, 5, STATE_NONE, 0));
                break;
            case ThemeDownloadManager.STATE_FAILED:
                // A failure is reported as a network error (what 1) when there is no connection,
                // otherwise as unknown (what 7).
                downloadHandler.sendMessage(Message.obtain(downloadHandler, NetworkStatus.isConnected() ? 7 : 1, STATE_NONE, 0));
                break;
            default:
                break;
        }
    }

    private void onActionClick() {
        if (themeInfo == null) {
            return;
        }
        // Once the theme is downloaded, a tap applies it through handler message 6 instead of
        // downloading.
        if (downloadState == STATE_DOWNLOADED) {
            downloadHandler.sendEmptyMessage(6);
        } else if (downloadState != STATE_DOWNLOADING && downloadAllowed) {
            int networkType = NetworkUtils.getNetworkType(this);
            // Network types 2 and 3 prompt first unless the theme_network_no_alert setting is
            // true.
            if ((networkType == 2 || networkType == 3)
                    && !SettingsManager.getInstance().config.getBoolean("theme_network_no_alert")) {
                // on a mobile network the download asks first (ThemeDetailNetworkDialogListener)
                downloadAllowed = false;
                CheckBoxDialog dialog = new CheckBoxDialog(this, false);
                dialog.setTitle(getString(R.string.info));
                dialog.setMessage(R.string.theme_download_mobile_prompt);
                dialog.setNegativeButton(android.R.string.cancel);
                dialog.setPositiveButton(android.R.string.ok);
                dialog.setConfirmListener(new ThemeDetailNetworkDialogListener(this, dialog));
                dialog.show();
            } else {
                startDownload();
            }
        }
    }

    final void startDownload() {
        // Cleared before the request so a second tap can't start another; it is set back only when
        // download returns false.
        downloadAllowed = false;
        if (ThemeDownloadManager.getInstance().download(themeInfo)) {
            // On success the state moves to downloading and a 0% progress message goes out at
            // once, before any task event.
            updateDownloadState(this, STATE_DOWNLOADING);
            progressHandler.sendMessage(Message.obtain(progressHandler, 0, 0, 0));
        } else {
            downloadAllowed = true;
        }
    }

    /**
     * Any state but STATE_DOWNLOADING allows downloads again, and the buttons are redrawn on every
     * call.
     */
    static void updateDownloadState(ThemeDetailActivity activity, int state) {
        activity.downloadState = state;
        if (state != STATE_DOWNLOADING) {
            activity.downloadAllowed = true;
        }
        activity.refreshButtons();
    }

    /**
     * Unlike updateDownloadState, leaves downloadAllowed and the buttons untouched.
     */
    static void setState(ThemeDetailActivity activity, int state) {
        activity.downloadState = state;
    }

    static void setDownloadAllowed(ThemeDetailActivity activity, boolean allowed) {
        activity.downloadAllowed = allowed;
    }

    /**
     * Shows the first preview picture of the theme ("URL:..." ones come from the server: its
     * preview list, else the stored paths); a tap opens the pictures in the image viewer.
     */
    static void refreshPreview(ThemeDetailActivity activity, String previewPaths) {
        // Server preview URLs win; otherwise previewPaths is split on ';', so "a;b" gives two
        // entries, and empty input leaves the list empty.
        ArrayList images = new ArrayList();
        if (activity.themeInfo.previewPicUrls != null && !activity.themeInfo.previewPicUrls.isEmpty()) {
            images.addAll(activity.themeInfo.previewPicUrls);
        } else if (!TextUtils.isEmpty(previewPaths)) {
            images.addAll(java.util.Arrays.asList(previewPaths.split(";")));
        }
        // Stored on themeInfo even when empty, replacing the list it held before.
        activity.themeInfo.imageUrls = images;
        String first = images.isEmpty() ? null : (String) images.get(0);
        // Only a first entry with the URL: prefix is loaded; a local path, or no entry at all,
        // hides the preview.
        if (first == null || !first.startsWith("URL:")) {
            activity.previewView.setVisibility(View.GONE);
            return;
        }
        ImageParams params = new ImageParams();
        // The prefix is stripped: "URL:x/p.png" loads "x/p.png".
        params.url = first.substring("URL:".length());
        activity.previewView.setVisibility(View.VISIBLE);
        activity.imageLoader.load(params, activity.previewView);
        // The tap listener is attached only on this path, so a hidden preview gets none.
        activity.previewView.setOnClickListener(new ThemeDetailImageClickListener(activity, 0));
    }

    /** Whether the theme's package is installed here: its file is where the theme table says. */
    final void refreshInstalledState() {
        // The installed copy is looked up by id in tab 0 of the theme table.
        ThemeInfo2 local = ThemeDataManager.getInstance().getThemeForTab(0, themeInfo.id);
        // The theme counts as downloaded only if the table has a path and that path is an existing
        // regular file.
        if (local != null && local.filePath != null && new File(local.filePath).isFile()) {
            themeInfo.localPath = local.filePath;
            downloadState = STATE_DOWNLOADED;
        } else if (downloadState == STATE_DOWNLOADED) {
            downloadState = STATE_NONE;
        }
    }

    final void refreshButtons() {
        actionButton.setVisibility(View.VISIBLE);
        // The progress bar and text show only while downloading.
        progressBar.setVisibility(downloadState == STATE_DOWNLOADING ? View.VISIBLE : View.GONE);
        progressText.setVisibility(downloadState == STATE_DOWNLOADING ? View.VISIBLE : View.GONE);
        actionButton.setText(getButtonLabel());
    }

    /**
     * STATE_NONE, STATE_REMOVED and any other value all get the download label.
     */
    final String getButtonLabel() {
        switch (downloadState) {
            case STATE_DOWNLOADED:
                return getString(R.string.theme_apply);
            case STATE_DOWNLOADING:
                return getString(R.string.theme_downloading);
            default:
                return getString(R.string.theme_download);
        }
    }

    /** The theme's files were removed: it can be downloaded again. */
    final void restoreDownloadState() {
        downloadState = STATE_NONE;
        downloadAllowed = true;
        refreshButtons();
    }

    final void resetDownloadUi() {
        updateDownloadState(this, STATE_NONE);
    }

    final void onApplyStarted() {
        applyPending = true;
        // The button reads theme_applying until showApplyResult finishes the screen.
        actionButton.setText(R.string.theme_applying);
    }

    final boolean isApplyPending() {
        return applyPending;
    }

    /** After an apply, the screen leaves for the desktop, which shows the theme. */
    final void showApplyResult() {
        // Cleared before finishing, so isApplyPending reads false from then on.
        applyPending = false;
        Toast.makeText(this, getString(R.string.theme_apply_shown, themeInfo.name), Toast.LENGTH_SHORT).show();
        finishWithAnimation();
    }

    final String formatProgress(int progress) {
        return getString(R.string.theme_download_progress, progress);
    }
}
