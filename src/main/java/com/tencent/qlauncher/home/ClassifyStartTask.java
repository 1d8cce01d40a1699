/*
 * Starts a classification pass. It logs the event, refreshes the OptManager singleton and prepares
 * the manager's model, in that order. It then fetches an arrange manager from
 * ClassifyManagerHolder, points that manager's UI listener at this task's callback and starts
 * arranging.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.preference.classify.ClassifyArrangeManager;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;
import com.tencent.qlauncher.preference.classify.ClassifyResult;

final class ClassifyStartTask extends LauncherTask {
	final LauncherManagerRefined manager17;
	private boolean forceRefresh = false;

	public ClassifyStartTask(LauncherManagerRefined manager, LauncherCallbacks callback, boolean forceRefresh) {
		super(manager, callback);
		this.manager17 = manager;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public final void run() {
		LauncherManagerRefined.logEvent("启动智能分类");
		OptManager optManager = OptManager.getInstance(this.manager17.appContext);
		optManager.refresh();
		this.manager17.model.prepareClassify();
		ClassifyManagerHolder holder = ClassifyManagerHolder.getInstance();
		ClassifyArrangeManager manager = null;

		// A failure to obtain the arrange manager is only printed, and the task then ends without
		// arranging.
		try {
			manager = holder.getManager();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (manager != null) {
			manager.setUiListener(this.callback);
			// The first flag is always true. classifyCallback is cast to ClassifyResult, so it
			// must be one.
			manager.arrange(true, this.forceRefresh, (ClassifyResult) this.manager17.classifyCallback);
		}

	}
}
