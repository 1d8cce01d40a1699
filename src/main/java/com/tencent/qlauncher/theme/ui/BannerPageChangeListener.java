/*
 * Keeps a topic indicator in step with a banner pager; only page selection is handled, and the
 * scroll callbacks are left empty.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.wallpaper.v2.view.TopicIndicator;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.qlauncher.widget.v2.ViewPager;

final class BannerPageChangeListener implements ViewPagerListener {
	final TopicIndicator indicator;
	final ThemeBannerView bannerView;

	BannerPageChangeListener(ThemeBannerView paramBannerView, TopicIndicator paramTopicIndicator) {
		this.bannerView = paramBannerView;
		this.indicator = paramTopicIndicator;
	}

	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
	}

	public final void onPageScrolled(ViewPager paramViewPager, int paramInt) {
	}

	public final void onPageSelected(ViewPager paramViewPager, int paramInt1, int paramInt2) {
		// The page count comes from the banner container's children. With one page or none the
		// indicator is left untouched; otherwise the third argument is passed to it as the current
		// page.
		int size = this.bannerView.container.getChildCount();

		if (size > 1) {
			this.indicator.setCurrentPage(paramInt2, size);
		}
	}
}
