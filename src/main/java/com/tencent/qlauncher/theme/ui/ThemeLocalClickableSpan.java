/*
 * Clickable text span that asks the local theme list frame's empty-state listener to retry, doing
 * nothing when no listener is set.
 */
package com.tencent.qlauncher.theme.ui;

import android.text.style.ClickableSpan;
import android.view.View;

final class ThemeLocalClickableSpan extends ClickableSpan {
    final ThemeLocalListFrame frame;

    ThemeLocalClickableSpan(ThemeLocalListFrame themeLocalListFrame) {
        this.frame = themeLocalListFrame;
    }

    @Override
    public final void onClick(View view) {
        if (this.frame.emptyStateListener != null) {
            this.frame.emptyStateListener.onRetry();
        }
    }
}
