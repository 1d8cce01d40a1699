/*
 * A clickable text span that, when tapped, asks the online list frame's page-load listener to load
 * data again. It passes the frame's category id and total count. If no listener is set, the tap
 * does nothing.
 */
package com.tencent.qlauncher.theme.ui;

import android.text.style.ClickableSpan;
import android.view.View;

final class RetryClickListener extends ClickableSpan {
    
    final ThemeOnlineListFrame frame;
    
    RetryClickListener(ThemeOnlineListFrame aFrame){
        frame = aFrame;
    }

    @Override
    public void onClick(View widget) {
        if (frame.pageLoadListener != null) {
            frame.pageLoadListener.onRetryLoadData(frame.categoryId, frame.totalCount);
        }
    }
}
