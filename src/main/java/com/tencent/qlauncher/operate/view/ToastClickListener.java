/*
 * Click handler for the toast text. It opens a store page through a custom-scheme VIEW intent when
 * that store's package is installed and can resolve the intent. Otherwise it opens
 * OptWebViewActivity with a fixed URL. It reports which path was taken, starts the activity and
 * dismisses the popup.
 */
package com.tencent.qlauncher.operate.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.operate.js.OptWebViewActivity;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.qlauncher.operate.util.OptUtil;

final class ToastClickListener implements View.OnClickListener {
	final OptToastPopup popup;
	
	ToastClickListener(OptToastPopup popup){
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		/*打开应用宝，没有应用宝则显示运营webview*/
		Intent intent = null;
		if (OptUtil.isPackageInstalled(popup.context, "com.tencent.android.qqdownloader")) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("tmast://found?via=ANDROIDQLIFANGJJ.YYB.FOLDER"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (OptUtil.canResolveIntent(popup.context, intent)) {
				OptStatUtil.reportOpenAppStore(popup.context);
			} else {
				// If the package is installed but nothing resolves the intent, control falls
				// through to the web page branch below.
				intent = null;
			}
		}
		
		if (intent == null) {
			intent = new Intent(popup.context, OptWebViewActivity.class);
			intent.putExtra("load_type", 0);
			intent.putExtra("extra_url", "http://apps.example/#rootvia=ANDROIDQLIFANGJJ.YYB.FOLDER");
			// NEW_TASK lets startActivity work even when the popup's context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			OptStatUtil.reportOpenWebPage(popup.context);
		}
		popup.context.startActivity(intent);
		popup.dismiss();
	}
}
