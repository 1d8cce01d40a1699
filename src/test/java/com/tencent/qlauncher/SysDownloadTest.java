package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The system's download manager tells of finished downloads: one that the launcher asked for is
 * offered for install (and forgotten), others are left alone; a tap on the notification opens
 * the downloads list.
 */
@RunWith(RobolectricTestRunner.class)
public class SysDownloadTest {

	@Test
	public void finishedSystemDownloadsAreOfferedForInstall() throws Exception {
		Start.startHome();
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadow = shadowOf(app);
		while (shadow.getNextStartedActivity() != null) {
		}
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/files/news.apk")));
		long other = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/files/mail.apk")));
		long mine = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/files/maps.apk")));
		shadowOf(shadowOf(dm).getRequest(mine)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		shadowOf(shadowOf(dm).getRequest(other)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// the ids of the downloads the launcher asked for, as its search screen keeps them
		app.getSharedPreferences("preferences_search_download", Context.MODE_PRIVATE).edit()
				.putStringSet("preferences_key_download_id", Collections.singleton(String.valueOf(mine))).commit();

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other));
		Start.settle();
		assertNull(shadow.getNextStartedActivity());
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mine));
		Start.settle();
		Intent install = shadow.getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// told again, it is no longer tracked
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mine));
		Start.settle();
		assertNull(shadow.getNextStartedActivity());

		app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		Start.settle();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadow.getNextStartedActivity().getAction());
	}
}
