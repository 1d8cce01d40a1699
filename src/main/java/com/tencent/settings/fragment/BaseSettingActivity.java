package com.tencent.settings.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.settings.SettingPageChangeListener;
import com.tencent.settings.SettingPagedView;

/**
 * Base of the settings-style screens: the content sits in a SettingPagedView whose page 0 is
 * empty, so the screen's pages start at index 1 and moving back to page 0 leaves the screen.
 */
public class BaseSettingActivity extends Activity {
    protected SettingPagedView pagedView;

    /**
     * Makes the paged view with its empty page 0. A given content view becomes page 1 and the
     * current page; with null, the subclass adds its pages itself.
     */
    protected View createContentView(View contentView) {
        this.pagedView = new SettingPagedView(this);
        this.pagedView.addView(new View(this), new ViewGroup.LayoutParams(-1, -1));
        if (contentView != null) {
            this.pagedView.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
            this.pagedView.setCurrentPage(1);
        }
        return this.pagedView;
    }

    /**
     * The content view as page 1 of a paged view; swiping back to page 0 finishes the activity.
     */
    protected View wrapContentView(View contentView) {
        View view = createContentView(contentView);
        this.pagedView.setPageChangeListener(new SettingPageChangeListener() {
            @Override
            public void onPageChanged(int currentPage) {
                if (currentPage == 0) {
                    finish();
                }
            }
        });
        return view;
    }
}
