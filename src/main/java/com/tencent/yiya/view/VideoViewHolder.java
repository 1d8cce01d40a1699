package com.tencent.yiya.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one video row (video lists and video groups), kept in the row's tag.
 */
final class VideoViewHolder {
    ImageView posterView;
    TextView titleView;
    TextView playView;
    View container;
}
