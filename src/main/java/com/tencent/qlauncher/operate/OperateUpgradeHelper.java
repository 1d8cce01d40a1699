/*
 * Rewrites the stored icon addresses of operate messages as a database upgrade step. upgrade reads
 * the stored messages through OptMsgDb and compares each message's package, class and type with
 * the rows of ICONS. A message that matches a row gets that row's icon file joined to ICON_BASE.
 * Only the changed messages are written back, in one updateAll call. The single instance keeps the
 * application context.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;

import com.tencent.qlauncher.operate.model.OperateItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Database upgrade step for the stored operate messages: the messages of known package, class and
 * type combinations get the icon addresses of this version.
 */
public final class OperateUpgradeHelper {
    /**
     * Prefix for the icon address; the fourth column of a matching ICONS row is appended to it
     * unchanged.
     */
    private static final String ICON_BASE = "http://img.launcher.example/trom_s/qlauncher_lite/operate/";

    /** package, class, type, icon file */
    private static final String[][] ICONS = {
        { "com.tencent.qqpim", "com.tencent.qqpim.ui.QQPimAndroid", "1", "launcher_theme_ic_app_qqpim.png" },
        { "com.qiyi.video", "com.qiyi.video.WelcomeActivity", "1", "launcher_theme_ic_app_qiyi.png" },
        { "com.suning.mobile.ebuy", "com.suning.mobile.ebuy.host.initial.InitialActivty", "1", "launcher_theme_ic_app_suning_ebuy.png" },
        { "com.tencent.reading", "com.tencent.reading.activity.SplashActivity", "1", "launcher_theme_ic_app_qqreading.png" },
        { "com.tencent.qqpimsecure", "com.tencent.qqpimsecure.GarbageClean", "3", "launcher_theme_ic_app_qqpimsecure_clean.png" },
        { "com.tencent.qqpimsecure", "com.tencent.qqpimsecure.FreeWifi", "3", "launcher_theme_ic_app_qqpimsecure_wifi.png" },
        { "com.tencent.qqpimsecure", "com.tencent.qqpimsecure.Payment", "3", "launcher_theme_ic_app_qqpimsecure_payment.png" },
        { "com.tencent.qqpimsecure", "com.tencent.qqpimsecure.SpaceManager", "3", "launcher_theme_ic_app_qqpimsecure_space_manager.png" },
        { "com.kingroot.kinguser", "com.kingroot.kinguser.AutoStartMgr", "3", "launcher_theme_ic_app_qqpimsecure_process_manager.png" },
        { "com.tencent.mtt", "com.tencent.mtt.Fiction", "3", "launcher_theme_ic_app_qqbrowser_fiction.png" },
    };

    private static OperateUpgradeHelper instance;
    private final Context context;

    private OperateUpgradeHelper(Context context) {
        // The application context lets the singleton outlive the caller's activity without holding
        // it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls share one instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized OperateUpgradeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OperateUpgradeHelper(context);
        }
        return instance;
    }

    /** Rewrites the icon address of each matching stored message; the first matching entry wins. */
    public final void upgrade() {
        // Queried with empty column and value arrays; a null or empty result ends the upgrade with
        // nothing written.
        List msgs = OptMsgDb.queryByColumns(context, new String[0], new String[0]);
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        List changed = new ArrayList();
        Iterator it = msgs.iterator();
        while (it.hasNext()) {
            OperateItem msg = (OperateItem) it.next();
            // Linear scan of ICONS; the break after the first row whose first three columns match
            // means a message is added to changed at most once.
            for (int i = 0; i < ICONS.length; i++) {
                String[] entry = ICONS[i];
                // equals is called on the constants, so a message with a null package or class
                // name simply does not match; the type column is text and is parsed for each
                // comparison.
                if (entry[0].equals(msg.getPkgName()) && entry[1].equals(msg.getClassName())
                        && Integer.parseInt(entry[2]) == msg.getType()) {
                    msg.setIconUrl(ICON_BASE + entry[3]);
                    changed.add(msg);
                    break;
                }
            }
        }
        // When no message matched, the database is not written.
        if (!changed.isEmpty()) {
            OptMsgDb.updateAll(context, changed);
        }
    }
}
