/*
 * A clickable span that cancels the pending WUP request and opens the link in its text; when
 * useParent is set it first adds a voice message of the click prefix followed by suffix.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaManager;

public final class MessageClickListener extends YiyaClickableSpan {
	protected String suffix = null;

	public MessageClickListener(YiyaManager manager, String str) {
		super(manager, str);
	}

	/**
	 * isSub is not read; this constructor always passes true to the superclass, and suffix is only
	 * set here.
	 */
	public MessageClickListener(YiyaManager manager, String str, boolean isSub, String suffixStr) {
		super(manager, str, true);
		suffix = suffixStr;
	}

	@Override public final void onClick(View widget) {
		if (checkSpeakView(widget)) {
			if (useParent) {
				StringBuilder msg = new StringBuilder(manager.context.getResources().getString(StringRes.click_message_prefix)).append(suffix);
				manager.getBubbleManager().addVoiceMessageView(msg.toString(), 0);
			}

			manager.getWupManager().cancelRequest();
			manager.openLink(text);
		}
	}
}
