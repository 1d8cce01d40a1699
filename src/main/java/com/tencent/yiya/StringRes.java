package com.tencent.yiya;

import com.tencent.launcher.R;

/**
 * R.string under another name: each field is the string's R id (only those that built code names).
 */
public final class StringRes {
    public static final int deleteTitle = R.string.deleteTitle;
    public static final int deleteMessage = R.string.deleteMessage;
    public static final int deleteCheckText = R.string.deleteCheckText;

    private StringRes() {
    }
}
