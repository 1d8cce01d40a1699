/*
 * Builds on the base frame by setting the title and adding a single grey 15sp message view to the
 * body. Both buttons stay hidden until the caller sets their text.
 */
package com.tencent.qlauncher.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title and a message above its two buttons.
 */
public class ActionDialog extends BaseDialog {
    private final TextView messageView;

    public ActionDialog(Context context, String title, String message, boolean cancelable) {
        super(context, cancelable);
        // A null or empty title leaves the title row hidden.
        setTitle(title);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setText(message);
        // The message spans the body's width and wraps its height.
        bodyContainer.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
