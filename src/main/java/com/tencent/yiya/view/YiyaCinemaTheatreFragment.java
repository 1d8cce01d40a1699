/*
 * Shows one cinema's schedule as a list under a title bar with a back button. setCinemaInfo must
 * be called before onCreateView, because onCreateView reads the cinema's name for the title and
 * its movie list for the adapter. A click on the back button pops this fragment from the host
 * activity, but only when that host is a ReservedStateHeightActivity.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

/**
 * 影院时间表 界面
 */
public class YiyaCinemaTheatreFragment extends YiyaBaseFragment implements View.OnClickListener {

	private View backButton;
	private TextView titleView;
	private ListView listView;
	private BaseAdapter adapter;
	
	/** 传过来的影院信息 (包含时间表) */
	private CinemaInfo cinemaInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.u, null);
		// The top padding is forced to zero, while the left, right and bottom padding from the
		// layout are kept.
		mainView.setPadding(mainView.getPaddingLeft(), 0, mainView.getPaddingRight(), mainView.getPaddingBottom());
		// 标题
		backButton = mainView.findViewById(IdRes.bi);
		backButton.setOnClickListener(this);
		titleView = (TextView) mainView.findViewById(IdRes.bh);
		titleView.setText(cinemaInfo.sName);
		// 列表
		adapter = new MovieScheduleAdapter(this, cinemaInfo.getVcMovieIntro());
		listView = (ListView) mainView.findViewById(IdRes.bg);
		// The list shows the bf view instead of rows when the adapter built from getVcMovieIntro
		// has no items.
		listView.setEmptyView(mainView.findViewById(IdRes.bf));
		listView.setAdapter(adapter);
		
		setRootView(mainView);
		return rootView;
	}

	public final void setCinemaInfo(CinemaInfo cinemaInfo) {
		this.cinemaInfo = cinemaInfo;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.bi) {
			Activity activity = AppContextHolder.getInstance().getActivity();
			// With no activity, or with any other activity type, the click does nothing.
			if(activity != null && activity instanceof ReservedStateHeightActivity) {
				((ReservedStateHeightActivity) activity).popFragment();
			}
		}
	}
}
