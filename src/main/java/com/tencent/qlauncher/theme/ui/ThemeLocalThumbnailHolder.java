package com.tencent.qlauncher.theme.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for one local theme row; it keeps the owning frame so row code can reach it.
 */
final class ThemeLocalThumbnailHolder {
    public ThemeLocalThumbnailItemView thumbnail;
    public ImageView icon;
    public TextView title;
    public TextView summary;
    final ThemeLocalListFrame frame;
    
    ThemeLocalThumbnailHolder(ThemeLocalListFrame aFrame){
        frame = aFrame;
    }
}
