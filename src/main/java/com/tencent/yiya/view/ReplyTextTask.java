package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.YiyaManager;

/**
 * The "reply" link of a bubble (SpeakMenuPopup): a tap opens the text box to type the reply to
 * the message.
 */
public final class ReplyTextTask extends YiyaClickableSpan {
    final String message;

    public ReplyTextTask(YiyaManager manager, String message, String title) {
        super(manager, title);
        this.message = message;
    }

    @Override
    public void onClick(View widget) {
        if (checkSpeakView(widget)) {
            manager.getMainView().showTextInput();
        }
    }
}
