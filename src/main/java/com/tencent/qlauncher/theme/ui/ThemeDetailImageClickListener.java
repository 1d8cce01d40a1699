/*
 * Opens the full-screen image pager for one preview image of the theme detail screen. It passes
 * all image URLs, the tapped index and the theme's local path, then plays the zoom-in and zoom-out
 * transition.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.widget.photoview.ImagePagerActivity;

final class ThemeDetailImageClickListener implements View.OnClickListener {
	final ThemeDetailActivity activity;
	final int imageIndex;

	ThemeDetailImageClickListener(ThemeDetailActivity paramThemeDetailActivity, int paramInt) {
		this.activity = paramThemeDetailActivity;
		this.imageIndex = paramInt;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity, ImagePagerActivity.class);
		// The URL list is copied into a String array on each click, so the pager gets themeInfo's
		// list as it stands at that moment.
		String[] arrayOfString = (String[]) this.activity.themeInfo.imageUrls
				.toArray(new String[this.activity.themeInfo.imageUrls.size()]);
		localIntent.putExtra("image_urls", arrayOfString);
		localIntent.putExtra("image_index", this.imageIndex);
		localIntent.putExtra("local_path", this.activity.themeInfo.localPath);
		this.activity.startActivity(localIntent);
		this.activity.overridePendingTransition(
				R.anim.beautify_theme_image_anim_photoview_zoom_in,
				R.anim.beautify_theme_image_anim_photoview_zoom_out
		);
	}
}
