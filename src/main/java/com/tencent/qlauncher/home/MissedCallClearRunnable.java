/*
 * Marks the new missed calls in the call log as seen by setting their new column to 0.
 */
package com.tencent.qlauncher.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CallLog;

import com.tencent.qlauncher.LauncherApp;

final class MissedCallClearRunnable implements Runnable {
	final LauncherUI home;

    public MissedCallClearRunnable(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    public final void run() {
		try {
		    ContentValues cv = new ContentValues();
			cv.put("new", 0);
			ContentResolver cr = LauncherApp.getInstance().getContentResolver();
			// Type 3 is CallLog.Calls.MISSED_TYPE, so only new missed calls are changed.
			cr.update(CallLog.Calls.CONTENT_URI, cv, "new = 1  and type = 3", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
