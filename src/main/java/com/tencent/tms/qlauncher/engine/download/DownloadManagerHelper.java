/*
 * Wraps the platform DownloadManager in one shared instance. It enqueues Wi-Fi-only downloads into
 * the public Downloads folder, skips ones already queued with the same title and URL, and records
 * each new download id as a string in a shared-preferences set. SysDownloadReceiver later reads
 * that set to tell which finished downloads belong here, removes the id and hands the file to the
 * package installer. The Context given on first use is kept for all later calls.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public final class DownloadManagerHelper {

	private Context context;
	private DownloadManager downloadManager;

	// Singleton stuff
	private static DownloadManagerHelper instance;

	/**
	 * Only the first call's Context is used; later calls get the same instance whatever Context
	 * they pass.
	 */
	public static DownloadManagerHelper getInstance(Context context) {
		if (instance == null) {
			if (instance == null)
				instance = new DownloadManagerHelper(context);
		}
		return instance;
	}

	private DownloadManagerHelper(Context context) {
		try {
			this.context = context;
			downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final DownloadManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * Returns -1 when a matching download is already paused, pending or running, and 0 when any
	 * step throws. Otherwise it returns the DownloadManager id, which is also saved to
	 * preferences.
	 */
	public final long enqueueDownload(String name, String downloadUrl, String fileName) {
		long id = 0;
		try {
			if (this.hasMatchingDownload(name, downloadUrl)) {
				id = -1;
			} else {
				Uri downloadUri = Uri.parse(downloadUrl);

				DownloadManager.Request request = new DownloadManager.Request(downloadUri);
				request.setTitle(name);
				request.setVisibleInDownloadsUi(true);
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, fileName);
				request.allowScanningByMediaScanner();
				request.setAllowedOverRoaming(false);
				// Only Wi-Fi is allowed, so on mobile data the download waits in the queue.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
				id = downloadManager.enqueue(request);

				saveDownloadId(String.valueOf(id));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public final void openDownloadsUi() {
		try {
			Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to start the activity is reported as a short toast instead of thrown.
			Toast.makeText(context, com.tencent.qrom.tms.R.string.open_failed, Toast.LENGTH_SHORT).show();
		}
	}

	public final void installApk(Uri uri) {
		try {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.setDataAndType(uri, "application/vnd.android.package-archive");
			
			context.startActivity(install);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, com.tencent.qrom.tms.R.string.open_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Scans only paused, pending and running downloads. A hit needs both title and URI equal to
	 * the arguments, so the same URL under another title is queued again. Any query error counts
	 * as no match.
	 */
	private boolean hasMatchingDownload(String name, String url) {
		Cursor cursor = null;
		try {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterByStatus(DownloadManager.STATUS_PAUSED
					| DownloadManager.STATUS_PENDING
					| DownloadManager.STATUS_RUNNING);
			cursor = downloadManager.query(query);
			if (cursor != null)
				while (cursor.moveToNext()) {
					String cursorName = cursor.getString(cursor
							.getColumnIndex(DownloadManager.COLUMN_TITLE));
					String cursorUri = cursor.getString(cursor
							.getColumnIndex(DownloadManager.COLUMN_URI));

					if (!cursorName.equals(name) || !cursorUri.equals(url))
						continue;
					return true;
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including the early return from inside the loop.
			if (cursor != null)
				cursor.close();
		}
		return false;
	}
	
	@TargetApi(11)
	private void saveDownloadId(String downloadId) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("preferences_search_download", Context.MODE_PRIVATE);
			// copy, the set returned by getStringSet must not be modified
			Set<String> idSet = new HashSet<String>(prefs.getStringSet("preferences_key_download_id", new HashSet<String>()));
			idSet.add(downloadId);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putStringSet("preferences_key_download_id", idSet);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@TargetApi(11)
	public final Set getSavedDownloadIds() {
		try {
			SharedPreferences prefs = context.getSharedPreferences("preferences_search_download", Context.MODE_PRIVATE);
			return prefs.getStringSet("preferences_key_download_id", new HashSet<String>());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@TargetApi(11)
	public final void removeDownloadId(String downloadId) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("preferences_search_download", Context.MODE_PRIVATE);
			// copy, the set returned by getStringSet must not be modified
			Set<String> idSet = new HashSet<String>(prefs.getStringSet("preferences_key_download_id", new HashSet<String>()));
			if (idSet.contains(downloadId)) {
				idSet.remove(downloadId);
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putStringSet("preferences_key_download_id", idSet);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
