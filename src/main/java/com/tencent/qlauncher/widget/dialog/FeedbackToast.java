/*
 * Builds a Toast whose view is a white-text TextView with the icon as its left compound drawable,
 * on a rounded translucent background. The int overload looks up the string resource and hands off
 * to the CharSequence overload. Every size is given in dp and turned into pixels with the display
 * density.
 */
package com.tencent.qlauncher.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast showing an icon to the left of a text, e.g. a tick after a shortcut was deleted.
 */
public final class FeedbackToast {

    public static Toast makeText(Context context, int textId, int iconId, int duration) {
        return makeText(context, context.getText(textId), iconId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int iconId, int duration) {
        // The density turns the dp sizes below into pixels: at a density of 2, the padding becomes
        // 24 px and the gap beside the icon 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        view.setCompoundDrawablePadding((int) (8 * density));
        int pad = (int) (12 * density);
        view.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(4 * density);
        view.setBackground(bg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
