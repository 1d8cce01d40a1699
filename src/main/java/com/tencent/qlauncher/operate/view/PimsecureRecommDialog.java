package com.tencent.qlauncher.operate.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.tencent.launcher.R;

/**
 * Recommends the phone manager's storage clean-up: a titled dialog with one button, whose click
 * the owner handles (setGuideClickListener).
 */
public final class PimsecureRecommDialog extends Dialog {
    private final Button guideButton;

    public PimsecureRecommDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        setTitle(R.string.opt_item_title_garbage_clean_guid);
        guideButton = new Button(activity);
        guideButton.setText(android.R.string.ok);
        setContentView(guideButton);
        setCanceledOnTouchOutside(true);
    }

    public final void setGuideClickListener(View.OnClickListener listener) {
        guideButton.setOnClickListener(listener);
    }
}
