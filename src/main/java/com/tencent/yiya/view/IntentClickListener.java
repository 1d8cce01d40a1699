/*
 * A clickable span that, once checkSpeakView accepts the widget, starts an Intent whose action is
 * the span text through the manager.
 */
package com.tencent.yiya.view;

import android.content.Intent;
import android.view.View;

import com.tencent.yiya.manager.YiyaManager;

public final class IntentClickListener extends YiyaClickableSpan {
	public IntentClickListener(YiyaManager parent, String intentText) {
		super(parent, intentText);
	}

	@Override public final void onClick(View widget) {
		if (checkSpeakView(widget)) {
			manager.startIntent(new Intent(text));
		}
	}
}
