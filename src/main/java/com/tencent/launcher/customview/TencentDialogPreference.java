/*
 * A dialog preference that reads its dialog message once, when it is built, and puts it into the
 * about-text view each time the dialog view is bound. Link handling is on so links in the message
 * respond to taps.
 */
package com.tencent.launcher.customview;

import android.content.Context;
import android.preference.DialogPreference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.launcher.R;

public final class TencentDialogPreference extends DialogPreference {

    private CharSequence messageText;

    public TencentDialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TencentDialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        messageText = getDialogMessage();
    }

    @Override
    protected void onBindDialogView(View view) {
        View textView = view.findViewById(R.id.about_preference_text);
        if (textView != null) {
            TextView tv = (TextView) textView;
            tv.setText(messageText);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Setting a movement method turns focus and clicks back on for the view, so these
            // three calls must come after it to switch them off again.
            tv.setFocusable(false);
            tv.setClickable(false);
            tv.setLongClickable(false);
        }
    }

}
