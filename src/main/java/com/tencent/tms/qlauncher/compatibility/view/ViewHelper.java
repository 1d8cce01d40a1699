package com.tencent.tms.qlauncher.compatibility.view;

import android.view.View;

/**
 * Puts a view back to its plain state after an animation: no translation, rotation or scaling,
 * pivot at its centre, fully opaque.
 */
public final class ViewHelper {
	private ViewHelper() {
	}

	public static void reset(View view) {
		if (view == null) {
			return;
		}
		view.setTranslationX(0f);
		view.setTranslationY(0f);
		view.setRotation(0f);
		view.setRotationX(0f);
		view.setRotationY(0f);
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setPivotX(view.getWidth() / 2f);
		view.setPivotY(view.getHeight() / 2f);
		view.setAlpha(1f);
	}
}
