/*
 * Builds a title and a message view the same way as ActionDialog. setButtonText shows only the
 * positive button, and the negative one stays hidden unless the base setter is used.
 */
package com.tencent.qlauncher.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with a single button; pressing it tells the DialogConfirmCallback (or just
 * closes the dialog when there is none).
 */
public class ConfirmDialog extends BaseDialog {
    private final TextView messageView;
    private DialogConfirmCallback callback;

    public ConfirmDialog(Context context, String title, String message, boolean cancelable) {
        super(context, cancelable);
        setTitle(title);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setText(message);
        bodyContainer.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the positive button is made visible; the negative one stays GONE.
     */
    public final void setButtonText(int textId) {
        setPositiveButton(textId);
    }

    /**
     * Replaces the grey color set in the constructor.
     */
    public final void setContentColor(int color) {
        messageView.setTextColor(color);
    }

    /**
     * This overloads the base setConfirmListener with a different parameter type. A
     * ConfirmDialogListener set through the base method is never read, because onClick here does
     * not call it.
     */
    public final void setConfirmListener(DialogConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Every click, from either button, calls onConfirm and leaves the dialog open. Without a
        // callback, the dialog just closes.
        if (callback != null) {
            callback.onConfirm();
        } else {
            dismiss();
        }
    }
}
