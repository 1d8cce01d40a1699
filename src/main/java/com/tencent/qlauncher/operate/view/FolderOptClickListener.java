/*
 * Click handler for a FolderOptView: it lets the view handle the click first, then notifies the
 * view's action listener if one is set.
 */
package com.tencent.qlauncher.operate.view;

import android.view.View;

final class FolderOptClickListener implements View.OnClickListener {
	
	final FolderOptView view;
	
	FolderOptClickListener(FolderOptView view){
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.onOptClick();
		if (view.actionListener != null) {
			view.actionListener.onAction();
		}
	}
}
