/*
 * Adds a grey message view and then a check box labelled from a string resource to the base body,
 * so the box sits under the message. The message text is set later through setMessage. Button
 * clicks use the base onClick and its listener.
 */
package com.tencent.qlauncher.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;

/**
 * A message dialog with a "don't ask again" check box; its buttons go to the listener set with
 * setConfirmListener, which reads isChecked.
 */
public class CheckBoxDialog extends BaseDialog {
    private final TextView messageView;
    private final CheckBox checkBox;

    public CheckBoxDialog(Context context, boolean cancelable) {
        // The views are created here, so setMessage and isChecked work right after construction,
        // with no separate init step.
        super(context, cancelable);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bodyContainer.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.dialog_no_more_alert);
        bodyContainer.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a string resource id; the title is set through the inherited setTitle.
     */
    public final void setMessage(int textId) {
        messageView.setText(textId);
    }

    /**
     * Reads the box's state at call time, so the listener should read it inside onConfirm or
     * onCancel.
     */
    public final boolean isChecked() {
        return checkBox.isChecked();
    }
}
