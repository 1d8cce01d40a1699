package com.tencent.yiya.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one novel row, kept in the row's tag.
 */
final class NovelViewHolder {
    final ImageView image;
    final TextView name;
    final TextView owner;
    final View container;

    NovelViewHolder(ImageView image, TextView name, TextView owner, View container) {
        this.image = image;
        this.name = name;
        this.owner = owner;
        this.container = container;
    }
}
