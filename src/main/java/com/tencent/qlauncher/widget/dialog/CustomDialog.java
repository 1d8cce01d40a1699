package com.tencent.qlauncher.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * A dialog whose body is a view supplied by the caller (setBodyView), shown above the two
 * buttons; setupLayout makes the dialog as wide as the screen allows.
 */
public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public final void setupLayout() {
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void setBodyView(View body, LinearLayout.LayoutParams params) {
        bodyContainer.removeAllViews();
        bodyContainer.addView(body, params != null ? params
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
