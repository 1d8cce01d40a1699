/*
 * Has the same body as CheckBoxDialog but builds it lazily: the constructor adds nothing, and
 * initView must run once before setMessage, which would otherwise hit a null messageView. Calling
 * initView a second time adds a second message view and check box. Its own onClick replaces the
 * base listener handling with a DialogConfirmCallback.
 */
package com.tencent.qlauncher.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;

/**
 * A message dialog with a "don't ask again" check box under the message. The positive button
 * tells the DialogConfirmCallback; the negative one closes the dialog.
 */
public class CheckDialog extends BaseDialog {
    private TextView messageView;
    /**
     * Stays null until initView runs.
     */
    private CheckBox checkBox;
    private DialogConfirmCallback callback;

    public CheckDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    /**
     * Adds the views in order, message then check box, so the box appears under the message.
     */
    public final void initView() {
        messageView = new TextView(getContext());
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bodyContainer.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.dialog_no_more_alert);
        bodyContainer.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setTitleText(int textId) {
        // Goes through the base setTitle, so an empty string keeps the title row hidden.
        setTitle(getContext().getString(textId));
    }

    public final void setMessage(int textId) {
        messageView.setText(textId);
    }

    public final void setConfirmCallback(DialogConfirmCallback callback) {
        this.callback = callback;
    }

    public final boolean isChecked() {
        // Returns false before initView instead of failing.
        return checkBox != null && checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        // A positive press with a callback set runs the callback and leaves the dialog open. The
        // negative button, or a positive press with no callback, dismisses the dialog.
        if (isPositive(v) && callback != null) {
            callback.onConfirm();
        } else {
            dismiss();
        }
    }
}
