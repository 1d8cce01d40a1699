/*
 * Receives a loaded drawable for a FolderOptView and posts a FolderOptIconUpdater through
 * view.post, so the icon is set on the view's UI thread whatever thread delivers it.
 */
package com.tencent.qlauncher.operate.view;

import android.graphics.drawable.Drawable;

import com.tencent.tms.qube.memory.DrawableCache;

final class FolderOptIconCallback extends DrawableCache {
	final FolderOptView view;
	
	FolderOptIconCallback(FolderOptView view){
		this.view = view;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		super.onDrawableLoaded(drawable);
		view.post(new FolderOptIconUpdater(this, drawable));
	}
}
