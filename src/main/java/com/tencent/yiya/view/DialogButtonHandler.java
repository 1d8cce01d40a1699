package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.YiyaManager;

/**
 * A command link in a bubble that hands the tap to its handler (e.g. the SMS editor switching to
 * the next candidate text) instead of asking the server.
 */
public final class DialogButtonHandler extends YiyaClickableSpan {
    private final ClickActionHandler actionHandler;

    public DialogButtonHandler(YiyaManager manager, ClickActionHandler actionHandler) {
        super(manager, null);
        this.actionHandler = actionHandler;
    }

    @Override
    public final void onClick(View widget) {
        if (checkSpeakView(widget)) {
            actionHandler.onClientClick();
        }
    }
}
