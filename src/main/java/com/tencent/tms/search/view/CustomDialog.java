package com.tencent.tms.search.view;

import android.app.Dialog;
import android.content.Context;

/** A dialog of the search screen showing one layout in the given style. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
