package com.tencent.qlauncher.utils;

/**
 * One package or screen event for {@link WifiCountManager}, run on the launcher worker: an
 * installed package (flag 1) joins the pending items, a removed one (flag 256) leaves them, and
 * an unlocked screen (0x10000000) checks whether the count is due.
 */
final class WifiCountTask implements Runnable {
	final WifiCountManager owner;
	private final int flag;
	private final String packageName;

	WifiCountTask(WifiCountManager owner, int flag, String packageName) {
		this.owner = owner;
		this.flag = flag;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		synchronized (owner.lock) {
			if (flag == 1) {
				if (packageName != null && !owner.pendingItems.contains(packageName)) {
					owner.pendingItems.add(packageName);
				}
			} else if (flag == 256) {
				owner.pendingItems.remove(packageName);
			} else if (flag == 0x10000000) {
				owner.checkWifiCount();
			}
		}
	}
}
