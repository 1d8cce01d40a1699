/*
 * Opens a screen when a theme banner is tapped, choosing the target from the banner's click
 * action. Action 1 opens the detail screen for the banner's first theme id, and action 2 opens the
 * topic list with the whole banner attached. Both launches go through
 * ThemeBannerView.launchActivity and then set the enter animation on the hosting activity.
 */
package com.tencent.qlauncher.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.model.ThemeBanner;

import java.io.Serializable;

final class BannerItemClickListener implements View.OnClickListener {
	final ThemeBanner bannerData;
	final ThemeBannerView bannerView;

	BannerItemClickListener(ThemeBannerView paramBannerView, ThemeBanner paramThemeBanner) {
		this.bannerView = paramBannerView;
		this.bannerData = paramThemeBanner;
	}

	public final void onClick(View paramView) {

		// A banner with no theme ids does nothing, even for action 2, which never reads the list.
		if ((this.bannerData.themeIdList == null) || (this.bannerData.themeIdList.size() == 0))
			return;

		if (this.bannerData.clickAction == 1) {
			// The cast throws ClassCastException if the banner view was not created with an
			// Activity context.
			Activity localActivity = (Activity) this.bannerView.getContext();
			Intent localIntent1 = new Intent(this.bannerView.getContext(), ThemeDetailActivity.class);
			localIntent1.putExtra("theme_data_id", (Serializable) this.bannerData.themeIdList.get(0));
			localIntent1.putExtra("theme_data_type", 1);
			// FLAG_ACTIVITY_NEW_TASK
			localIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ThemeBannerView.launchActivity(this.bannerView, localIntent1);
			localActivity.overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
		} else if (this.bannerData.clickAction == 2) {
			Activity localActivity = (Activity) this.bannerView.getContext();
			Intent localIntent2 = new Intent(this.bannerView.getContext(),
					ThemeTopicListActivity.class);
			localIntent2.putExtra("extra_topic_data",
					this.bannerData);
			localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ThemeBannerView.launchActivity(this.bannerView, localIntent2);
			localActivity.overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
		}else{
			int clickAction = this.bannerData.clickAction;
		}
	}
}
