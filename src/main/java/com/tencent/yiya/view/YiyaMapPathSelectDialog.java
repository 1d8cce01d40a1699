/*
 * A full-screen fragment that lists text options under a title, both supplied through setData.
 * onCreateView inflates the layout, pads its top by the status bar height, and fills the list
 * through a plain ArrayAdapter. A click on the root view pops this fragment off the host activity.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class YiyaMapPathSelectDialog extends YiyaBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private CharSequence title;
	private ArrayList options;
	private static final String TAG = YiyaMapPathSelectDialog.class.getSimpleName();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		QRomLog.d(TAG, "YiyaMapPathSelectDialog.onCreateView()");

		AppContextHolder appContextHolder = AppContextHolder.getInstance();
		Context context = appContextHolder.getContext();
		
		// Inflated with the context from AppContextHolder rather than the supplied inflater, and
		// not attached to container.
		View view  = View.inflate(context, LayoutRes.map_path_select_dialog, null);
		//顶部留出状态栏高度
		view.setPadding(view.getPaddingLeft(), ScreenUtil.getInstance(context).getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
		// A click on the root that no child consumes reaches onClick and closes the page.
		view.setOnClickListener(this);
		
		// ArrayAdapter shows each option's toString in the item layout; options must already be
		// set through setData.
		ArrayAdapter adapter = new ArrayAdapter(context, LayoutRes.map_path_select_item, this.options);
		ListView lv = (ListView) view.findViewById(IdRes.path_list);
		lv.setAdapter(adapter);
		
		TextView titleView = (TextView) view.findViewById(IdRes.path_title);
		titleView.setText(this.title);
		
		return view;
	}
	/**
	 * Only stores the references. It must be called before onCreateView reads them, because
	 * nothing refreshes a view that already exists.
	 */
	public final void setData(ArrayList options, CharSequence title) {
		this.title = title;
		this.options = options;
	}
	@Override
	public void onClick(View v) {
		QRomLog.d(TAG, "YiyaMapPathSelectDialog.onClick()");

		AppContextHolder appContextHolder = AppContextHolder.getInstance();
		Activity activity = appContextHolder.getActivity();
		// Pops only when an activity is present and passes this type check; otherwise the click
		// does nothing.
		if(activity != null && activity instanceof StateCachedFragmentActivity) {
			((ReservedStateHeightActivity)activity).popFragment();
		}
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
