/*
 * Holds the statistics guid and its one-time init: startDelayedInit posts a GuidInitTask five
 * seconds later, which sets guid and initialized, then saves the guid in the background through
 * UploadGuidAsync.
 */
package com.tencent.qlauncher.engine.stat;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.tms.engine.statistics.UserStatAction;

public final class UserActionManager {
	/**
	 * For statistics action
	 */

	private static UserActionManager instance = null;

	boolean initialized = false;

	String guid = "";

	public static UserActionManager getInstance(){
		if (instance == null){
			instance = new UserActionManager();
		}

		return instance;
	}

	public void startDelayedInit() {
		if (!initialized) {
			// new Handler() binds to the calling thread's looper, so the caller needs one;
			// repeated calls before the task runs post it again.
			new Handler().postDelayed(new GuidInitTask(this), 5000L);
		}

	}

	final void fetchGuid() {
		new UploadGuidAsync(this).executeOnThreadPool(new Void[0]);
	}

	static void saveGuid() {
		String guid = UserStatAction.getGuid(LauncherApp.getInstance());
		if (!TextUtils.isEmpty(guid)) {
			LauncherCore.getInstance().setGuid(guid);
		}
	}
	
	public static String getGuid() {
		return UserStatAction.getGuid(LauncherApp.getInstance());
	}

}
