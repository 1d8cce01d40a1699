/*
 * A confirm-or-cancel bubble whose two buttons are made on the first setup call and reused on
 * every later one. setup stores the type and listener and re-enables both buttons. After a tap,
 * the bubble answers no more taps until setup runs again. The listener can use getType to tell
 * bubbles apart.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.yiya.StringRes;

/**
 * A bubble with a confirm and a cancel button (layout yiya_cancel_view); a tap on either tells
 * the listener and disables both.
 */
public final class YiyaCancelView extends LinearLayout implements View.OnClickListener {
    private Button confirmButton;
    private Button cancelButton;
    private ConfirmListener listener;
    /**
     * An opaque value chosen by the caller and handed back by getType.
     */
    private int type;

    public YiyaCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int cancelType, ConfirmListener confirmListener) {
        type = cancelType;
        listener = confirmListener;
        // The buttons are created only once, so calling setup again adds no further buttons. A
        // width of 0 with weight 1 splits the row evenly between them.
        if (confirmButton == null) {
            confirmButton = new Button(getContext());
            confirmButton.setText(StringRes.confirm);
            cancelButton = new Button(getContext());
            cancelButton.setText(android.R.string.cancel);
            addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        confirmButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View view) {
        // Both buttons are disabled before the listener runs, so a second tap cannot report twice.
        // Any view other than confirmButton counts as cancel.
        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);
        if (listener != null) {
            if (view == confirmButton) {
                listener.onConfirm(this);
            } else {
                listener.onCancel(this);
            }
        }
    }
}
