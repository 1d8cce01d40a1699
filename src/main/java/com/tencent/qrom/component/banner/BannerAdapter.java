/*
 * Supplies a ViewPager with a fixed list of prebuilt page views, using each view itself as the
 * page key. Pages are added to and removed from the container rather than inflated.
 */
package com.tencent.qrom.component.banner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class BannerAdapter extends PagerAdapter {
    final CustomBannerView bannerView;
    /**
     * Page views indexed by pager position; a null list reports zero pages.
     */
    List views;

    BannerAdapter(CustomBannerView customBannerView, List list, ViewPager pager) {
        this.views = null;
        this.bannerView = customBannerView;
        this.views = list;
    }

    public final int getCount() {
        return this.views != null ? this.views.size() : 0;
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        try {
            // A view still attached from an earlier instantiate is detached and re-added. A bad
            // position or a non-View entry is printed and null is returned.
            view = (View) this.views.get(position);
            if (view.getParent() == null) {
                container.addView(view);
            } else {
                container.removeView(view);
                container.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
