/*
 * Collects event timestamps in memory, appends them to a per-version binary file, and later reads
 * every such file back to send it as a statistics report. recordEvent fills the in-memory map,
 * saveRecords flushes it into statistics_83.bat and clears it, and reportRecords loads each
 * statistics file, adds a configuration snapshot to the current-version file and sends one request
 * per file. It does this only when the network is up and the remind interval has passed. The file
 * is a flat stream of big-endian ints: -1 starts a block, the int after a -1 is an event key, and
 * the ints after that are its values.
 */
package com.tencent.yiya.manager;

import TIRI.YiyaReportInfo;
import TIRI.YiyaStatInfo;
import TIRI.YiyaUserBase;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.tencent.tms.util.SystemStateUtil;
import com.tencent.tms.qlauncher.compatibility.DeviceStateHelper;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.remote.util.IoUtils;
import com.tencent.yiya.data.WupEventDispatcher;
import com.tencent.yiya.data.YiyaRequestFactory;

import qrom.component.log.QRomLog;

public final class StatisticsReporter {
    public static final String TAG = StatisticsReporter.class.getSimpleName();
    /**
     * Maps each event id to the times it occurred, in seconds since the epoch; recordEvent fills
     * it and saveRecords empties it.
     */
    private SparseArray<List<Integer>> records = new SparseArray(5);

    public final void recordEvent(int id) {
        // Stores the current time truncated to whole seconds as an int, so each entry takes four
        // bytes in the file.
        getOrCreateList(this.records, id).add(Integer.valueOf(((int) (System.currentTimeMillis() / 1000))));
    }

    public final void saveRecords(Context context) {
        SparseArray<List<Integer>> sparseArray = this.records;
        long currentTimeMillis = System.currentTimeMillis();
        // Always writes to the version 83 file, which reportRecords treats as the current version.
        File file = IoUtils.getDataFile(context, "/yiya/statistics_83.bat");
        int size = sparseArray.size();
        // With no recorded keys nothing is written and only the timing log runs.
        if (size > 0) {
            DataOutputStream dataOutputStream = null;
            try {
                // Opens in append mode, so each save adds a new block after the earlier ones
                // instead of replacing them; loadRecords merges values of the same key across
                // blocks.
                dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
                // Layout: -1, then for each key: key, its values, -1
                dataOutputStream.writeInt(-1);
                for (int i = 0; i < size; i++) {
                    int keyAt = sparseArray.keyAt(i);
                    List<Integer> list = (List) sparseArray.valueAt(i);
                    int size2 = list.size();
                    // Keys with empty lists are skipped. Example: records {5: [100, 200]} append
                    // the ints -1, 5, 100, 200, -1. A stored value of -1 would be read back as a
                    // separator, so values must never be -1.
                    if (size2 > 0) {
                        dataOutputStream.writeInt(keyAt);
                        for (int i2 = 0; i2 < size2; i2++) {
                            dataOutputStream.writeInt(((Integer) list.get(i2)).intValue());
                        }
                        dataOutputStream.writeInt(-1);
                    }
                }
                dataOutputStream.flush();
            } catch (Exception e) {
                QRomLog.w(TAG, e.getMessage());
            } finally {
                IoUtils.closeStreams(null, dataOutputStream);
                // Clearing in finally drops the in-memory records even when writing failed, so
                // they are not written again on a later save.
                sparseArray.clear();
            }
        }
        QRomLog.d(TAG, "saveData spend " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
    }

    /**
     * Sends nothing unless the network is available and the statistics remind interval has passed.
     * The remind time is updated before any file is read, so the next pass waits a full interval
     * however this one ends. Files are not deleted here.
     */
    public static void reportRecords(YiyaManager yiyaManager) {
        Context context = yiyaManager.context;
        if (NetworkTypeUtil.isNetworkAvailable(context)) {
            YiyaConfigManager configManager = AppContextHolder.getInstance().getConfigManager();
            if (configManager.isRemindDue("yiya_statistcs_last_remind")) {
                configManager.updateRemindTime("yiya_statistcs_last_remind");
                File[] listStatisticsFiles = listStatisticsFiles(context);
                // File.listFiles gives null when the directory does not exist or cannot be listed;
                // that case is handled like no files.
                if (listStatisticsFiles != null && listStatisticsFiles.length != 0) {
                    for (File file : listStatisticsFiles) {
                        if (file.exists() && file.isFile() && file.length() != 0) {
                            SparseArray loadRecords = loadRecords(file);
                            int size = loadRecords.size();
                            if (size != 0) {
                                String name = file.getName();
                                int intValue;
                                // The prefix "statistics_" is 11 characters, so
                                // "statistics_83.bat" yields the substring "83" and version 83. A
                                // name that does not parse is logged and that file is skipped.
                                try {
                                    // File names look like "statistics_<version>.bat"
                                    intValue = Integer.valueOf(name.substring(11, name.indexOf(".bat"))).intValue();
                                } catch (Exception e) {
                                    QRomLog.e(TAG, e);
                                    continue;
                                }
                                // Only the current-version file gets the configuration snapshot,
                                // and size is read again because the snapshot adds keys.
                                if (83 == intValue) {
                                    appendConfigRecords(configManager, loadRecords);
                                    size = loadRecords.size();
                                }
                                YiyaReportInfo yiyaReportInfo = new YiyaReportInfo();
                                yiyaReportInfo.iVersion = intValue;
                                yiyaReportInfo.stUserBase = buildUserBase(yiyaManager);
                                yiyaReportInfo.vtStatInfo = new ArrayList(size);
                                for (intValue = 0; intValue < size; intValue++) {
                                    // Every list in the map is an ArrayList, created by
                                    // getOrCreateList or appendConfigRecords, so the cast holds.
                                    YiyaStatInfo yiyaStatInfo = new YiyaStatInfo(loadRecords.keyAt(intValue), (ArrayList) loadRecords.valueAt(intValue));
                                    yiyaReportInfo.vtStatInfo.add(yiyaStatInfo);
                                }
                                QRomLog.d(TAG, yiyaReportInfo.toString());
                                // One request of type 13 is sent for each file that yielded at
                                // least one key.
                                yiyaManager.sendRequest(13, YiyaRequestFactory.buildReportStat(yiyaReportInfo));
                            }
                        }
                    }
                }
            }
        }
    }

    // Adds a snapshot of the current configuration switches to the records
    private static void appendConfigRecords(YiyaConfigManager configManager, SparseArray sparseArray) {
        // Each switch is recorded as one of two keys chosen by its state, for example 63 when the
        // assistant switch is on and 64 when it is off. All of those keys share this single list
        // holding the current time in seconds.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(Integer.valueOf((int) (System.currentTimeMillis() / 1000)));
        // SparseArray.append replaces any list already stored under the same key, so a snapshot
        // entry takes the place of recorded values with an equal key.
        sparseArray.append(YiyaConfigManager.isAssistantSwitchOn() ? 63 : 64, arrayList);
        // The TTS switch is reported only when the TTS resource file is complete.
        if (TtsManager.isTtsResourceReady()) {
            sparseArray.append(YiyaConfigManager.isTtsSwitchOn() ? 66 : 67, arrayList);
        }
        sparseArray.append(YiyaConfigManager.isQuickLaunchOn() ? 72 : 73, arrayList);
        ArrayList usageList = new ArrayList(1);
        // Keys 84 and 85 carry totals instead of a timestamp: usage and listening time converted
        // from milliseconds to whole seconds, e.g. 125400 ms becomes 125.
        usageList.add(Integer.valueOf(YiyaConfigManager.getTotalUsageMillis() / 1000));
        sparseArray.append(84, usageList);
        ArrayList listenList = new ArrayList(1);
        listenList.add(Integer.valueOf(YiyaConfigManager.getTotalListenMillis() / 1000));
        sparseArray.append(85, listenList);
        // An empty user account selects key 86, a non-empty one key 87.
        sparseArray.append(TextUtils.isEmpty(YiyaConfigManager.getUserAccount()) ? 86 : 87, arrayList);
        sparseArray.append(YiyaConfigManager.isPushOn() ? 88 : 89, arrayList);
    }

    /**
     * Parses a statistics file into a map from key to values. Example: the ints -1, 5, 100, 200,
     * -1, 7, 300 give {5: [100, 200], 7: [300]}, and a later block with key 5 adds to the same
     * list.
     */
    private static SparseArray<List<Integer>> loadRecords(File file) {
        long currentTimeMillis = System.currentTimeMillis();
        SparseArray<List<Integer>> sparseArray = new SparseArray();
        // Holds the key of the current block; it starts at -2 until a key is read.
        int i2 = -2;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // A value following -1 is a key; the values after it belong to that key
            boolean z = true;
            // Reads until the stream reports no more bytes. A truncated last int throws, but the
            // exception is caught and the map read so far is still returned.
            while (dataInputStream.available() > 0) {
                int i = dataInputStream.readInt();
                if (i == -1) {
                    z = true;
                } else if (z) {
                    z = false;
                    i2 = i;
                } else {
                    getOrCreateList(sparseArray, i2).add(Integer.valueOf(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeStreams(dataInputStream, null);
        }
        QRomLog.d(TAG, "loadData spend " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        return sparseArray;
    }

    /**
     * Fills the device description sent with each report. A null IMEI becomes an empty string, and
     * the resolution is width and height joined by "*", e.g. "720*1280".
     */
    private static YiyaUserBase buildUserBase(YiyaManager yiyaManager) {
        Context context = yiyaManager.context;
        YiyaUserBase yiyaUserBase = new YiyaUserBase();
        String imei = DeviceStateHelper.getImei(context);
        if (imei == null) {
            imei = "";
        }
        yiyaUserBase.sIMEI = imei;
        yiyaUserBase.sGUID = yiyaManager.getCurrentSession();
        yiyaUserBase.sModelNumber = SystemStateUtil.getModelNumber();
        yiyaUserBase.sSystemVersion = NetworkTypeUtil.getSystemVersion();
        yiyaUserBase.sQUA = WupEventDispatcher.getInstance().getQua(yiyaManager.context);
        yiyaUserBase.sResolution = ScreenUtil.getInstance(yiyaManager.context).getScreenWidth() + "*"
                + ScreenUtil.getInstance(yiyaManager.context).getScreenHeight();
        return yiyaUserBase;
    }

    /**
     * Returns the list stored under the key, creating and storing an empty ArrayList on first use
     * so callers can add to the result directly.
     */
    private static ArrayList getOrCreateList(SparseArray<List<Integer>> sparseArray, int i) {
        ArrayList arrayList = (ArrayList) sparseArray.get(i);
        if (arrayList != null) {
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList(1);
        sparseArray.append(i, arrayList2);
        return arrayList2;
    }

    /**
     * Lists the statistics files in the yiya data directory through StatisticsFileFilter.
     */
    private static File[] listStatisticsFiles(Context context) {
        return IoUtils.getDataFile(context, "/yiya/").listFiles(new StatisticsFileFilter());
    }

    /**
     * Deletes the file for the given version, e.g. 83 gives statistics_83.bat; the result of the
     * delete is ignored.
     */
    public static void deleteStatisticsFile(Context context, int i) {
        String str = "statistics_" + String.valueOf(i) + ".bat";
        File file = IoUtils.getDataFile(context, "/yiya/" + str);
        if (file != null) {
            file.delete();
        }
    }
}
