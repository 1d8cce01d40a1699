/*
 * A ViewFlow with a 300 ms transition whose pages come from a FolderHandler adapter; it listens to
 * both itself and the adapter, redrawing on onRefresh and hiding itself as GONE on hide or
 * onClose.
 */
package com.tencent.launcher.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.launcher.theme.ViewFlow;
import com.tencent.launcher.theme.ViewFlowListener;

public class Navigator extends ViewFlow implements FolderPopupListener, ViewFlowListener {
	
	private FolderHandler adapter;
	
	public Navigator(Context context) {
		super(context);
		setDuration(300);
		setListener(this);
		adapter=new FolderHandler(context);
		this.setAdapter(adapter);
		adapter.setListener(this);
	}
	/**
	 * The inflation constructor skips all of that setup, so it leaves no duration, adapter or
	 * listeners set.
	 */
	public Navigator(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void hide() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		this.refresh();
	}

	@Override
	public void onClose() {
		this.hide();
	}
}
