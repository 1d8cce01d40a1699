/*
 * Loading dialog with its own theme. Its single loading view spins with a rotate animation loaded
 * from resources.
 */
package com.tencent.yiya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class YiyaLoadingDialog extends Dialog
{
	public YiyaLoadingDialog(Context context)
	{
		super(context, R.style.Theme_Yiya_Loading);
		getWindow().setWindowAnimations(-1);
	}

	/**
	 * 初始化界面。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiya_loading_dialog);
		
		// The animation starts in onCreate, that is when the dialog is first shown, not when it is
		// constructed.
		View loading = findViewById(R.id.resource_loading);
		Context ctx = getContext();
		Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.yiya_loading_rotate);
		loading.startAnimation(animation);
		
	}

}
