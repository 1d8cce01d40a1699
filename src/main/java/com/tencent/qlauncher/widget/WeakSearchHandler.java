/*
 * Sends search-widget messages to the widget's word methods, chosen by the message's what code.
 * The widget is held through a weak reference, so a pending message does not keep it alive; after
 * it is collected, every message is dropped. Codes outside the five handled are ignored.
 */
package com.tencent.qlauncher.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakSearchHandler extends Handler {
    private final WeakReference widgetRef;

    public WeakSearchHandler(final LauncherSearchWidget widget) {
        widgetRef = new WeakReference(widget);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final LauncherSearchWidget widget = (LauncherSearchWidget) widgetRef.get();
        if (widget == null) {
            return;
        }

        switch (msg.what) {
            case 100000:
                widget.refreshWordIfEmpty();
                break;
            case 100001:
                widget.clearWord();
                break;
            case 100002:
                widget.markFirstGetWord();
                // Asks for the next word only while the widget's wordRequested flag is false.
                if (!widget.wordRequested) widget.showNextWord();
                break;
            case 100003:
                widget.requestHotWordUpdate();
                break;
            case 100004:
                // Sets skipNextResume first, then refreshes the same way as code 100000.
                widget.skipNextResume = true;
                widget.refreshWordIfEmpty();
                break;
        }
    }
}
