/*
 * On click, when checkSpeakView accepts the widget, the span text is copied into it; with a
 * network it records event 36, releases TTS and adds the check-result message bubble, otherwise
 * settings open.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.YiyaManager;

public final class LoginCheckClickListener extends YiyaClickableSpan {
	public LoginCheckClickListener(YiyaManager manager, String str) {
		super(manager, str);
	}

	@Override public final void onClick(View widget) {
		if (checkSpeakView(widget)) {
			((TextView) widget).setText(text);

			if (NetworkTypeUtil.isNetworkAvailable(manager.context)) {
				manager.getStatisticsManager().recordEvent(36);
				manager.getSpeechController().releaseTts();
				String message = manager.context.getResources().getString(StringRes.check_result_message);
				// The same resource string is passed as both arguments of addSpeakView.
				manager.getBubbleManager().addSpeakView(message, message);
			} else {
				openSettings();
			}
		}
	}
}
