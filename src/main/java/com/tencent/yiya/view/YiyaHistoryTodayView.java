/*
 * Shows a list of text lines taken from a history-today response. bind copies each node's sText
 * into the list that backs an ArrayAdapter on the sub-list, and item clicks go to a
 * HistoryItemClickListener built with this view. The package-visible rsp and manager fields and
 * the 1200 ms isRapidClick throttle can be reached through that view.
 */
package com.tencent.yiya.view;

import TIRI.HistoryNode;
import TIRI.HistoryTodayRsp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;

public class YiyaHistoryTodayView extends LinearLayout {

	HistoryTodayRsp rsp;
	YiyaManager manager;
	private YiyaSubListView listView = null;
	private ArrayList texts = new ArrayList();
	
	public YiyaHistoryTodayView(Context context) {
		super(context);
	}

	public YiyaHistoryTodayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void bind(YiyaManager manager, HistoryTodayRsp rsp) {
		this.manager = manager;
		this.rsp = rsp;
		
		final ArrayList historyItems = rsp.vHistoryNode;
		// texts is not cleared here, so a second bind on the same view appends the new entries
		// after the old ones.
		for (int i = 0; i < historyItems.size(); i++) {
			this.texts.add(((HistoryNode) historyItems.get(i)).sText);
		}
		
		this.listView = (YiyaSubListView) this.findViewById(IdRes.history_today_list);
		this.listView.setAdapter(new ArrayAdapter(AppContextHolder.getInstance().getContext(),
				LayoutRes.history_today_item,
				this.texts));
		this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private long lastClickTime = 0;
	/**
	 * Returns true when called again within 1200 ms of the previous call; every call updates the
	 * timestamp, and the first call returns false because lastClickTime starts at 0.
	 */
	final boolean isRapidClick() {
		boolean flag =  (lastClickTime != 0) && (System.currentTimeMillis() - lastClickTime < 1200);
		lastClickTime = System.currentTimeMillis();
		return flag;
	}
}
