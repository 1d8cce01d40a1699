/*
 * Serves a WebView page's download and app requests. dispatchFolderOpt parses an action name and
 * JSON parameters, then drives QRomDownloadManager or package checks. It answers by posting
 * javascript:themeCallback or javascript:updateProgress URLs, which PageRefreshRunnable loads on
 * the UI thread. One process-wide instance holds the bound WebView, Activity, session and headers.
 * The session key tags each new task and filters which progress reaches the page.
 * TaskStateListener feeds state changes into notifyTaskState, which maps them to page states and
 * installs the file once a task reaches status 3.
 */
package com.tencent.tms.search.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.tms.search.statistics.SearchStatistics;
import com.tencent.tms.search.util.SearchUtils;
import com.tencent.tms.search.util.UrlUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.DownloadTaskUtils;
import qrom.component.download.QRomDownloadManager;

public class WebDownloadBridge {
    private static WebDownloadBridge instance = null;
    private Context appContext;
    private Activity activity;
    private String currentUrl = null;
    /**
     * Maps a session key to the last download URL started under it; cleanupDownloads reads it to
     * address the page update.
     */
    private Map taskUrlMap = new HashMap();
    private DownloadTaskListener taskListener = new TaskStateListener(this);
    /**
     * postScript sets this on the UI thread immediately before scriptRunner runs.
     */
    String pendingScript = null;
    Runnable scriptRunner = new PageRefreshRunnable(this);
    HashMap extraHeaders = null;
    WebView webView;
    private SearchSession session;

    /**
     * The instance is created lazily under the class lock; later calls ignore their context and
     * return the first instance.
     */
    public static WebDownloadBridge getInstance(Context c) {
        WebDownloadBridge webDownloadBridge;
        synchronized (WebDownloadBridge.class) {
            if (instance == null) {
                instance = new WebDownloadBridge(c);
            }
            webDownloadBridge = instance;
        }
        return webDownloadBridge;
    }

    private WebDownloadBridge(Context context) {
        // Only the application context is kept, not the caller's context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Replaces all four bindings at once. A null WebView or Activity silences callbacks. The
     * session must be non-null before startDownload, notifyTaskState or cleanupDownloads run,
     * because they read its key.
     */
    public final void bind(WebView wv, Activity act, SearchSession ss, HashMap hashMap) {
        this.webView = wv;
        this.activity = act;
        this.session = ss;
        this.extraHeaders = hashMap;
    }

    /**
     * The action string is split on dots, e.g. "FolderOpt.getStatus" gives the action "getStatus";
     * the second argument is the JSON parameter string for the handler. Returns true once an
     * action name matches, whatever the handler did. A wrong prefix, fewer than two parts, empty
     * parameters or an unknown action return false.
     */
    public final boolean dispatchFolderOpt(String adLogo, String url) {
        if (!TextUtils.isEmpty(adLogo)) {
            String[] parts = adLogo.trim().split("\\.");
            if (parts.length > 1 && "FolderOpt".equals(parts[0]) && !TextUtils.isEmpty(url)) {
                adLogo = parts[1];
                if ("download".equals(adLogo)) {
                    startDownload(url);
                    return true;
                }
                if ("pause".equals(adLogo)) {
                    cancelDownload(url);
                    return true;
                }
                if ("getDownloadStatus".equals(adLogo)) {
                    queryDownloadStatus(url);
                    return true;
                }
                if ("install".equals(adLogo)) {
                    installApp(url);
                    return true;
                }
                if ("delete".equals(adLogo)) {
                    deleteFile(url);
                    return true;
                }
                if ("isAppInstalled".equals(adLogo)) {
                    isAppInstalled(url);
                    return true;
                }
                if ("log".equals(adLogo)) {
                    logMessage(url);
                    return true;
                } else if ("getStatus".equals(adLogo)) {
                    getStatus(url);
                    return true;
                } else if ("openApp".equals(adLogo)) {
                    openApp(url);
                    return true;
                }
            }
        }
        return false;
    }

    private static void logMessage(String value) {
        try {
            new JSONObject(value).getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a callbackId or package name no callback is sent; otherwise the callback status is 1
     * when SearchUtils.launchApp reports success, else 0.
     */
    private void openApp(String params) {
        long callbackId = -1;
        String pname = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing field throws before later fields are read, so the checks below reject the
            // request; the same holds in every handler here.
            callbackId = jsonObject.getLong("callbackId");
            pname = jsonObject.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callbackId != -1 && !TextUtils.isEmpty(pname)) {
            themeCallback(this.webView, String.valueOf(callbackId), SearchUtils.launchApp(this.appContext, pname) ? 1 : 0, null);
        }
    }

    /**
     * Always answers with callback status 0 and a JSON body. An installed package reports state 4
     * with progress 0 without looking at downloads.
     */
    private void getStatus(String params) {
        long callbackId = -1;
        String downurl = null;
        String pname = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            callbackId = jsonObject.getLong("callbackId");
            downurl = jsonObject.getString("url");
            pname = jsonObject.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callbackId != -1 && !TextUtils.isEmpty(downurl) && !TextUtils.isEmpty(pname)) {
            String json;
            if (SearchUtils.isAppInstalled(this.appContext, pname)) {
                json = buildStatusJson(4, 0);
                themeCallback(this.webView, String.valueOf(callbackId), 0, json);
                return;
            }
            this.currentUrl = downurl;
            QRomDownloadManager downloadManager = QRomDownloadManager.getInstance(this.appContext);
            DownloadTask task = downloadManager.getTaskDataByUrl(downurl);
            int status = 0;
            int progress = 0;
            // Manager states map to page states as follows: 0, 1 and 2 give 1; 3 gives 3; 5 gives
            // 2; 4, 6 or anything else give 0. No task gives 0. Progress is the fraction times
            // 100, truncated, so 0.456 becomes 45.
            if (task != null) {
                int downloadStatus = task.getStatus();
                progress = (int) (DownloadTaskUtils.getProgress(task) * 100.0f);
                if (downloadStatus == 0 || downloadStatus == 1) {
                    status = 1;
                } else if (downloadStatus == 2) {
                    status = 1;
                } else if (downloadStatus == 3) {
                    status = 3;
                } else if (downloadStatus == 4) {
                    status = 0;
                } else if (downloadStatus == 5) {
                    status = 2;
                } else if (downloadStatus == 6) {
                    status = 0;
                } else {
                    status = 0;
                }
            }
            // State 3 implies a task exists. If its file is gone, the task is deleted and reported
            // as 0, the same as no task.
            if (status == 3 && !new File(task.getSavePath(), task.getFileName()).exists()) {
                downloadManager.deleteTask(task.getTaskId(), false);
                status = 0;
            }
            json = buildStatusJson(status, progress);
            themeCallback(this.webView, String.valueOf(callbackId), 0, json);
        }
    }

    /**
     * Produces e.g. {"status":1,"progress":45}; returns null only if put throws.
     */
    private static String buildStatusJson(int status, int progress) {
        String params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("progress", progress);
            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Synchronized so concurrent requests cannot interleave the lookup-then-create sequence.
     * Returns false only for bad parameters. No themeCallback is sent; progress arrives through
     * taskListener.
     */
    private synchronized boolean startDownload(String param) {
        String downUrl;
        boolean result = true;
        long callbackId = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            callbackId = jsonObject.getLong("callbackId");
            downUrl = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            downUrl = null;
        }
        if (callbackId == -1 || TextUtils.isEmpty(downUrl)) {
            result = false;
        } else {
            this.currentUrl = downUrl;
            this.taskUrlMap.put(this.session.getKey(), this.currentUrl);
            QRomDownloadManager downloadManager = QRomDownloadManager.getInstance(this.appContext);
            DownloadTask taskDataByUrl = downloadManager.getTaskDataByUrl(downUrl);
            // An existing task in status 3 is restarted and one in status 5 is resumed, both with
            // the listener reattached. No task, or any other state, creates a new task below.
            if (taskDataByUrl != null && 3 == taskDataByUrl.getStatus()) {
                downloadManager.addTaskObserver(taskDataByUrl.getTaskId(), this.taskListener);
                downloadManager.restartTask(taskDataByUrl);
            } else if (taskDataByUrl == null || 5 != taskDataByUrl.getStatus()) {
                // The file name is the last path segment of the first query parameter's value:
                // "h/a?f=dir/app.apk&x=1" gives "app.apk". Without a usable query,
                // UrlUtils.toFileName(downUrl) is used. ".apk" is appended when missing.
                String[] split = downUrl.split("\\?");
                String fileName = null;
                if (!(split == null || split.length < 2)) {
                    String[] split2 = split[1].split("&");
                    if (!(split2 == null || split2.length <= 0 || split2[0].split("=") == null || split2[0].split("=").length < 2)) {
                        fileName = new File(split2[0].split("=")[1]).getName();
                    }
                }
                if (TextUtils.isEmpty(fileName)) {
                    fileName = UrlUtils.toFileName(downUrl);
                }
                if (!fileName.endsWith(".apk")) {
                    fileName = fileName + ".apk";
                }
                DownloadTask task = new DownloadTask();
                if (FileUtils.isEmpty(task.getSavePath())) {
                    task.setSavePath(NetworkStatus.getDownloadDir().getAbsolutePath());
                }
                task.setUrl(downUrl);
                task.setTitle(this.session.getValue());
                task.setFileName(fileName);
                task.setShowNotification(false);
                // Task type 999 and the extra "OPT_<session key>" let cleanupDownloads and
                // notifyTaskState find and match this task later.
                task.setTaskType(999);
                task.setExtra(buildOptKey(this.session.getKey()));
                task.setUserTask(true);
                // Any file already at the target path is removed before the download starts.
                File file = new File(task.getSavePath(), task.getFileName());
                if (file.exists()) {
                    file.delete();
                }
                downloadManager.startDownloadAtOnce(task, true, this.taskListener);
            } else {
                QRomDownloadManager.getInstance(this.appContext).addTaskObserver(taskDataByUrl.getTaskId(), this.taskListener);
                QRomDownloadManager.getInstance(this.appContext).resumeTask(taskDataByUrl);
            }
        }
        return result;
    }

    /**
     * Cancels the task found for the URL; returns true only when one exists, and sends no
     * callback.
     */
    private boolean cancelDownload(String param) {
        String url;
        boolean result = false;
        long callbackId = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            callbackId = jsonObject.getLong("callbackId");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            url = null;
        }
        if (!(callbackId == -1 || TextUtils.isEmpty(url))) {
            QRomDownloadManager downloadManager = QRomDownloadManager.getInstance(this.appContext);
            DownloadTask task = downloadManager.getTaskDataByUrl(url);
            if (task != null) {
                downloadManager.cancelTask(task.getTaskId());
                result = true;
            }
        }
        return result;
    }

    private boolean queryDownloadStatus(String param) {
        String url;
        boolean result = false;
        long callbackId = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            callbackId = jsonObject.getLong("callbackId");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            url = null;
        }
        // A missing task is still reported, and notifyTaskState turns null into page state 5.
        if (callbackId != -1) {
            if (!TextUtils.isEmpty(url)) {
                DownloadTask task = QRomDownloadManager.getInstance(this.appContext).getTaskDataByUrl(url);
                if (task != null) {
                    notifyTaskState(url, 0, task);
                    result = true;
                } else {
                    notifyTaskState(url, 0, task);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns true whenever the parameters pass the checks, even if nothing is installed. For an
     * installed package, cleanupDownloads runs with that name. Otherwise the APK is installed only
     * when its task is in status 3 and the file exists.
     */
    private boolean installApp(String value) {
        String url = null;
        String pname = null;
        boolean result = true;
        long callbackId = -1;
        try {
            JSONObject jsonObject = new JSONObject(value);
            callbackId = jsonObject.getLong("callbackId");
            url = jsonObject.getString("url");
            pname = jsonObject.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callbackId == -1 || TextUtils.isEmpty(url)) {
            result = false;
        } else if (SearchUtils.isAppInstalled(this.appContext, pname)) {
            cleanupDownloads(pname);
        } else {
            DownloadTask task = QRomDownloadManager.getInstance(this.appContext).getTaskDataByUrl(url);
            if (task != null) {
                String pathName = task.getSavePath();
                String fileName = task.getFileName();
                File file = new File(pathName, fileName);
                if (task.getStatus() == 3 && file.exists()) {
                    NetworkStatus.installApk(this.appContext, file);
                }
            }
        }
        return result;
    }

    /**
     * Callback status 1 means the file is absent afterward: deleted now, already missing, or no
     * task known. Status 0 comes only when File.delete fails. The task record itself is kept.
     */
    private boolean deleteFile(String param) {
        String url;
        boolean result = true;
        int status = 0;
        long callbackId = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            callbackId = jsonObject.getLong("callbackId");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            url = null;
        }
        if (callbackId == -1 || TextUtils.isEmpty(url)) {
            result = false;
        } else {
            DownloadTask task = QRomDownloadManager.getInstance(this.appContext).getTaskDataByUrl(url);
            if (task != null) {
                String pathName = task.getSavePath();
                String fileName = task.getFileName();
                File file = new File(pathName, fileName);
                if (file.exists()) {
                    if (file.delete()) {
                        status = 1;
                    }
                } else {
                    status = 1;
                }
            } else {
                status = 1;
            }
            themeCallback(this.webView, String.valueOf(callbackId), status, null);
        }
        return result;
    }

    /**
     * Callback status 1 when SearchUtils reports the package installed, else 0.
     */
    private boolean isAppInstalled(String param) {
        String str;
        boolean result = true;
        int status = 0;
        long callbackId = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            callbackId = jsonObject.getLong("callbackId");
            str = jsonObject.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
            str = null;
        }
        if (callbackId == -1 || TextUtils.isEmpty(str)) {
            result = false;
        } else {
            if (SearchUtils.isAppInstalled(this.appContext, str)) {
                status = 1;
            }
            themeCallback(this.webView, String.valueOf(callbackId), status, null);
        }
        return result;
    }

    /**
     * Called from taskListener and queryDownloadStatus. States map as follows: 0 and 1 give 0, 2
     * gives 1, 3 gives 2, 4 and 6 give 3, 5 gives 4, and anything else or no task gives 5. This
     * scale differs from getStatus's.
     */
    final void notifyTaskState(String Url, int i, DownloadTask task) {
        int downloadStatus = 0;
        int progress = 0;
        if (task != null) {
            int taskStatus = task.getStatus();
            progress = (int) (DownloadTaskUtils.getProgress(task) * 100.0f);
            if (taskStatus == 0 || taskStatus == 1) {
                downloadStatus = 0;
            } else if (taskStatus == 2) {
                downloadStatus = 1;
            } else if (taskStatus == 3) {
                downloadStatus = 2;
            } else if (taskStatus == 4) {
                downloadStatus = 3;
            } else if (taskStatus == 5) {
                downloadStatus = 4;
            } else if (taskStatus == 6) {
                downloadStatus = 3;
            } else {
                downloadStatus = 5;
            }
        } else {
            downloadStatus = 5;
        }
        // An extra of "OPT_abc" yields the key "abc"; a null task gives null.
        String type = task != null ? extractTaskType(task.getExtra()) : null;
        String pathName;
        File file;
        // Page state 2 comes from manager status 3: the saved file, if present, goes to
        // NetworkStatus.installApk, and a statistics event carries the task key.
        if (downloadStatus == 2) {
            pathName = task.getSavePath();
            String fileName = task.getFileName();
            file = new File(pathName, fileName);
            if (file.exists()) {
                NetworkStatus.installApk(this.appContext, file);
            }
            checkPendingTasks();
            if (!TextUtils.isEmpty(type)) {
                SearchStatistics.report("SEARCH_WIFI_RECORD_123", type);
            }
        }
        // Only tasks tagged with the bound session's key reach the page; others update without a
        // page call.
        if (TextUtils.equals(type, this.session.getKey())) {
            updateProgress(this.webView, Url, progress, downloadStatus);
        }
    }

    /**
     * Deletes type-999 tasks tagged with this key whose status is not 0, 1, 2 or 5. If the key is
     * the bound session's, the page then gets updateProgress with progress 0 and state 6 for the
     * URL last stored under that key.
     */
    private void cleanupDownloads(String p) {
        QRomDownloadManager downloadManager = QRomDownloadManager.getInstance(this.appContext);
        List<DownloadTask> list = downloadManager.getTaskDataByTaskType(999);
        if (list != null) {
            for (DownloadTask task : list) {
                int status = task.getStatus();
                if (!(status == 0 || status == 2 || status == 1 || status == 5)) {
                    if (p.equals(extractTaskType(task.getExtra()))) {
                        downloadManager.deleteTask(task.getTaskId(), true);
                    }
                }
            }
        }
        if (p.equals(this.session.getKey())) {
            String downUrl = (String) this.taskUrlMap.get(p);
            if (this.webView != null) {
                updateProgress(this.webView, downUrl, 0, 6);
            }
        }
        checkPendingTasks();
    }

    private void updateProgress(WebView webView, String id, int progress, int status) {
        if (webView != null) {
            if (this.activity != null) {
                // Emits e.g. javascript:updateProgress("u", 45,1) for id "u", progress 45 and
                // state 1; nothing is sent without both a WebView and an Activity.
                postScript("javascript:updateProgress" + ("(\"" + id) + "\", " + (progress + ",") + (status + ")"));
            }
        }
    }

    private void themeCallback(WebView webView, String id, int status, String json) {
        if (webView != null) {
            if (this.activity != null) {
                // Emits e.g. javascript:themeCallback(7, 0,{"status":1,"progress":45}); a null
                // json becomes the literal null in the script.
                postScript("javascript:themeCallback" + ("(" + id) + ", " + (status + ",") + (json + ")"));
            }
        }
    }

    /**
     * Storing pendingScript and running scriptRunner in one UI-thread task keeps each script
     * paired with its own load and touches the WebView only from the UI thread.
     */
    private void postScript(final String script) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                pendingScript = script;
                scriptRunner.run();
            }
        });
    }

    private static String buildOptKey(String key) {
        return "OPT_" + key;
    }

    /**
     * Splits on underscores and takes the second part, so "OPT_a_b" yields "a" and an extra with
     * no underscore yields null.
     */
    private static String extractTaskType(String optKey) {
        String[] parts = optKey.split("_");
        return parts.length < 2 ? null : parts[1];
    }

    private void checkPendingTasks() {
        if (this.webView == null) {
            for (String url : (Collection<String>) this.taskUrlMap.values()) {
                DownloadTask task = QRomDownloadManager.getInstance(this.appContext).getTaskDataByUrl(url);
                if (task != null) {
                    int ret = task.getStatus();
                    if (ret == 0 || ret == 1 || ret == 2) {
                        return;
                    }
                }
            }
        }
    }
}
