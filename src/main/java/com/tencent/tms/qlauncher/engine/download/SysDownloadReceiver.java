/*
 * Handles system DownloadManager broadcasts. A completion for an id DownloadManagerHelper saved
 * removes that id and launches the installer on the file, and a notification click opens the
 * downloads screen. Any exception is printed, not thrown.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Set;

public class SysDownloadReceiver extends BroadcastReceiver {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			String action = intent.getAction();
			DownloadManagerHelper helper = DownloadManagerHelper.getInstance(context);
			Set ids = helper.getSavedDownloadIds();
			// A null set means preferences could not be read, and then both actions are skipped.
			if (ids == null) {
				return;
			}

			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// a tracked download finished: forget its id and offer the file for install
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
				// Ids are stored as strings, so the long is converted before the lookup; a missing
				// extra gives -1 and is skipped.
				if (downloadId > 0 && ids.contains(String.valueOf(downloadId))) {
					helper.removeDownloadId(String.valueOf(downloadId));
					Uri uri = helper.getDownloadManager().getUriForDownloadedFile(downloadId);
					if (uri != null) {
						helper.installApk(uri);
					}
				}
			} else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
				helper.openDownloadsUi();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
