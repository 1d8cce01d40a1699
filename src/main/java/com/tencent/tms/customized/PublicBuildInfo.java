/*
 * Reads build values from the asset build_config.ini and caches them in static fields. Each getter
 * reloads the whole file while its own field is empty, so a key absent from the file triggers a
 * reload on every call. A successful load sets all six fields at once. getAppVn joins the version
 * and the day, and getAppUiBuildVersionInt parses that join, falling back to the package
 * versionCode.
 */
package com.tencent.tms.customized;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.remote.config.PackageNameConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PublicBuildInfo {
	private static String quaSnFlag = null;
	private static String appSnVer = null;
	private static String appSnPublishType = null;
	private static String appVnDay = null;
	private static String appVn = null;

	private static String defaultLc = null;
	private static String defaultLcid = null;

	public static String getAppVn(Context context) {
		if (FileUtils.isEmpty(appVn)) {
			// For example, a version of "5" and a day of "12" give "512". Null parts join as the
			// text "null", which is not empty, so it stays cached.
			appVn = getAppSnVer(context) + getAppVnDay(context);
		}
		return appVn;
	}

	public static int getAppUiBuildVersionInt(Context context) {
		int versionUi = 0;
		try {
			// Text that does not parse in base 10 throws here and falls back to versionCode; if
			// that lookup also fails, 0 is returned.
			versionUi = Integer.valueOf(PublicBuildInfo.getAppVn(context), 10);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				versionUi = PackageUtil.getPackageInfo(context,context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		return versionUi;
	}

	public static String getTrunkOriginalPackageName() {
		return PackageNameConfig.getOriginalPackageName();
	}


	public static String getAppVnDay(Context context) {
		if (FileUtils.isEmpty(appVnDay)) {
			loadConfigInfo(context);
		}
		return appVnDay;
	}

	public static String getQuaSnFlg(Context context) {
		if (FileUtils.isEmpty(quaSnFlag)) {
			loadConfigInfo(context);
		}
		return quaSnFlag;
	}

	public static String getAppSnPublishType(Context context) {
		if (FileUtils.isEmpty(appSnPublishType)) {
			loadConfigInfo(context);
		}
		return appSnPublishType;
	}

	public static String getAppSnVer(Context context) {
		if (FileUtils.isEmpty(appSnVer)) {
			loadConfigInfo(context);
		}
		return appSnVer;
	}

	public static String getDefaultLc(Context context) {
		if (FileUtils.isEmpty(defaultLc)) {
			loadConfigInfo(context);
		}
		return defaultLc;
	}

	public static String getDefaultLcid(Context context) {
		if (FileUtils.isEmpty(defaultLcid)) {
			loadConfigInfo(context);
		}
		return defaultLcid;
	}

	public static boolean loadConfigInfo(Context context) {
		// The stream is null when the asset cannot be opened; openAssetsInput has already printed
		// the IOException.
		InputStream ins = openAssetsInput(context, "build_config.ini");
		if (null == ins) {
			return false;
		}
		return loadProperties(ins);
	}

	public static InputStream openAssetsInput(Context context, String strFile) {
		InputStream ins = null;
		try {
			ins = context.getAssets().open(strFile, AssetManager.ACCESS_STREAMING);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ins;
	}

	/**
	 * Keys that are absent from the file leave their fields null. A load failure resets all six
	 * fields and returns false, and the stream is closed on both paths.
	 */
	private static boolean loadProperties(InputStream inputstream) {
		try {
			Properties pro = new Properties();
			pro.load(inputstream);
			quaSnFlag = pro.getProperty("BUILD_APP_SN_FLG");
			appSnVer = pro.getProperty("BUILD_APP_SN_VER");
			appSnPublishType = pro.getProperty("BUILD_APP_SN_PUBLISH_TYPE");
			appVnDay = pro.getProperty("BUILD_APP_VN_DAY");
			defaultLc = pro.getProperty("LC");
			defaultLcid = pro.getProperty("LCID");
			return true;
		} catch (Exception e) {
			quaSnFlag = null;
			appSnVer = null;
			appSnPublishType = null;
			appVnDay = null;
			defaultLc = null;
			defaultLcid = null;
		} finally {
			if (null != inputstream) {
				try {
					inputstream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
