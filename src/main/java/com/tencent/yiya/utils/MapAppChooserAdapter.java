/*
 * Backs the map-app list inside a MapDialog: each row shows an installed map app's display name
 * with its icon, and a click opens that app through MapNavigator. The constructor used sets the
 * mode. Mode 1 shows one point with a name and address, and mode 2 plans a route between a start
 * and an end. Items are display-name strings compared with localized resource strings, so the same
 * text picks the icon, the remembered preference and the app to launch. When the dialog's checkbox
 * is ticked, the choice is saved as a numeric app id before the launch.
 */
package com.tencent.yiya.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.StatisticsReporter;

import java.util.List;

/**
 * Lists the installed map apps and opens the chosen one.
 */
final class MapAppChooserAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private final Context context;
	private final MapDialog dialog;
	
	//mode == 1: map app selector for showing a point.
	private int mode;
	private GeoPoint point;
	private String name;
	private String address;
	
	
	//mode == 2: mode selector for routing.
	private String startName;
	private String endName;
	private String endAddress;
	
	
	
	/**
	 * Raw list of display names; every use casts an element to String, so any other element type
	 * fails with ClassCastException.
	 */
	private List items;
	private StatisticsReporter statisticsReporter;

	public MapAppChooserAdapter(final Context context, final List items, final MapDialog dialog, GeoPoint point, final String name, final String address, final StatisticsReporter statisticsReporter) {
		this.context = context;
		this.items = items;
		this.dialog = dialog;
		this.mode = 1;
		this.point = point;
		this.name = name;
		this.address = address;
		this.statisticsReporter = statisticsReporter;
	}
	
	/**
	 * In routing mode endAddress holds the travel mode: MapNavigator.showRouteChooser passes its
	 * mode in this slot, and onItemClick hands it back as the mode argument of launchRouteByName.
	 */
	public MapAppChooserAdapter(final Context context, final List items, final MapDialog dialog, final String startName, final String endName, final String endAddress, GeoPoint point, final StatisticsReporter statisticsReporter) {
		this.context = context;
		this.items = items;
		this.dialog = dialog;
		this.mode = 2;
		this.startName = startName;
		this.endName = endName;
		this.point = point;
		this.endAddress = endAddress;
		this.statisticsReporter = statisticsReporter;
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows instead of failing.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// A position at or beyond the list size returns null rather than throwing.
		return ((items != null) && (position < items.size())) ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		View v = view;
		// A recycled row view is reused; whatever view arrives is cast to TextView, so it must
		// come from the map_chooser_item layout.
		if (null == v) {
			v = View.inflate(context, LayoutRes.map_chooser_item, null);
		}
		TextView tv = (TextView) v;

		// A name that matches none of the three app names leaves the compound drawable untouched,
		// so a recycled row keeps the icon it showed before.
		if(((String)items.get(position)).equals(context.getResources().getString(StringRes.tencent_map))){
			tv.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_tencent_map, 0, 0, 0);
		}
		else if(((String)items.get(position)).equals(context.getResources().getString(StringRes.baidu_map))){
			tv.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_baidu_map, 0, 0, 0);
		}
		else if(((String)items.get(position)).equals(context.getResources().getString(StringRes.amap))){
			tv.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_amap, 0, 0, 0);
		}
		
		// The padding is in pixels and sets the gap between the icon and the text.
		tv.setCompoundDrawablePadding(30);
		
		tv.setText((String) items.get(position));

		return v;
	}
	
	/**
	 * Stores the remembered app as an id: Tencent Map 1, Baidu Map 2, Amap 3, and 0 for any other
	 * name.
	 */
	private void recordChoice(final String mapName){
		if (mapName.equals(context.getResources().getString(StringRes.tencent_map))) {
			AppContextHolder.getInstance().getConfigManager().setMapAppId(1);
		} else if (mapName.equals(context.getResources().getString(StringRes.baidu_map))) {
			AppContextHolder.getInstance().getConfigManager().setMapAppId(2);
		} else if (mapName.equals(context.getResources().getString(StringRes.amap))) {
			AppContextHolder.getInstance().getConfigManager().setMapAppId(3);
		}
		else {
			AppContextHolder.getInstance().getConfigManager().setMapAppId(0);
		}
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// Event 90 is recorded once per click, and only when a reporter was supplied.
		if(statisticsReporter != null)
			statisticsReporter.recordEvent(90);
		// Any mode other than 1 or 2 launches nothing, but the dialog is still dismissed below.
		switch (mode) {
		case 1:
			// The choice is saved before the launch, so the preference is stored even if the app
			// then fails to open.
			if(dialog.isCheckBoxChecked()){
				recordChoice((String) items.get(position));
			}
			MapNavigator.launchMapByName(context,point, name, address, (String) items.get(position));
			break;
		case 2:
			if(dialog.isCheckBoxChecked()){
				recordChoice((String) items.get(position));
			}
			MapNavigator.launchRouteByName(context,startName, endName,point, (String) items.get(position), endAddress);
			break;
		default:
			break;
		}
		// Runs after the launch call in every mode, whatever that call returned.
		dialog.dismiss();
	}
}
