/*
 * Builds a help panel that fills a container with one row per entry of a fixed table of example
 * phrases, and shows a button that opens a fuller help page. bindManager must run after the layout
 * is inflated, since it looks up the button and the container among this view's children. The
 * click handler relies on the manager stored by bindManager.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

public class YiyaHelpView extends LinearLayout implements View.OnClickListener {
	/**
	 * Each entry holds three strings, passed in order to YiyaHelpGroupView.setContent after the
	 * typeface; bindManager builds one row per entry, so four rows here.
	 */
	private static final String[][] items = new String[][] { 
		{ "C", "“打电话给张三”", "打电话" }, 
		{ "F", "“打开微信”", "应用管理" }, 
		{ "K", "“我想听歌”", "音乐搜索" }, 
		{ "D", "“讲个笑话”", "笑话" }, 
	};
	
	private YiyaManager manager;
	
	public YiyaHelpView(Context context) {
		super(context);
	}
	
	public YiyaHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void bindManager(YiyaManager manager) {
		this.manager = manager;
		
		final View detailButton = findViewById(IdRes.help_more_button);
		detailButton.setOnClickListener(this);
		detailButton.setVisibility(View.VISIBLE);
		
		final Typeface typeface = manager.getBubbleManager()
										 .getTypeface(AppContextHolder.getInstance().getContext());
		final ViewGroup group = (ViewGroup) findViewById(IdRes.help_group_container);
		final LayoutInflater inflater = (LayoutInflater) AppContextHolder.getInstance().getContext()
																		 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// All rows share one LayoutParams: full width, and the fixed row height read from the
		// dimension resource.
		final LinearLayout.LayoutParams params
		= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
										this.manager.context.getResources()
														    .getDimensionPixelSize(DimenRes.help_group_height));
		
		for (int i = 0; i < items.length; i++) {
			final YiyaHelpGroupView view = (YiyaHelpGroupView) inflater.inflate(LayoutRes.help_group_item, null);
			view.setContent(typeface, items[i][0], items[i][1], items[i][2]);
			group.addView(view, params);
		}
	}

	@Override
	public void onClick(View v) {
		// A second click within 500 ms of the previous one is ignored, so a quick double tap opens
		// one help page instead of two.
		if (v.getId() == IdRes.help_more_button && !this.isRapidClick()) {
			final YiyaHelpListFragment helpPage = 
					new YiyaHelpListFragment(this.manager.getBubbleManager()
								  .getTypeface(AppContextHolder.getInstance().getContext()));
			this.manager.showFragmentInHost(helpPage, true);
		}
	}
	
	private long lastClickTime = 0;
	/**
	 * Every call stores the current time, even a rejected one, so each click restarts the 500 ms
	 * window; the first call returns false because lastClickTime starts at 0.
	 */
	private boolean isRapidClick() {
		boolean flag =  (lastClickTime != 0) && (System.currentTimeMillis() - lastClickTime < 500);
		lastClickTime = System.currentTimeMillis();
		return flag;
	}
}
