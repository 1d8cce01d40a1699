package com.tencent.qlauncher.theme.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.theme.core.ThemeInfo2;

/**
 * Refreshes its owning view when a theme_status_broadcast names that view's theme. It holds a
 * strong reference to the view until the view unregisters it on detach.
 */
public class ThemeOnlineThumbnailItemView$ThemeStatusReceiver extends BroadcastReceiver {
    
    final ThemeOnlineThumbnailItemView view;
    
    public ThemeOnlineThumbnailItemView$ThemeStatusReceiver(ThemeOnlineThumbnailItemView view){
        super();
        this.view = view;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("theme_status_broadcast".equals(intent.getAction())) {
            int themeId = intent.getIntExtra("theme_id", 0);
            // A missing status defaults to -1, which counts as not downloading. A refresh also
            // happens when the item's own status changed since the last render.
            int status = intent.getIntExtra("download_status", -1);
            if (this.view.themeItem instanceof ThemeInfo2 && themeId == ((ThemeInfo2) this.view.themeItem).id) {
                if (this.view.updateDownloading((byte) status) || this.view.lastStatus != ((ThemeInfo2) this.view.themeItem).status) {
                    this.view.lastStatus = ((ThemeInfo2) this.view.themeItem).status;
                    this.view.refreshStatus();
                }
            }
        }
    }
}
