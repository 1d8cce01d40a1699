package com.tencent.yiya;

import com.tencent.launcher.R;

/**
 * R.color under another name: each field is the color's R id (only those that built code names).
 */
public final class ColorRes {
    public static final int tabSelected = R.color.tabSelected;
    public static final int tabNormal = R.color.tabNormal;

    private ColorRes() {
    }
}
