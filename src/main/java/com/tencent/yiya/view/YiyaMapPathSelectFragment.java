/*
 * Runs a two-step place picker. showResults supplies a primary and a secondary POI list, and the
 * first non-empty one is shown. An item click either moves from the primary to the secondary list,
 * or finishes by popping fragments and passing the chosen uids and the request code to a
 * PathResultListener. showingPrimary records which list is on screen, and selectedUid carries the
 * first pick into the second step. The layout starts with a loading view that showResults or
 * hideLoading hides.
 */
package com.tencent.yiya.view;

import TIRI.NaviPoiList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class YiyaMapPathSelectFragment extends YiyaBaseFragment implements AdapterView.OnItemClickListener {
	private YiyaDetailTitleView titleView;
	private PoiListAdapter adapter;
	private ListView listView;
	private ArrayList primaryPois;
	private ArrayList secondaryPois;
	private PathResultListener resultListener;
	private int requestCode;
	private String selectedUid;
	/**
	 * True only while the primary list is on screen; showResults sets it, and the first pick
	 * clears it when it moves on to the secondary list.
	 */
	private boolean showingPrimary = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppContextHolder appContextHolder = AppContextHolder.getInstance();
		Context context = appContextHolder.getContext();
		
		View view  = View.inflate(context, LayoutRes.map_path_select_fragment, null);
		//顶部留出状态栏高度
		view.setPadding(view.getPaddingLeft(), ScreenUtil.getInstance(context).getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());

		this.listView = (ListView) view.findViewById(IdRes.path_list);
		this.titleView = (YiyaDetailTitleView) view.findViewById(IdRes.detail_title);
		// A real title is set later by showResults or by the first pick.
		this.titleView.setTitle(0, ColorRes.title_text_color);
		this.adapter = new PoiListAdapter(this);
		this.listView.setAdapter(this.adapter);
		
		setRootView(view);
		// setRootView sets rootView, and that view is returned instead of the
		// inflated one.
		return rootView;
	}
	public final void setResultListener(PathResultListener listener) {
		this.resultListener = listener;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		QRomLog.d(getClass().getSimpleName(), System.currentTimeMillis()+" onItemClick start");
		
		// Primary step: remember the chosen uid, then either finish at once when there is no
		// secondary list, or switch the same list view over to the secondary list.
		if (this.showingPrimary) {
			// A position outside the list leaves selectedUid unchanged.
			if (this.primaryPois.size() > position) {
				this.selectedUid = ((NaviPoiList) primaryPois.get(position)).uid;
			}
			// With no secondary entries the first pick is final: two fragments are popped and the
			// listener receives selectedUid with a null second uid.
			if (this.secondaryPois == null || this.secondaryPois.size() == 0) {
				Activity activity = AppContextHolder.getInstance().getActivity();
				if (activity != null && activity instanceof ReservedStateHeightActivity) {
					((ReservedStateHeightActivity) activity).popFragment();
					((ReservedStateHeightActivity) activity).popFragment();
				}
				this.resultListener.onGetResult(selectedUid, null, this.requestCode);
			} else {
				this.updateAdapter(secondaryPois);			
				this.titleView.setTitle(StringRes.path_select_secondary_title, ColorRes.title_text_color); 
				this.adapter.notifyDataSetChanged();
				this.showingPrimary = false;
			}
		} else {
			// Reached after a primary pick, or when showResults found only secondary entries; in
			// that case selectedUid still holds its earlier value, which is null on a fresh
			// fragment. Nothing happens without a listener.
			if (this.resultListener != null) {
				if (this.secondaryPois == null) {
					return;
				}
				String selectedPoiId = null;
				// A position outside the list sends a null second uid.
				if (secondaryPois.size() > position) {
					selectedPoiId = ((NaviPoiList) secondaryPois.get(position)).uid;
				}
				
				Activity activity = AppContextHolder.getInstance().getActivity();
				// One pop here, against two in the primary-only finish.
				if (activity != null && activity instanceof ReservedStateHeightActivity) {
					((ReservedStateHeightActivity) activity).popFragment();
				}
				this.resultListener.onGetResult(selectedUid, selectedPoiId, this.requestCode);
			}
		}
		QRomLog.d(getClass().getSimpleName(), System.currentTimeMillis()+" onItemClick end");
	}
	
	public final void hideLoading() {
		View view = getView();
		// Once inflated, the stub is replaced in the hierarchy, so later lookups of its id return
		// null and a second call skips the inflate.
		view.findViewById(IdRes.loading_view).setVisibility(View.GONE);
		ViewStub viewStub = (ViewStub) view.findViewById(IdRes.empty_stub);
		if (viewStub != null) {
			viewStub.inflate();
		}
	}
	/**
	 * Does nothing, and stores nothing, before the view exists. The click listener is attached
	 * only here, so taps made while loading are ignored. Primary wins when both lists are
	 * non-empty; with an empty primary and three secondary entries, the secondary list shows and
	 * showingPrimary keeps its earlier value, false on first use. With both empty, the adapter
	 * keeps its previous list.
	 */
	public final void showResults(ArrayList primaryPois,
			  					  ArrayList secondaryPois, 
			  					  int requestCode) {
		View view = getView();
		if (view != null) {
			view.findViewById(IdRes.loading_view).setVisibility(View.GONE);
			this.listView.setOnItemClickListener(this);
			this.primaryPois = primaryPois;
			this.secondaryPois = secondaryPois;
			this.requestCode = requestCode;
			if (primaryPois != null && primaryPois.size() > 0) {
				this.showingPrimary = true;
				this.updateAdapter(primaryPois);			
				titleView.setTitle(StringRes.path_select_primary_title, ColorRes.title_text_color);
				
			} else if (secondaryPois != null && secondaryPois.size() > 0) {
				this.updateAdapter(secondaryPois);			
				titleView.setTitle(StringRes.path_select_secondary_title, ColorRes.title_text_color);
			}
			this.adapter.notifyDataSetChanged();
		}
	}
	private void updateAdapter(ArrayList pois) {
		this.adapter.setPoiList(pois);
	}
}
