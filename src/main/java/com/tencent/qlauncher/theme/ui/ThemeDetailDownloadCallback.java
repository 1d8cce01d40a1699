/*
 * Routes download and apply messages for the theme detail screen by their what code, with arg1
 * carrying the new download state for most of them. Code 0 stores the state and refreshes, code 6
 * applies the downloaded theme, and code 3 resets the UI and offers the host-name fix dialog. Code
 * 5 shows its toast and resets the UI without storing arg1. Codes 1, 2, 4, 7 and 8 store the state
 * and show an error toast.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeConstants;

import qrom.component.download.QRomDownloadManager;

final class ThemeDetailDownloadCallback implements Handler.Callback {
	final ThemeDetailActivity activity;

	ThemeDetailDownloadCallback(ThemeDetailActivity paramThemeDetailActivity) {
		this.activity = paramThemeDetailActivity;
	}

	public final boolean handleMessage(Message paramMessage) {
		int arg1 = paramMessage.arg1;

		switch (paramMessage.what) {
		case 0:
			// Previews are refreshed on every state update, not only on completion.
			ThemeDetailActivity.updateDownloadState(this.activity, arg1);
			ThemeDetailActivity.refreshPreview(this.activity, this.activity.themeInfo.previewPaths);
			// State 4 shows a toast with the theme name formatted into the success string and
			// refreshes installed state and buttons. State 6 calls restoreDownloadState instead,
			// and any other state only refreshes previews.
			if (activity.downloadState == 4) {
				String str = String.format(
						activity.getResources().getString(R.string.theme_download_success),
						activity.themeInfo.name
				);

				Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
				StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1025");
				this.activity.refreshInstalledState();
				this.activity.refreshButtons();
			} else if (activity.downloadState == 6) {
				this.activity.restoreDownloadState();
			}
			break;
		case 6:
			this.activity.onApplyStarted();
			// A true showTheme yields this theme's id; otherwise the id of the theme in use is
			// read back. Example: this theme is 12, showTheme returns false and the in-use theme
			// is 7, so i = 7 and result is false. If the in-use id were 12, the apply would still
			// count as successful.
			int i = ThemeApplier.showTheme(this.activity, this.activity.themeInfo.id) ? this.activity.themeInfo.id
					: ThemeApplier.getUsedThemeId(this.activity);

			// Success means the applier returned this theme's id. On failure the state goes to 4
			// and the theme still in use, not this one, is marked in use in the cache.
			boolean result = this.activity.themeInfo.id == i;
			int j = result ? R.string.theme_apply_successful : R.string.theme_apply_failed;
			Toast.makeText(activity, j, Toast.LENGTH_SHORT).show();
			if (result) {
				this.activity.actionButton.setText(R.string.theme_applyed);
				Intent localIntent1 = new Intent(ThemeConstants.ACTION_APPLY_THEME_RESULT);
				localIntent1.putExtra("apply_theme_result", true);
				localIntent1.putExtra("apply_theme_result_ignore", true);
				// The result broadcast is ordered and sent with no receiver permission.
				this.activity.sendOrderedBroadcast(localIntent1, null);
			} else {
				ThemeDetailActivity.setState(this.activity, 4);
				ThemeDataManager.getInstance().removeThemeFromCache(i);
			}
			break;
		case 3:
			this.activity.resetDownloadUi();
			// The message object must be a String, or the cast throws.
			QRomDownloadManager
					.showFixHostNameDialog(
							this.activity,
							R.string.fix_hostname_theme_message,
							(String) paramMessage.obj
					);
			break;
		case 1:
			ThemeDetailActivity.updateDownloadState(this.activity, arg1);
			// Error toasts use the application context, and a duration of 0 equals
			// Toast.LENGTH_SHORT.
			Toast.makeText(
					LauncherApp.getInstance(),
					R.string.theme_download_network_error_msg,
					0
			).show();
			break;
		case 7:
			ThemeDetailActivity.updateDownloadState(this.activity, arg1);
			Toast.makeText(
					LauncherApp.getInstance(),
					R.string.theme_download_unknow_error_msg,
					0
			).show();
			break;
		case 8:
			ThemeDetailActivity.updateDownloadState(this.activity, arg1);
			Toast.makeText(
					LauncherApp.getInstance(),
					R.string.theme_download_io_error_msg,
					0
			).show();
			break;
		case 2:
			ThemeDetailActivity.updateDownloadState(this.activity, arg1);
			Toast.makeText(
					LauncherApp.getInstance(),
					R.string.theme_download_sdcard_error_msg,
					0
			).show();
			break;
		case 4:
			ThemeDetailActivity.updateDownloadState(this.activity, arg1);
			Toast.makeText(
					LauncherApp.getInstance(),
					R.string.theme_download_sdcard_nospace_error_msg,
					0
			).show();
			break;
		case 5:
			Toast.makeText(
					LauncherApp.getInstance(),
					R.string.theme_download_md5_error_msg,
					0
			).show();
			this.activity.resetDownloadUi();
			break;
		}

		// Every message, including an unknown code, is reported as handled.
		return true;
	}
}
