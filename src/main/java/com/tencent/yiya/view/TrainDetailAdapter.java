/*
 * Lists the stops in the parent train detail view's stations. Each row splits the stop name at
 * dots and uses the highlight color when the part after the first dot equals the queried station
 * name or train number. Stay time becomes minutes plus a suffix, or the no-stay string for zero or
 * less, and the row view receives everything through setData.
 */
package com.tencent.yiya.view;

import TIRI.CheciNodeInfo;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;

final class TrainDetailAdapter extends BaseAdapter {
	TrainDetailAdapter(YiyaTrainDetailView parent) {
		detailView = parent;
	}

	final YiyaTrainDetailView detailView;

	@Override public final Object getItem(int position) {
		return getNode(position);
	}

	@Override public final int getCount() {
		return detailView.stations != null ? detailView.stations.size() : 0;
	}

	private CheciNodeInfo getNode(int position) {
		return detailView.stations != null ? detailView.stations.get(position) : null;
	}

	@Override public final long getItemId(int position) {
		return position;
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			final Context ctx = AppContextHolder.getInstance().getContext();
			// The inflated root is cast to YiyaTrainDetailItem at setData, so the layout's root
			// must be that class.
			convertView = View.inflate(ctx, LayoutRes.train_detail_item, null);
		}

		// Resources come from the parent view, while rows inflate from the application context.
		final Resources resources = detailView.getResources();
		CheciNodeInfo node = detailView.stations.get(position);

		int color = resources.getColor(ColorRes.train_station_normal);

		// split takes a regex, so the dot is escaped; a name without a dot gives one element and
		// keeps the normal color, while "1.X" gives names[1] "X".
		final String[] names = node.sZhanming.split("\\.");

		// 站名与查询的车站或车次匹配时高亮
		if (names.length > 1 && ((detailView.stationName != null && names[1].equals(detailView.stationName)) || (detailView.trainNumber != null && names[1]
				.equals(detailView.trainNumber)))) {
			color = resources.getColor(ColorRes.train_station_highlight);
		}

		String stayMinutes = null;
		// Example: iStayMinutes 3 gives "3" followed by the suffix string; 0 or below uses
		// no_stay.
		if (node.iStayMinutes > 0) {
			stayMinutes = new StringBuilder().append(node.iStayMinutes).append(resources.getString(StringRes.stay_minutes_suffix)).toString();
		} else {
			stayMinutes = resources.getString(StringRes.no_stay);
		}

		((YiyaTrainDetailItem) convertView).setData(node.sZhanming, node.sArriveTime, node.sDepartureTime, stayMinutes, color, resources
				.getDimension(DimenRes.train_detail_text_size));

		return convertView;
	}
}
