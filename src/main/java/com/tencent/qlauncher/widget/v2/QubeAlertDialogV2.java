package com.tencent.qlauncher.widget.v2;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.widget.dialog.BaseDialog;

import java.lang.ref.WeakReference;

/**
 * An alert with a title, a message, an optional check box and up to two buttons. A button
 * without its own listener just closes the dialog. attach records the activity in front, which
 * hosts dialogs created from a non-activity context.
 */
public class QubeAlertDialogV2 extends BaseDialog {
    private static WeakReference<Activity> host;

    private final int dialogId;
    private final TextView messageView;
    private final CheckBox checkBox;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private QubeAlertDialogV2(Context context, int dialogId, boolean cancelable) {
        super(context, cancelable);
        this.dialogId = dialogId;
        messageView = new TextView(context);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setVisibility(View.GONE);
        bodyContainer.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(context);
        checkBox.setTextColor(0xFF666666);
        checkBox.setVisibility(View.GONE);
        bodyContainer.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void attach(Activity activity) {
        host = new WeakReference<Activity>(activity);
    }

    public static QubeAlertDialogV2 create(Context context, int dialogId, boolean cancelable) {
        Context owner = context;
        if (!(owner instanceof Activity) && host != null && host.get() != null) {
            owner = host.get();
        }
        return new QubeAlertDialogV2(owner, dialogId, cancelable);
    }

    public final int getDialogId() {
        return dialogId;
    }

    public final void setTitleText(int textId) {
        setTitle(getContext().getString(textId));
    }

    public final void setMessageText(int textId) {
        messageView.setText(textId);
        messageView.setVisibility(View.VISIBLE);
    }

    /** A view of the caller's, added at the end of the body. */
    public final void addBodyView(View view) {
        bodyContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setCheckBoxText(int textId) {
        checkBox.setText(textId);
        checkBox.setVisibility(View.VISIBLE);
    }

    public final boolean isCheckBoxChecked() {
        return checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked();
    }

    /**
     * Texts of the positive and negative buttons; 0 leaves a button out.
     */
    public final void setButtons(int positiveId, int negativeId) {
        if (positiveId != 0) {
            setPositiveButton(positiveId);
        }
        if (negativeId != 0) {
            setNegativeButton(negativeId);
        }
    }

    /**
     * The positive button's listener, then the others' (the negative one first).
     */
    public final void setButtonListeners(View.OnClickListener positive, View.OnClickListener[] others) {
        positiveListener = positive;
        negativeListener = others != null && others.length > 0 ? others[0] : null;
    }

    public final boolean isAdded() {
        return isShowing();
    }

    public final void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener l = isPositive(v) ? positiveListener : negativeListener;
        if (l != null) {
            l.onClick(v);
        } else {
            dismiss();
        }
    }
}
