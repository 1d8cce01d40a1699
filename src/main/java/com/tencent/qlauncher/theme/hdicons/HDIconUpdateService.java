package com.tencent.qlauncher.theme.hdicons;

import OPT.AppIconInfo;
import OPT.HDIconRsp;

import android.app.IntentService;
import android.content.Intent;

import com.qq.a.a.Struct;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Receives the answer to an HD-icon query (ThemeNetworkHandler's request 103) with the theme id
 * and the source that asked. A null answer means the query failed. Each icon of the answer is
 * stored for that theme (HdIconManager.getIconFile), and the desktop is told which packages got
 * one (ACTION_HD_ICON_DOWNLOAD_COMPLETED) so that it draws their icons again.
 */
public class HDIconUpdateService extends IntentService {

    public HDIconUpdateService() {
        super("HDIconUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT".equals(intent.getAction())) {
            return;
        }
        byte[] results = intent.getByteArrayExtra("HDIconUpdateService.KEY.ICON_RESULTS");
        int themeId = intent.getIntExtra("HDIconUpdateService.KEY.THEME_ID", -1);
        Struct rsp = WupUtils.parseResponse(results, "stHDIconRsp", "utf-8");
        if (!(rsp instanceof HDIconRsp) || ((HDIconRsp) rsp).getVIconInfo() == null) {
            QRomLog.d("HDIconUpdateService", "hd icon query for theme " + themeId + " failed");
            return;
        }
        ArrayList<String> packages = new ArrayList<String>();
        for (Object o : ((HDIconRsp) rsp).getVIconInfo()) {
            AppIconInfo info = (AppIconInfo) o;
            if (info.eIconType != 1 || info.vIconData == null || info.vIconData.length == 0) {
                continue;
            }
            File file = HdIconManager.getIconFile(this, themeId, info.sPackageName, info.sClassName);
            if (write(file, info.vIconData) && !packages.contains(info.sPackageName)) {
                packages.add(info.sPackageName);
            }
        }
        if (!packages.isEmpty()) {
            Intent done = new Intent(Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED);
            done.setPackage(getPackageName());
            done.putExtra("Launcher.EXTRA_PACKAGE_LIST", packages.toArray(new String[packages.size()]));
            sendBroadcast(done);
        }
    }

    private static boolean write(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
