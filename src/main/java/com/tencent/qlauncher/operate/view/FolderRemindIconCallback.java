/*
 * Receives a loaded drawable for a FolderRemindMsgView. After DrawableCache's own handling, it
 * posts a FolderRemindIconUpdater so the image is set on the view's UI thread.
 */
package com.tencent.qlauncher.operate.view;

import android.graphics.drawable.Drawable;

import com.tencent.tms.qube.memory.DrawableCache;

final class FolderRemindIconCallback extends DrawableCache {
	final FolderRemindMsgView view;
	
	FolderRemindIconCallback(FolderRemindMsgView view){
		this.view = view;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		super.onDrawableLoaded(drawable);
		view.post(new FolderRemindIconUpdater(this, drawable));
	}
}
