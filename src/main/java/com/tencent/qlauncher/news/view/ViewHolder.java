package com.tencent.qlauncher.news.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a news row (NewsListAdapter); a row type has only some of them.
 */
final class ViewHolder {
    TextView titleView;
    TextView sourceView;
    ImageView imageView;
    TextView buttonView;
}
