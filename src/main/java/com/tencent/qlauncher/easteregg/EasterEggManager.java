/*
 * Manages downloadable animation packages ("eggs") shown over the home screen. Server responses
 * are parsed, validated and stored in a database, and each egg's zip is downloaded into a storage
 * directory and checked against an MD5. All background work runs on one static low-priority
 * HandlerThread. A sync runs removeEggs, then addValidEggs, then refreshEggs. onReceive either
 * requests fresh egg info or posts a trigger task. Playing runs playEgg, which queues the egg as
 * pending, sets playState to 1 and starts the player on the UI thread. Then stop() posts
 * EggPlayTask, which sets playState to 2 and lets recordPlay save the play count and clear the
 * pending list.
 */
package com.tencent.qlauncher.easteregg;

import OPT.ETriggerType;
import OPT.EggInfo;
import OPT.GetEggRsp;
import OPT.TimeSection;
import OPT.TriggerEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.webkit.URLUtil;

import com.tencent.qlauncher.easteregg.data.EggInfoParser;
import com.tencent.qlauncher.easteregg.data.EggRecord;
import com.tencent.qlauncher.easteregg.db.EasterEggDatabase;
import com.tencent.qlauncher.easteregg.env.EggEnvironment;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.operate.util.DownloadTaskManager;
import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.qube.util.DevicePerformance;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.FunctionConfig;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.tms.qube.util.SwitchConfig;
import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.log.QRomLog;

/**
 * Acts as the broadcast receiver and as the store and scheduler for eggs. getInstance keeps one
 * shared instance, but the constructor is public, and every instance creates its own database
 * object.
 */
public class EasterEggManager extends BroadcastReceiver {

    /**
     * Built from the package action prefix; onReceive treats only this action as a request for new
     * egg info, and any other action as a possible trigger.
     */
    public static final  String              UPDATE_EASTEREGG_ACTION = PackageNameConfig.getActionPrefix() + ".action.ACTION_UPDATE_EASTEREGG";
    /* 彩蛋日志 */
    static final String                      TAG                     = "EasterEggManager";
    /* 彩蛋工作线程 */
    private static final HandlerThread       workerThread            = new HandlerThread("EasterEggThread");

    /* 彩蛋开关缓存 */
    private static int                       playEnabledCache        = -1;
    private static EasterEggManager          instance;
    private Context                          appContext;
    private EasterEggDatabase                database;
    /**
     * Eggs started by playEgg whose play has not been recorded yet; playEgg, getPendingEgg and
     * clearPending all touch it under the instance lock.
     */
    private List                             pendingEggs             = new ArrayList(0);
    /* 彩蛋任务消息派发 */
    private final Handler                    handler                 = new Handler(workerThread.getLooper());
    private boolean                          ready                   = false;

    private long                             lastPlayTime            = -1;

    /**
     * 0 after init, 1 once playEgg starts a play, 2 after EggPlayTask runs; isPlaying tests only
     * for 1. Static, so every instance shares it.
     */
    static int playState                = 0;

    static {
        // Started when the class loads, so the handler initializer's getLooper call finds a
        // running looper when the first instance is built.
        workerThread.start();
        workerThread.setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Created on the UI thread inside playEgg and cleared by stop.
     */
    private SafeEasterEgg player;

    public EasterEggManager(Context context)  {
        init(context);
    }

    /**
     * 在工作线程执行
     * @param r
     */
    private void runOnWorker(Runnable r) {
        // Running inline when already on the worker keeps the work in the current task instead of
        // queuing it behind messages posted later.
        if (workerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * 延时调度
     * @param r
     * @param delay
     */
    private void runDelayed(Runnable r, long delay) {
        // Runs inline only when called on the worker with zero delay; for example, delay 0 from
        // the UI thread is still posted, and delay 500 from the worker is posted for 500 ms later.
        if ((workerThread.getThreadId() != Process.myTid()) || (delay > 0)) {
            handler.postDelayed(r, delay);
        } else {
            r.run();
        }
    }

    /**
     * 获取彩蛋管理实例
     * @param context
     * @return EasterEggManager
     */
    public static EasterEggManager getInstance(Context context) {
        // The context is used only by the call that creates the instance; later calls return the
        // existing one and ignore their argument.
        synchronized (EasterEggManager.class) {
            if (instance == null)
                instance = new EasterEggManager(context);
        }
        return instance;
    }

    private void init(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived manager does
        // not hold an Activity.
        appContext = context.getApplicationContext();
        database = new EasterEggDatabase(appContext);
        EggEnvironment.getInstance().init(appContext);
        // playState is static, so building any new manager resets the play state for all of them.
        EasterEggManager.playState = 0;
    }

    public final void stop() {
        // Does nothing without a live player, so a second stop call records no second play.
        if (player != null) {
            player.stop();
            player = null;
            // Posting EggPlayTask is what records the stopped egg's play and clears it from the
            // pending list.
            postPlayTask(0);
        }
    }

    public final void onEggInfoReceived(byte[] data) {
        QRomLog.d(TAG, "onGetEggInfoSucceeded");
        // A null result ends here, so a failed parse leaves stored eggs and files unchanged.
        GetEggRsp eggInfoRsp = (GetEggRsp) WupUtils.parseResponse(data, "stRsp");
        if (eggInfoRsp == null) {
            QRomLog.d(TAG, "eggInfoRsp is null");
            return;
        }
        ArrayList eggList = eggInfoRsp.getVEggInfo();
        ArrayList deleteList = eggInfoRsp.getVDeleteList();
        // Sizes are logged only when both lists exist, but syncEggs still runs with null lists,
        // which EggSyncTask turns into empty ones.
        if ((eggList != null) && (deleteList != null)) {
            QRomLog.d(TAG, "from server get eggs size is " + eggList.size());
            QRomLog.d(TAG, "from server get should be deleted eggs size is  " + deleteList.size());
        }
        syncEggs(eggList, deleteList);
    }

    /**
     * Only logs; stored eggs, files and state stay as they were.
     */
    public static void onEggInfoFailed() {
        QRomLog.d(TAG, "onGetEggInfoFailed");
    }

    /**
     * 同步Egg
     * @param eggList
     * @param deleteList
     */
    private void syncEggs(List eggList, List deleteList) {
        // The task copies the lists when it is created, so callers may change them afterwards.
        runOnWorker(new EggSyncTask(this, eggList, deleteList));
    }

    /**
     * 添加是合法蛋
     * @param refreshList
     */
    public final void addValidEggs(List refreshList) {
        // Each egg that passes isValidEgg is reported with its id and then inserted or updated;
        // invalid eggs are skipped after isValidEgg logs why.
        if ((refreshList != null) && (!refreshList.isEmpty())) {
            for (EggInfo info : (List<EggInfo>) refreshList) {
                if (isValidEgg(info)) {
                    UserStatAction.reportEvent("QLAUNCHER_WIFI_RECORD_542", String.valueOf(info.getIId()));
                    saveEgg(info);
                }
            }
        }
    }

    /**
     * Each element must be an Integer id. Files are found through the URL stored in each row, so
     * they are deleted before the rows themselves go in one batch call.
     */
    public final void removeEggs(List deleteList) {
        if (deleteList != null) {
            for (int i = 0; i < deleteList.size(); ++i) {
                int id = ((Integer) deleteList.get(i)).intValue();
                removeEgg(id);
            }
            database.deleteEggs(deleteList);
        }
    }

    /**
     * 判断蛋是否保存过
     * @param id
     * @return
     */
    private boolean hasEgg(int id) {
        return database.containsEgg(id);
    }

    /**
     * Upsert by id: an existing row is updated, otherwise a new one is inserted.
     */
    private void saveEgg(EggInfo eggInfo) {
        if (hasEgg(eggInfo.iId))
            updateEggItem(eggInfo);
        else
            addEggItem(eggInfo);
    }

    /**
     * getStTriggerEvent is called without a null check; addValidEggs only reaches here after
     * isValidEgg has rejected a missing trigger.
     */
    private void updateEggItem(EggInfo eggInfo) {
        if (eggInfo != null) {
            QRomLog.d(TAG, "updateEggItem ========" + eggInfo.getIId());
            // EggInfoParser flattens the trigger's time, theme and weather settings into separate
            // columns; the insert path stores the same fields.
            database.updateEgg(eggInfo.getIId(), eggInfo.getSTitle(), eggInfo.getSApkUrl(), eggInfo.getSApkMd5(),
                    eggInfo.getUiLastModifyTime(), eggInfo.getStTriggerEvent().getITriggerType() , EggInfoParser.getTimeSections(eggInfo),
                    EggInfoParser.getTimeDuration(eggInfo), EggInfoParser.getTimeExecuteCount(eggInfo), EggInfoParser.getTimeExecuteProba(eggInfo),
                    EggInfoParser.getThemeIds(eggInfo), EggInfoParser.getThemeDuration(eggInfo), EggInfoParser.getThemeExecuteCount(eggInfo),
                    EggInfoParser.getThemeExecuteProba(eggInfo), EggInfoParser.getWeatherTypes(eggInfo), EggInfoParser.getWeatherDuration(eggInfo),
                    EggInfoParser.getWeatherExecuteCount(eggInfo), EggInfoParser.getWeatherExecuteProba(eggInfo));
        }
    }

    private void addEggItem(EggInfo eggInfo) {
        if (eggInfo != null) {
            QRomLog.d(TAG, "addEggItem ========" + eggInfo.getIId());
            database.insertEgg(eggInfo.getIId(), eggInfo.getSTitle(), eggInfo.getSApkUrl(), eggInfo.getSApkMd5(),
                    eggInfo.getUiLastModifyTime(), eggInfo.getStTriggerEvent().getITriggerType(), EggInfoParser.getTimeSections(eggInfo),
                    EggInfoParser.getTimeDuration(eggInfo), EggInfoParser.getTimeExecuteCount(eggInfo), EggInfoParser.getTimeExecuteProba(eggInfo),
                    EggInfoParser.getThemeIds(eggInfo), EggInfoParser.getThemeDuration(eggInfo), EggInfoParser.getThemeExecuteCount(eggInfo),
                    EggInfoParser.getThemeExecuteProba(eggInfo), EggInfoParser.getWeatherTypes(eggInfo), EggInfoParser.getWeatherDuration(eggInfo),
                    EggInfoParser.getWeatherExecuteCount(eggInfo), EggInfoParser.getWeatherExecuteProba(eggInfo));
        }
    }

    /**
     * Runs three passes over all stored eggs: remove duplicates, delete stray files, then
     * re-download missing or damaged zips. With no stored eggs it returns before touching any
     * file.
     */
    void refreshEggs()  {

        List eggList = database.queryAllEggs();
        List filterList = null;

        if (!eggList.isEmpty()) {
            filterList = new ArrayList(0);
            for (EggRecord eggDesc : (List<EggRecord>) eggList) {
                // Two records are duplicates when their trimmed URL and MD5 match ignoring case;
                // only the first kept. For example, eggs 7 and 9 with the same URL and MD5 leave
                // only 7, so the zip is downloaded once.
                if (filterList.isEmpty()) {
                    filterList.add(eggDesc);
                } else {
                    boolean needAdd = true;
                    for (EggRecord egg : (List<EggRecord>) filterList) {
                        if ((eggDesc.apkUrl.trim().equalsIgnoreCase(egg.apkUrl.trim())) && (eggDesc.apkMd5.trim().equalsIgnoreCase(egg.apkMd5.trim())))
                            needAdd = false;
                    }
                    if (needAdd)
                        filterList.add(eggDesc);
                }
            }


            String appPath = getEggDir();
            if (appPath != null) {
                File appDir = new File(appPath);
                String[] subFiles;
                File subFile;
                // list() returns null when the path is not a readable directory, which skips
                // cleanup.
                if (appDir.exists() && (subFiles = appDir.list()) != null) {
                    for (String subFileName : subFiles) {
                        boolean needDelete = true;
                        for (EggRecord egg : (List<EggRecord>) filterList) {
                            // A file survives only if its name equals some kept egg's MD5-of-URL
                            // zip name, ignoring case.
                            if (subFileName.equalsIgnoreCase(getEggZipName(egg.apkUrl)))
                                needDelete = false;
                        }
                        if (needDelete) {
                            subFile = new File(appPath + File.separator + subFileName);
                            // Only plain files are deleted; subdirectories stay.
                            if ((subFile.exists() && (subFile.isFile())))
                                subFile.delete();
                        }
                    }

                }
            }

            for (EggRecord egg : (List<EggRecord>) filterList) {
                // A missing file or an MD5 mismatch both lead to deleting any stale file and
                // downloading it again.
                if (!isEggFileValid(egg.apkUrl, egg.apkMd5)) {
                    deleteEggFile(egg.apkUrl);
                    downloadEgg(egg.apkUrl, egg.apkMd5, egg.id);
                }
            }
        }
    }


    /**
     * 下载蛋
     * @param apkUrl
     * @param md5
     * @param id
     */
    private void downloadEgg(final String apkUrl, final String md5, final int id)  {
        QRomLog.d(TAG, "ready downloadling egg ========");
        // Both URL and MD5 are required, because the listener needs the MD5 to verify the finished
        // file.
        if ((FileUtils.isEmpty(apkUrl)) || (FileUtils.isEmpty(md5))) {
            QRomLog.w(TAG, "egg info is not complete! ");
            return;
        }
        final String fileName = getEggZipName(apkUrl);
        if (fileName == null) {
            QRomLog.w(TAG, "egg filename is null! ");
            return;
        }

        // The download runs silently into the egg directory under the hashed zip name, which is
        // the name getEggFilePath later looks up.
        DownloadTask task = new DownloadTask();
        task.setUrl(apkUrl);
        task.setFileName(fileName);
        task.setShowNotification(false);
        task.setSaveDir(getEggDir());
        task.setVisible(false);

        DownloadTaskManager.getInstance(appContext).startDownload(null, task, false, new EggDownloadListener(this, apkUrl, md5, id));
    }

    /**
     * 蛋合法性验证
     * @param eggInfo
     * @return
     */
    private static boolean isValidEgg(EggInfo eggInfo) {
        // Checks a non-null egg, a valid URL, a non-empty MD5 and a trigger, then applies rules
        // per trigger type. Trigger types other than time, theme and weather pass with only these
        // common checks.
        if (eggInfo == null) {
            QRomLog.e(TAG, "validate egginfo is null");
            return false;
        }
        if ((eggInfo.sApkUrl == null) || (!URLUtil.isValidUrl(eggInfo.getSApkUrl()))) {
            QRomLog.e(TAG, "validate egginfo url is invaliable : " + eggInfo.getSApkUrl() + " egg id is: " + eggInfo.iId);
            return false;
        }
        if (FileUtils.isEmpty(eggInfo.sApkMd5)) {
            QRomLog.e(TAG, "validate egginfo url md5 value is null");
            return false;
        }

        TriggerEvent te = eggInfo.getStTriggerEvent();


        if (te == null) {
            QRomLog.e(TAG, "validate egginfo triggertype is null. egg id is: " + eggInfo.iId);
            return false;
        }

        int type = te.getITriggerType();
        // A time trigger needs at least one section, each ending after it starts, plus execute
        // count, probability and duration all above zero.
        if (type == ETriggerType.ETT_TIME.value()) {
            QRomLog.d(TAG, "egg type is BUSINESS");
            String str = EggInfoParser.getTimeSections(eggInfo);
            List times = EggInfoParser.parseTimeSections(str);
            if (times.isEmpty()) {
                QRomLog.e(TAG, "egginfo must be indicate TimeSection egg id is: " + eggInfo.iId);
            return false;
            }
            for (Iterator localIterator2 = times.iterator(); localIterator2.hasNext();) {
                TimeSection ets = (TimeSection)localIterator2.next();
                // Equal times are rejected too; for example, start 1000 and end 1000 fails.
                if (ets.uiTimeEnd <= ets.uiTimeStart) {
                    QRomLog.e(TAG, "END TIME  must be later than START TIME" + "END: " + new Date(ets.uiTimeEnd)
                    + "START: " + new Date(ets.uiTimeStart) + " egg id is: " + eggInfo.iId);
                    return false;
                }
            }

            int iExecuteCount = EggInfoParser.getTimeExecuteCount(eggInfo);
            if (iExecuteCount <= 0) {
                QRomLog.e(TAG, "egginfo must indicate execute count, and this egg execute count is: " + iExecuteCount + " egg id is: "
                + eggInfo.iId);
                return false;
            }

            int iExecuteProba = EggInfoParser.getTimeExecuteProba(eggInfo);
            if (iExecuteProba <= 0) {
            QRomLog.e(TAG, "egginfo must indicate execute proba, and this egg execute proba is: " + iExecuteProba + " egg id is: "
                + eggInfo.iId);
                return false;
            }
        int durationCount = EggInfoParser.getTimeDuration(eggInfo);
            if (durationCount <= 0) {
                QRomLog.e(TAG, "egginfo must indicate duration, and this egg duration is: " + durationCount + " egg id is: "
                 + eggInfo.iId);
                return false;
            }
        } else if (type == ETriggerType.ETT_THEME.value()) {
            QRomLog.d(TAG, "egg type is THEME");
        String str = EggInfoParser.getThemeIds(eggInfo);
        List themes = EggInfoParser.parseThemeIds(str);
            if (themes.isEmpty()) {
                QRomLog.e(TAG, "egginfo must indicate THEME IDS, and this egg Theme ids is NULL egg id is: " + eggInfo.iId);
                return false;
            }
            int durationCount = EggInfoParser.getThemeDuration(eggInfo);
            if (durationCount <= 0) {
                QRomLog.e(TAG, "egginfo must indicate duration, and this egg duration is: " +  durationCount + " egg id is: "
                 + eggInfo.iId);
                return false;
            }
        }  else if (type == ETriggerType.ETT_WEATHER.value()) {
            QRomLog.d(TAG, "egg type is WEATHER");
            String str = EggInfoParser.getWeatherTypes(eggInfo);
            List weathers = EggInfoParser.parseWeatherTypes(str);
            if (weathers.isEmpty()) {
                QRomLog.e(TAG, "egginfo must indicate WEATHER type, and this egg WEATHER types is NULL egg id is: " + eggInfo.iId);
                return false;
            }

            int durationCount = EggInfoParser.getWeatherDuration(eggInfo);
            if (durationCount <= 0) {
                QRomLog.e(TAG, "egginfo must indicate duration, and this egg duration is: " + durationCount + " egg id is: "
                 + eggInfo.iId);
                return false;
            }
        }
        return true;
    }

    /**
     * Used as the download save directory and as the directory that refreshEggs and
     * EggCacheCleaner scan.
     */
    static String getEggDir() {
        return NetworkStatus.getStorageDir("easter_eggs/").getAbsolutePath();
    }

    /**
     * Returns the directory plus separator plus zip name, or null when the URL is empty or no hash
     * is produced.
     */
    private static String getEggFilePath(String str) {
        String file = getEggZipName(str);
        if (!FileUtils.isEmpty(file)) {
            return NetworkStatus.getStorageDir("easter_eggs").getAbsolutePath() + File.separator + file;
        }
        return null;
    }

    /**
     * The name is the MD5 of the URL plus ".zip", so the same URL always maps to the same file; it
     * is null for an empty URL.
     */
    static String getEggZipName(String str) {
        String file = null;
        if (!FileUtils.isEmpty(str)) {
            file = FileUtils.getStringMd5(str);
            if (file != null) {
                file = file + ".zip";
            }
        }
        return file;
    }

    /**
     * Queues EggPlayTask on the worker, or runs it at once when already on the worker.
     */
    private void postPlayTask(long delay) {
        runDelayed(new EggPlayTask(this), 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QRomLog.d(TAG, "receiver CMD");
        DevicePerformance.isHighPerformanceDevice();
        if (UPDATE_EASTEREGG_ACTION.equals(intent.getAction())) {
            // An update broadcast starts a new request for egg info.
            new EggWupHandler(this, appContext).requestEggInfo();
        } else {
            // time, theme or weather may have changed (TIME_TICK, THEME_CHANGED)
            runOnWorker(new EggTriggerTask(this));
        }
    }

    /**
     * Returns every stored egg record, without the duplicate filtering that refreshEggs applies.
     */
    final List queryEggs() {
        return database.queryAllEggs();
    }

    final boolean isPlaying() {
        return playState == 1;
    }

    /**
     * On the worker: loads the egg's package and plays it over the home screen; the egg is pending
     * until stop() records it.
     */
    final void playEgg(final EggRecord egg) {
        // Returns with no state change if the package cannot be loaded or no Launcher exists.
        // Otherwise the egg becomes pending before the UI work is posted.
        final PackageEasterEgg loaded = PackageEasterEgg.load(getEggFilePath(egg.apkUrl));
        final Launcher launcher = Launcher.getInstance();
        if (loaded == null || launcher == null) {
            return;
        }
        synchronized (this) {
            pendingEggs.add(egg);
        }
        // Set before the UI runnable runs, so isPlaying is true as soon as the play is scheduled.
        playState = 1;
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SafeEasterEgg wrapper logs exceptions from package code instead of throwing
                // them. Resources, stage and callback are set before play receives the trigger
                // type and duration.
                player = new SafeEasterEgg(loaded, appContext.getResources());
                player.setResource(appContext.getResources());
                player.setEasterEggStage(new EggStage(launcher));
                player.setCallback(new EggPlayCallback(EasterEggManager.this));
                player.play(egg.triggerType, egg.duration);
            }
        });
    }

    /**
     * Increments the count, stamps the current time in milliseconds and saves both, then empties
     * the whole pending list, not just this record.
     */
    void recordPlay(EggRecord eggRecord) {
        if (eggRecord != null) {
            eggRecord.playCount += 1;
            eggRecord.lastPlayTime = System.currentTimeMillis();
            database.updatePlayRecord(eggRecord.id, eggRecord.playCount, eggRecord.lastPlayTime);
            clearPending();
        }
    }

    private void removeEgg(int id) {
        deleteEggFile(database.getApkUrl(id));
    }


    /**
     * Returns true only when a file existed and was deleted; a missing file or a failed delete
     * gives false.
     */
    static boolean deleteEggFile(String url){
        if (!eggFileExists(url))
            return false;
        String file = getEggFilePath(url);
        if (file != null) {
            File eggFile = new File(file);
            if ((eggFile.exists()) && (eggFile.isFile()))
                return eggFile.delete();
        }
        return false;
    }

    /**
     * 下载彩蛋验证
     * @param url
     * @param md5
     * @return
     */
    static boolean isEggFileValid(String url, String md5) {
        // True only when the file exists and its MD5 equals the expected value after trimming,
        // ignoring case.
        String file;
        boolean result = eggFileExists(url);
        if (result) {
            QRomLog.d(TAG, "");
            file = FileUtils.getFileMd5(getEggFilePath(url));
            if (md5.trim().equalsIgnoreCase(file))
                return true;
            result = false;
        }
        return result;
    }

    private static boolean eggFileExists(String url) {
        boolean isExist = false;
        if (!FileUtils.isEmpty(url)) {
            String fileName = getEggZipName(url);
            if (fileName != null) {
                String filePath = getEggFilePath(url);
                if (filePath != null) {
                    File eggFile = new File(filePath);
                    if ((eggFile.exists()) && (eggFile.isFile())) {
                        isExist = true;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * 是否允许彩蛋
     * @return
     */
    synchronized final boolean isPlayEnabled() {
        // The switch "launcher"/"is_play_easter_egg" decides, falling back to the customized
        // default, which itself falls back to true.
        if (playEnabledCache == -1) {
            playEnabledCache = SwitchConfig.getBoolean("launcher", "is_play_easter_egg", FunctionConfig.getBoolean(appContext,
                    "customized_bool_easter_egg_default", true)) ? 1 : 0;
        }
        return playEnabledCache == 1;
    }

    /**
     * Only the first pending egg is returned, even if playEgg has added more than one.
     */
    final synchronized EggRecord getPendingEgg() {
        if (pendingEggs != null && !pendingEggs.isEmpty()) {
            return ((EggRecord) pendingEggs.get(0));
        }
        return null;
    }

    private synchronized void clearPending() {
        if (pendingEggs != null && !pendingEggs.isEmpty()) {
            pendingEggs.clear();
        }
    }

    /**
     * Deletes files but not database rows, so the next refreshEggs downloads the eggs again.
     */
    public final void cleanEggCache() {
        runOnWorker(new EggCacheCleaner(this));
    }
}
