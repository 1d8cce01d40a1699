/*
 * Base activity holding a lazily created ThemeLoader and a ThemeReceiver for the
 * download-completed and refresh-view broadcasts. The receiver is registered in onResume and
 * unregistered in onStop. A flag guards both, so repeated resumes register it only once. onStop
 * also releases the loader. A helper builds a download-completed confirm dialog for a theme or
 * wallpaper item.
 */
package com.tencent.launcher.theme;

import android.app.Activity;
import android.content.IntentFilter;

import com.tencent.launcher.R;
import com.tencent.launcher.customview.AlertDialogBuilder;
import com.tencent.launcher.theme1.ThemeLoader;

public class CustormActivity extends Activity{
	ThemeLoader loader = null;
	private ThemeReceiver receiver = null;
	/**
	 * Keeps a second onResume without an intervening onStop from registering twice, and keeps
	 * onStop from unregistering a receiver that is not registered.
	 */
	private boolean registered = false;

	public ThemeLoader getLoader() {
		if (loader == null) {
			// Created on first use with this activity as its context.
			loader = new ThemeLoader(this);
		}
		return loader;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (receiver == null) {
			receiver = new ThemeReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.downloadcompleted");
		filter.addAction("com.tencent.refreshview");
		if (!registered) {
			this.registerReceiver(receiver, filter);
			registered = true;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();		
		if (receiver != null && registered) {
			this.unregisterReceiver(receiver);
			registered = false;
		}
		if (loader != null) {
			loader.release();
		}
	}
	protected void onTitleSet(String type) {
	}
	
	private void showDownloadDialog(final ThemeItem item, int type){
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.download_completed);
		String message = this.getResources().getString(R.string.download_completed_enable);
		String temp = "";
		// Type 0 formats the message with the theme label and type 1 with the wallpaper label; any
		// other type leaves the dialog without a message.
		switch (type) {
		case 0:
			temp = this.getResources().getString(R.string.theme_theme);
			temp = String.format(message, temp, item.info.name);
			builder.setMessage(temp);
			break;
		case 1:
			temp = this.getResources().getString(R.string.theme_wallpapaer);
			temp = String.format(message, temp, item.info.name);
			builder.setMessage(temp);
			break;
		default:
			break;
		}
		// OK hands the item to ConfirmListener; cancel goes to CancelListener2.
		builder.setPositiveButton(R.string.ok, new ConfirmListener(this, item));
		builder.setNegativeButton(R.string.cancel, new CancelListener2(this));
		builder.create().show();
	}
}
