/*
 * Builds its whole view tree in code. A white, rounded vertical panel holds the title, the body
 * container and a bar of two equal-width buttons, and it becomes the content of a window whose own
 * background is made transparent. The title and both buttons start hidden; setTitle shows the
 * title for non-empty text, and each button setter shows its button. Subclasses fill bodyContainer
 * and may override onClick. The default onClick forwards to the ConfirmDialogListener, or
 * dismisses when none is set.
 */
package com.tencent.qlauncher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The launcher's dialog frame: an optional title, a body (set by the subclass), and a negative
 * and a positive button at the bottom. A button is shown once its text is set; pressing it tells
 * the ConfirmDialogListener (onCancel or onConfirm).
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
    protected final LinearLayout rootView;
    protected final TextView titleView;
    /**
     * Subclasses add their message and check box views here, between the title and the buttons.
     */
    protected final LinearLayout bodyContainer;
    private final LinearLayout buttonBar;
    private final TextView negativeButton;
    private final TextView positiveButton;
    /**
     * Stays null until setConfirmListener is called; onClick then only dismisses.
     */
    private ConfirmDialogListener confirmListener;

    public BaseDialog(Context context) {
        this(context, true);
    }

    /**
     * cancelable: whether back and a touch outside close the dialog.
     */
    public BaseDialog(Context context, boolean cancelable) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 16dp in pixels, truncated; density 2.0 gives 32, and density 1.5 gives
        // 24.
        int pad = (int) (16 * density);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        rootView.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Half padding below the title brings it closer to the body; with pad 32 that gap is 16.
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setVisibility(View.GONE);
        rootView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bodyContainer = new LinearLayout(context);
        bodyContainer.setOrientation(LinearLayout.VERTICAL);
        bodyContainer.setPadding(pad, 0, pad, pad / 2);
        rootView.addView(bodyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = createButton(context, pad);
        positiveButton = createButton(context, pad);
        // Zero width with weight 1 splits the bar evenly. A GONE button takes no space, so when
        // only one button is shown it spans the full width.
        buttonBar.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttonBar.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        rootView.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
        if (getWindow() != null) {
            // A transparent window background keeps the platform's dialog frame from showing
            // around the rounded panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Each button starts GONE and sends its clicks to this dialog's onClick, which tells the two
     * buttons apart by identity.
     */
    private TextView createButton(Context context, int pad) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF333333);
        button.setPadding(pad, pad, pad, pad);
        button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty title hides the row, so no padded gap is left above the body.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public final void setNegativeButton(int textId) {
        negativeButton.setText(textId);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public final void setPositiveButton(int textId) {
        positiveButton.setText(textId);
        positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only the color changes; the button stays hidden until its text is set.
     */
    public final void setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public final void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public final void setConfirmListener(ConfirmDialogListener listener) {
        confirmListener = listener;
    }

    /**
     * Whether the view is the positive button.
     */
    protected final boolean isPositive(View v) {
        // The button fields are private, so this is how an overriding onClick in a subclass can
        // tell the buttons apart.
        return v == positiveButton;
    }

    @Override
    public void onClick(View v) {
        // With no listener, either button just closes the dialog.
        if (confirmListener == null) {
            dismiss();
            return;
        }
        // With a listener, nothing here dismisses the dialog, so it stays open unless the listener
        // closes it.
        if (v == positiveButton) {
            confirmListener.onConfirm();
        } else if (v == negativeButton) {
            confirmListener.onCancel();
        }
    }
}
