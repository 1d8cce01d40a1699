/*
 * Lists trains between two stations for YiyaTrainViewGroup. setStations stores the list, notifies
 * and selects in the parent's trainListView the first train whose parsed departure period equals
 * the search response's iSpecifiedTimePeroid, or row 0. Each row binds its node with the parent's
 * manager and search response, and the row item also handles the action button, which shows the
 * grab-ticket label only when the version is supported and sQiangPiaoUrl is not blank.
 */
package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.tms.qube.util.FileUtils;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

import java.util.List;

final class TrainListAdapter extends BaseAdapter {
	final YiyaTrainViewGroup trainView;
	private List stations = null;

	TrainListAdapter(YiyaTrainViewGroup parent) {
		trainView = parent;
	}

	@Override public final Object getItem(int position) {
		return getStation(position);
	}

	public final void setStations(List stations) {
		// Passing the list already held returns early, with no notify and no reselection.
		if (this.stations == stations) {
			return;
		}

		// 选中第一个出发时段与查询时段相同的车次，找不到时选中第一项
		int selection = 0;
		int count = stations.size();
		// Example: periods [1, 2, 2] with a specified period 2 give selection 1, the first match.
		for (int j = 0; j < count; j++) {
			final TrainBetweenTwoStationInfoNode node = (TrainBetweenTwoStationInfoNode) stations.get(j);
			final int hour = trainView.parseTimePeriod(node.sDepartTime);
			final int hour2 = trainView.searchRsp.iSpecifiedTimePeroid;
			if (hour == hour2) {
				selection = j;
				break;
			}
		}

		// Stored before notifying, so getCount already reports the new size when observers react.
		this.stations = stations;
		if (stations.size() > 0) {
			notifyDataSetChanged();
			trainView.trainListView.setSelection(selection);
		} else {
			// An empty list invalidates the data set and sets no selection.
			notifyDataSetInvalidated();
		}
	}

	@Override public final int getCount() {
		return stations != null ? stations.size() : 0;
	}

	private TrainBetweenTwoStationInfoNode getStation(int position) {
		return stations != null ? (TrainBetweenTwoStationInfoNode) stations.get(position) : null;
	}

	@Override public final long getItemId(int position) {
		return position;
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.train_list_row, null);
		}

		final TrainBetweenTwoStationInfoNode data = (TrainBetweenTwoStationInfoNode) stations.get(position);
		final YiyaTrainListItem trainListItem = (YiyaTrainListItem) convertView.findViewById(IdRes.train_list_item);
		trainListItem.bind(data, trainView.manager, trainView.searchRsp);

		final TextView directionView = (TextView) convertView.findViewById(IdRes.train_icon);
		directionView.setTypeface(trainView.manager.getBubbleManager().getTypeface(trainView.manager.context));
		directionView.setText("U");

		TextView buyBtn = (TextView) convertView.findViewById(IdRes.train_action_button);
		// Outside this branch the button keeps the label it already has.
		if (YiyaManager.isMttVersionSupported() && !FileUtils.isBlank(trainView.searchRsp.sQiangPiaoUrl)) {
			buyBtn.setText(convertView.getResources().getString(StringRes.grab_ticket));
		}
		// The list item itself handles button clicks.
		buyBtn.setOnClickListener(trainListItem);

		// Redraws the item after bind changed its data.
		trainListItem.invalidate();
		return convertView;
	}
}
