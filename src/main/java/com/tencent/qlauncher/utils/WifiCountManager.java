/*
 * Singleton item source that sends a one-time wifi count report. checkWifiCount reports only when
 * items are pending, the launcher has been stopped at least ten minutes, this app is not the
 * default launcher, and no report has been sent since the last resetReported. Updates are handed
 * to the worker as WifiCountTask instances.
 */
package com.tencent.qlauncher.utils;

import android.content.Context;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.report.CountReporter;
import com.tencent.qlauncher.home.ItemSource;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.resolver.ResolverHelper;

import java.util.ArrayList;
import java.util.List;

public class WifiCountManager implements ItemSource {

	private static WifiCountManager instance;
	private Context context;

	private WifiCountManager(Context context) {
		this.context = context;
	}

	public static WifiCountManager getInstance(Context context) {
		synchronized (WifiCountManager.class) {
			if (instance == null) {
				// Only the context from the first call is kept; contexts passed later are ignored.
				instance = new WifiCountManager(context);
			}
			return instance;
		}
	}

	final Object lock = new Object();
	List pendingItems = new ArrayList();

	private boolean wifiCountReported;

	final void checkWifiCount() {
		if (!wifiCountReported && hasPendingItems() && LauncherProcessHelper.isLauncherStoppedLongEnough()
				&& !ResolverHelper.isDefaultLauncher(context, null)) {
			CountReporter.sendWifiCount(context);
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1013");
			// Set after sending, so repeated calls send nothing until resetReported clears it.
			wifiCountReported = true;
		}
	}

	public final void resetReported() {
		synchronized (lock) {
			wifiCountReported = false;
		}
	}

	private boolean hasPendingItems() {
		return pendingItems != null && pendingItems.size() > 0;
	}

	public final void clearPending() {
		synchronized (lock) {
			if (pendingItems != null) {
				// Count report 130001 is sent even when the list was already empty or null.
				pendingItems.clear();
			}
			CountReporter.sendCount(context, 130001);
		}
	}

	@Override
	public final int getCount() {
		return 0x10000101;
	}

	@Override
	public final void update(final int count, final String param) {
		LauncherManagerRefined.postToWorker(new WifiCountTask(this, count, param));
	}
}
