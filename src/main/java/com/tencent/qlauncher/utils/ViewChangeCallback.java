/*
 * Notified after a view is added to or removed from its parent.
 */
package com.tencent.qlauncher.utils;

import android.view.View;

public interface ViewChangeCallback {

	void onViewAdded(View view);

	void onViewRemoved(View view);
}
