/*
 * A clickable span that re-sends its text: it cancels the pending WUP request, removes the views
 * after the clicked widget, adds a prefixed voice message when useParent is set, then cancels
 * speech and sends a message-upload request.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;

import qrom.component.log.QRomLog;

public final class ProgressClickListener extends YiyaClickableSpan {
	protected int type;
	protected String suffix = null;

	public ProgressClickListener(YiyaManager manager, String str, int dataType) {
		super(manager, str);
		type = dataType;
	}

	/**
	 * isSub is not read; the superclass always gets true, and suffix is only set here.
	 */
	public ProgressClickListener(YiyaManager manager, String str, int dataType, boolean isSub, String suffixStr) {
		super(manager, str, true);
		type = dataType;
		suffix = suffixStr;
	}

	@Override public final void onClick(View widget) {
		if (checkSpeakView(widget)) {
			QRomLog.d("1111", "on click");

			manager.getWupManager().cancelRequest();
			removeViewsAfter(widget);
			if (useParent) {
				StringBuilder msg = new StringBuilder(manager.context.getResources().getString(StringRes.click_message_prefix)).append(suffix);
				manager.getBubbleManager().addVoiceMessageView(msg.toString(), 0);
			}

			manager.setRequesting(true);
			manager.cancelSpeech();
			// Request type 5 carries the span text, session and this span's data type, with 0
			// passed after type and 0L as the timeout.
			manager.sendRequestWithTimeout(5
					, YiyaRequestFactory.buildMsgUpload(text, manager.getCurrentSession(), type, 0), 0L);
		}
	}
}
