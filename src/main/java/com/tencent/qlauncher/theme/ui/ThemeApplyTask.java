/*
 * Applies the detail screen's theme on a background pool thread and reports the outcome on the UI
 * side. The background step logs a stat event, resets the data manager's theme flag and drops the
 * theme from its cache. onPostExecute then logs further stats, refreshes the wallpaper and
 * broadcasts the apply action with the theme id. The activity's applyTask field is shared with
 * ThemeDetailApplyStarter, which only creates a task while that field is null.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.wallpaper.v2.WallpaperRefreshHelper;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import qrom.component.log.QRomLog;

final class ThemeApplyTask extends BackgroundTask {
	final ThemeDetailActivity activity;

	ThemeApplyTask(ThemeDetailActivity paramThemeDetailActivity) {
		this.activity = paramThemeDetailActivity;
	}

	@Override
	protected final Object doInBackground(Object[] doInBackground) {
		return applyThemeInBackground((Void[])doInBackground);
	}

	private Boolean applyThemeInBackground(Void... paramVarArgs) {
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_521",
				String.valueOf(this.activity.themeInfo.id));
		ThemeDataManager.getInstance().setThemeFlag(false);
		QRomLog.trace("ThemeDetailActivity",
				"dev===onClick ThemneDetailDataManager-applayTheme");

		ThemeDataManager.getInstance().removeThemeFromCache(activity.themeInfo.id);
		return true;
	}

	@Override
	protected final void onPostExecute(Object onPostExecute) {
		onApplyResult((Boolean) onPostExecute);
	}

	private void onApplyResult(Boolean paramBoolean) {
		if (paramBoolean) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_848");
			StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_847",
					String.valueOf(this.activity.themeInfo.id));
			WallpaperRefreshHelper.refresh(this.activity);

			Intent localIntent = new Intent(ThemeConstants.ACTION_APPLY_THEME);
			localIntent.putExtra("apply_theme_id", this.activity.themeInfo.id);
			this.activity.sendBroadcast(localIntent);
		} else {
			Toast.makeText(this.activity, R.string.theme_apply_failed, Toast.LENGTH_SHORT).show();
		}
		// Clearing the field here is what lets ThemeDetailApplyStarter start another apply later.
		this.activity.applyTask = null;
	}
}
