/*
 * Groups the views of one local theme thumbnail row with the list frame that created the holder.
 * It only stores references and does no work of its own.
 */
package com.tencent.qlauncher.theme.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeLocalThumbnailHolder {
    public ThemeLocalThumbnailItemView thumbnailView;
    public ImageView targetView;
    public TextView nameView;
    public TextView flagView;
    final ThemeLocalListFrame frame;
    
    ThemeLocalThumbnailHolder(ThemeLocalListFrame aFrame){
        frame = aFrame;
    }
}
