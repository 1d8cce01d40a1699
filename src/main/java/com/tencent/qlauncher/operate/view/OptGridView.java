package com.tencent.qlauncher.operate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of operate items in an operate folder's pull-down panel.
 */
public class OptGridView extends GridView {

    public OptGridView(Context context) {
        super(context);
    }

    public OptGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the item at the given position. */
    public final void scrollToPosition(int position) {
        setSelection(position);
    }
}
