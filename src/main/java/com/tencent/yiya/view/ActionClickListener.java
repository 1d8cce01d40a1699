/*
 * A clickable span that, once checkSpeakView accepts the clicked widget, marks the manager as
 * requesting and sends request type 2 built by buildDownloadApp from the span text and current
 * session.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;

public final class ActionClickListener extends YiyaClickableSpan {
	public ActionClickListener(YiyaManager parent, String str) {
		super(parent, str);
	}

	@Override public final void onClick(View widget) {
		if (checkSpeakView(widget)) {
			manager.setRequesting(true);
			// After sending, the widget is cast to TextView to show the requested text, so this
			// span must sit inside a TextView.
			manager.sendRequest(2, YiyaRequestFactory.buildDownloadApp(text, manager.getCurrentSession()));
			((TextView) widget).setText(StringRes.download_requested);
		}
	}
}
