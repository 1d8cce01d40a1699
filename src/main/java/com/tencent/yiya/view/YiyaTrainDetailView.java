/*
 * A container holding a list of a train's stops and a column-header row. onFinishInflate attaches
 * a TrainDetailAdapter to the list and fills the header with column titles and styling from
 * resources. setStations stores the stops, refreshes the adapter, and selects the stop whose name
 * matches the station given to setCurrentStation.
 */
package com.tencent.yiya.view;

import TIRI.CheciNodeInfo;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;

import java.util.List;

public class YiyaTrainDetailView extends LinearLayout
{
    List<CheciNodeInfo> stations;
    String stationName = null;
    /**
     * Holds the destination station passed to setCurrentStation.
     */
    String trainNumber = null;
    private ListView listView;

    public YiyaTrainDetailView(Context context)
    {
        super(context);
    }

    public YiyaTrainDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setStations(List stationList)
    {
        this.stations = stationList;
        ((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
        // If setCurrentStation has not been called, stationName is null, nothing matches, and the
        // first row is selected.
        int index = findSelectedIndex();
        this.listView.setSelection(index);
    }

    private int findSelectedIndex()
    {
        int max = this.stations.size();
        for (int i = 0;i < max; i++) {
            // Only names with a '.' can match: the segment after the first dot is compared and any
            // later segments are ignored.
            String[] parts = ((CheciNodeInfo)this.stations.get(i)).sZhanming.split("\\.");
            if ((parts.length > 1) && (parts[1].equals(this.stationName))) {
                return i;
            }
        }
        // Falls back to the first stop when there is no match, including for an empty list.
        return 0;
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        this.listView = ((ListView) findViewById(IdRes.train_detail_list));
        // The adapter is built on this view, and setStations later notifies it of changes.
        TrainDetailAdapter adapter = new TrainDetailAdapter(this);
        this.listView.setAdapter(adapter);
        YiyaTrainDetailTitle title = (YiyaTrainDetailTitle)findViewById(IdRes.train_detail_title);
        Resources resources = getResources();
        title.setData(resources.getString(StringRes.train_detail_first_column),
                resources.getString(StringRes.train_detail_second_column),
                resources.getString(StringRes.train_detail_last_column),
                resources.getString(StringRes.train_detail_third_column),
                resources.getColor(ColorRes.train_label_text),
                resources.getDimension(DimenRes.train_main_text_size));
    }

    public final void setCurrentStation(String fromStation, String toStation)
    {
        this.stationName = fromStation;
        this.trainNumber = toStation;
    }
}
