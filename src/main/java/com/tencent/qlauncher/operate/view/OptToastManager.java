/*
 * Static front for one shared OptToastPopup. The popup is created lazily with the Context of the
 * first show call and reused afterwards. Until it exists, isShowing returns false and dismissToast
 * does nothing.
 */
package com.tencent.qlauncher.operate.view;

import android.content.Context;

public final class OptToastManager {
	
	private static OptToastPopup instance;
	
	public static boolean isShowing () {
		return instance != null ? instance.isShowing() : false;
	}
	
	public static void dismissToast() {
		if (instance != null) {
			instance.dismiss();
		}
	}
	
	public static void showMessage(Context context) {
		ensureInstance(context);
		instance.showMessage();
	}
	
	public static void showFailure(Context context) {
		ensureInstance(context);
		instance.showFailure();
	}
	
	/**
	 * Once the popup exists, later contexts are ignored, so the first caller's context stays in
	 * use.
	 */
	private static void ensureInstance(Context context) {
		if (instance == null) {			
			instance = new OptToastPopup(context);
		}
	}
}
