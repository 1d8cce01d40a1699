/*
 * Watches one egg download started by downloadEgg and keeps the downloaded file only when its MD5
 * matches the value given to the constructor. On a match it reports a statistics event with the
 * egg id. A mismatch or a failed download deletes the file, so the next refreshEggs sees it
 * missing and downloads again.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.tms.engine.statistics.UserStatAction;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.log.QRomLog;

final class EggDownloadListener implements DownloadTaskListener {
    final EasterEggManager manager;
    final String apkUrl;
    final String md5;
    final int eggId;

    public EggDownloadListener(EasterEggManager easterEggManager, String apkUrl, String md5, int eggId) {
        this.manager = easterEggManager;
        this.apkUrl = apkUrl;
        this.md5 = md5;
        this.eggId = eggId;
    }

    public final void onTaskStateChanged(DownloadTask task) {
        if (task != null) {
            // On status 3 the saved file is checked with isEggFileValid; the return that follows
            // stops the failure branch below from also running.
            if (task.getStatus() == 3) {
                QRomLog.d(com.tencent.qlauncher.easteregg.EasterEggManager.TAG, "download success, start to validate apk");
                if (com.tencent.qlauncher.easteregg.EasterEggManager.isEggFileValid(apkUrl, md5)) {
                    UserStatAction.reportEvent("QLAUNCHER_WIFI_RECORD_543", String.valueOf(eggId));
                    QRomLog.d(com.tencent.qlauncher.easteregg.EasterEggManager.TAG, "downloaded apk is correct, url: " + apkUrl + " file: "
                            + com.tencent.qlauncher.easteregg.EasterEggManager.getEggZipName(apkUrl));
                } else {
                    QRomLog.d(com.tencent.qlauncher.easteregg.EasterEggManager.TAG, "downloaded apk is error");
                    com.tencent.qlauncher.easteregg.EasterEggManager.deleteEggFile(apkUrl);
                }
                return;
            }
            // Statuses 4 and 5 delete any file at the egg path; every other status is ignored.
            if ((task.getStatus() == 4) || (task.getStatus() == 5)) {
                QRomLog.d(com.tencent.qlauncher.easteregg.EasterEggManager.TAG, "download failure");
                com.tencent.qlauncher.easteregg.EasterEggManager.deleteEggFile(apkUrl);
            }
        }
    }
}
