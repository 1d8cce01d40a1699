/*
 * Delayed init step for UserActionManager: copies the guid from LauncherCore, marks the manager
 * initialized, then starts the background guid save through fetchGuid.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.qlauncher.core.LauncherCore;

final class GuidInitTask implements Runnable {

	final UserActionManager owner;
	
	GuidInitTask(UserActionManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.guid = LauncherCore.getInstance().getGuid();
		new StringBuilder("initUserAction(), guid = ").append(this.owner.guid);

		this.owner.initialized = true;
		
		this.owner.fetchGuid();
	}
}
