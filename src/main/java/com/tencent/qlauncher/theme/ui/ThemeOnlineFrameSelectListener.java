/*
 * Callback for a pager frame, with its index and category id.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.widget.v2.ViewPager;

public interface ThemeOnlineFrameSelectListener {
    void onFrameSelected(ViewPager viewPager, int i, int i2);
}
