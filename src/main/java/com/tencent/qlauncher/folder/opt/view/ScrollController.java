package com.tencent.qlauncher.folder.opt.view;

import com.tencent.qlauncher.common.BaseScrollView;

/**
 * Lets a scroll view scroll only while its content overflows it.
 */
public class ScrollController {

    private final BaseScrollView view;

    public ScrollController(BaseScrollView view) {
        this.view = view;
    }

    public boolean canScroll() {
        return this.view.isContentOverflowing();
    }
}
