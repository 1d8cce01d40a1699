/*
 * Provides the pinyin data files. It resolves a resource file on external storage, creating its
 * folders when storage is mounted. It also copies four dictionary text files from the app's assets
 * into locations resolved by RemoteFileHelper, skipping any file that already exists.
 */
package com.tencent.tms.qube.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.tms.customized.PublicBuildInfo;
import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.tms.remote.config.RemoteFileHelper;

import java.io.File;

public final class PinyinResources {
  public static File getResourceFile() {
    // Directories are created only while external storage is mounted, but the File is returned
    // either way, so it may point into a missing folder.
    File file = new File(Environment.getExternalStorageDirectory(), getResourceDirPath() + "Resource.irf");
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File parentFile = file.getParentFile();
      if (!parentFile.exists()) {
        parentFile.mkdirs();
      }
    }
    return file;
  }

  public static String getResourceDirPath() {
    // Both branches name the same folder, because java.io.File collapses the repeated slash when
    // the resource path is built.
    return TextUtils.equals(PackageNameConfig.getResourceDirPath(), PublicBuildInfo.getTrunkOriginalPackageName())
        ? "/tencent/.yiya/" : "/tencent/.yiya//";
  }

  public static void copyAllResources(Context context) {
    copyResourceIfMissing(context, "pinyin.txt");
    copyResourceIfMissing(context, "baijiaxing.txt");
    copyResourceIfMissing(context, "duoyinzi.txt");
    copyResourceIfMissing(context, "pinyin_dic.txt");
  }

  private static void copyResourceIfMissing(Context context, String filename) {
    File file = RemoteFileHelper.getFile(context, "/yiya/" + filename);
    if (!file.exists()) {
      // substring(1) drops the leading slash, so the asset path becomes yiya/<filename> while the
      // destination lookup keeps /yiya/<filename>.
      RemoteFileHelper.copyAsset(context, "/yiya/".substring(1) + filename, file);
    }
  }
}
