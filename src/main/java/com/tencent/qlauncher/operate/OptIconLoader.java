package com.tencent.qlauncher.operate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.utils.NetworkUtils;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.QRomDownloadManager;

public class OptIconLoader implements DownloadTaskListener {
	private static OptIconLoader instance = null;
	private Context context;
	/**
	 * Built-in icon key to drawable resource id, filled by initIconMap.
	 */
	private Map iconResMap;
	/**
	 * Icon key to banner reference string, filled by initBannerUrlMap.
	 */
	private Map bannerUrlMap;

	private OptIconLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static OptIconLoader getInstance(Context context) {
		synchronized (OptIconLoader.class) {
			if (instance == null) {
				instance = new OptIconLoader(context);
			}
			return instance;
		}
	}

	/**
	 * @return the bannerUrls
	 */
	public final String getBannerUrl(OperateItem info) {
		initBannerUrlMap();
		String key = buildIconKey(info.getPkgName(), info.getClassName(), info.getType());
		
		if (bannerUrlMap.containsKey(key)) {
			return (String) bannerUrlMap.get(key);
		} else {
			return null;
		}
	}

	public final Bitmap getIcon(OperateItem info, BitmapFactory.Options opts) {
		Bitmap result = null;
		if (info != null) {
			// 先查找系统内置图标
			Bitmap resIcon = getBuiltinIcon(info, null);
			if (resIcon != null) {
				return resIcon;
			}

			String iconUrl = info.getIconUrl();
			if (!TextUtils.isEmpty(iconUrl)) {
				if (iconUrl.startsWith("res:///drawable/")) {
					String name = iconUrl.replace("res:///drawable/", "");
					Resources res = context.getResources();
					int id = res.getIdentifier(name, "drawable", context.getPackageName());
					result = BitmapCache.getInstance().getBitmap(res, id);
				} else if (iconUrl.startsWith("file:///android_asset/")) {
					// assets中的图标不加载
				} else {
					// 从文件加载
					File iconFile = new File(getIconCacheDir(), buildMsgKey(info));
					if (!iconFile.exists()) {
						// 文件不存在，尝试开始下载
						downloadIcon(info);
					} else {
						result = BitmapCache.getInstance().getBitmap(iconFile.getAbsolutePath(),
								Bitmap.Config.RGB_565, true);
					}
				}
			}

		}
		return result;
	}

	private Bitmap getBuiltinIcon(OperateItem info, BitmapFactory.Options opts) {
		initIconMap();
		Bitmap icon = null;
		String key = buildIconKey(info.getPkgName(), info.getClassName(), info.getType());
		// Keys include the type, so the same package and class under a different type find nothing
		// here.
		if (iconResMap.containsKey(key)) {
			int resId = (Integer) iconResMap.get(key);
			icon = BitmapCache.getInstance().getBitmap(context.getResources(), resId);
		}
		return icon;
	}

	private void initBannerUrlMap() {
		if (bannerUrlMap == null) {
			bannerUrlMap = new HashMap();

			bannerUrlMap.put(
					buildIconKey("com.tencent.android.qqdownloader", 
							"com.tencent.assistant.activity.SplashActivity", 
							0x01),
					"res:///drawable/yyb_intro");
			//手机管家
			bannerUrlMap
					.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.server.fore.QuickLoadActivity", 0x01),
							"res:///drawable/opt_banner_qqpimsecure");
			//浏览器
			bannerUrlMap.put(buildIconKey("com.tencent.mtt", "com.tencent.mtt.SplashActivity", 0x01),
					"res:///drawable/opt_banner_qqbrowser");
			bannerUrlMap.put(buildIconKey("com.tencent.qqpim", "com.tencent.qqpim.ui.QQPimAndroid", 0x01),
					"res:///drawable/opt_banner_qqpim");
			//垃圾清理
			bannerUrlMap
					.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.GarbageClean", 0x03),
							"res:///drawable/opt_banner_qqpimsecure_garbage_clean");
			//免费WiFi
			bannerUrlMap.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.FreeWifi", 0x03),
					"res:///drawable/opt_banner_qqpimsecure_wifi");
			//支付管家
			bannerUrlMap.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.Payment", 0x03),
					"res:///drawable/opt_banner_qqpimsecure_payment");
			//空间管理
			bannerUrlMap
					.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.SpaceManager", 0x03),
							"res:///drawable/opt_banner_space_manager");
			bannerUrlMap.put(buildIconKey("com.qiyi.video", "com.qiyi.video.WelcomeActivity", 0x01),
					"res:///drawable/opt_banner_qiyi");
			//自启动管理
			bannerUrlMap.put(buildIconKey("com.kingroot.kinguser", "com.kingroot.kinguser.AutoStartMgr", 0x03),
					"res:///drawable/opt_banner_kingroot_auto_start_manager");
		}
	}
	
	private void initIconMap() {
		if (iconResMap == null) {
			iconResMap = new HashMap();

			iconResMap.put(buildIconKey("com.tencent.android.qqdownloader", 
					"com.tencent.assistant.activity.SplashActivity", 0x01),
					R.drawable.launcher_theme_ic_app_qqdownloader);
			iconResMap.put(buildIconKey("com.tencent.qqpimsecure", 
					"com.tencent.server.fore.QuickLoadActivity", 0x01),
					R.drawable.launcher_theme_ic_app_qqpimsecure);// 手机管家
			iconResMap.put(buildIconKey("com.tencent.mtt", "com.tencent.mtt.SplashActivity", 0x01),
					R.drawable.launcher_theme_ic_app_qqbrowser);// 浏览器
			iconResMap.put(buildIconKey("com.tencent.qqpim", "com.tencent.qqpim.ui.QQPimAndroid", 0x01),
					R.drawable.launcher_theme_ic_app_qqpim);
			iconResMap.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.GarbageClean", 0x03),
					R.drawable.launcher_theme_ic_app_qqpimsecure_clean);// 垃圾清理
			iconResMap.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.FreeWifi", 0x03),
					R.drawable.launcher_theme_ic_app_qqpimsecure_wifi);// 免费WiFi
			iconResMap.put(buildIconKey("com.tencent.mtt", "com.tencent.mtt.Fiction", 0x03),
					R.drawable.launcher_theme_ic_app_qqbrowser_fiction);// 小说书架
			iconResMap.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.Payment", 0x03),
					R.drawable.launcher_theme_ic_app_qqpimsecure_payment);// 支付管家
			iconResMap.put(buildIconKey("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.SpaceManager", 0x03),
					R.drawable.launcher_theme_ic_app_qqpimsecure_space_manager);// 空间管理
			iconResMap.put(buildIconKey("com.qiyi.video", "com.qiyi.video.WelcomeActivity", 0x01),
					R.drawable.launcher_theme_ic_app_qiyi);
			iconResMap.put(buildIconKey("com.kingroot.kinguser", "com.kingroot.kinguser.AutoStartMgr", 0x01),
					R.drawable.launcher_theme_ic_app_qiyi);// 自启动管理
		}
	}

	/**
	 * Keys are the FileUtils.toKey form of "pkg_cls_type", e.g. "a", "b" and 1 give the key of
	 * "a_b_1". buildMsgKey builds the same key from a message, and that key is also the cached
	 * icon's file name.
	 */
	private static String buildIconKey(String pkg, String cls, int type) {
		return FileUtils.toKey(pkg + "_" + cls + "_" + type);
	}

	private static String buildMsgKey(OperateItem item) {
		return FileUtils.toKey(item.getPkgName() + "_" + item.getClassName() + "_" + item.getType());
	}

	private String getIconCacheDir() {
		return NetworkStatus.getCacheDir(context, "OptIcon").getAbsolutePath();
	}

	private void downloadIcon(OperateItem info) {
		// 检查网络
		if (NetworkUtils.isNetworkConnected(LauncherApp.getInstance())) {
			QRomDownloadManager dm = QRomDownloadManager.getInstance(context);
			DownloadTask task = dm.getTaskDataByUrl(info.getIconUrl());
			if (task != null) {
				int taskStatus = task.getStatus();
				// A task for this URL with status 0, 1 or 2 is left alone, so the same icon is not
				// fetched twice. A task in any other state is deleted and replaced.
				if (taskStatus == 0
						|| taskStatus == 1
						|| taskStatus == 2) {
					return;
				}
				dm.deleteTask(task.getTaskId(), true);
			}

			task = new DownloadTask();
			// Only fills in the cache directory when the new task has no save path of its own.
			if (FileUtils.isEmpty(task.getSavePath())) {
				task.setSavePath(getIconCacheDir());
			}

			task.setUrl(info.getIconUrl());
			task.setTitle(info.getTitle());
			// The file name must equal buildMsgKey(info), the name getIcon checks for.
			task.setFileName(buildMsgKey(info));
			// The message id travels with the task so onTaskStateChanged can find the message
			// again.
			task.setExtraData(String.valueOf(info.getId()));
			task.setVisible(false);
			task.setAutoInstall(false);
			task.setFlags(9);
			dm.startDownloadAtOnce(task, true, this);
		}
	}

	@Override
	public void onTaskStateChanged(DownloadTask task) {
		// Other statuses are ignored. The extra data is parsed back to the message id set in
		// downloadIcon, and a message no longer stored is skipped.
		if (task.getStatus() == 3) {
			// 下载完成时刷新Item
			long id = Long.parseLong(task.getExtraData());
			OperateItem itemInfo = OperateDataManager.getInstance(context).getMsgById(id);
			if (itemInfo == null)
				return;
			// The reloaded message is passed as both the old and the new item.
			LauncherApp.getInstance().getOptManagerHelper()
					.updateItem(itemInfo.getFolderId(), itemInfo.getPosition(), itemInfo, itemInfo);
		}
	}
}
