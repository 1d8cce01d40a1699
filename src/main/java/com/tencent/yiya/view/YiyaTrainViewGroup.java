/*
 * Shows a train search result as a list with three tabs: special trains, fast trains, and all
 * others. The order of calls is: onFinishInflate creates the shared adapter and list, bind()
 * stores the response, manager and item-click listener, and groupTrains() then sorts the
 * response's trains into the three lists and selects the starting tab. Tab clicks swap the
 * adapter's data to the matching list and move the tab indicator.
 */
package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.YiyaTrainSearchRsp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;

import java.util.ArrayList;

public class YiyaTrainViewGroup extends LinearLayout implements View.OnClickListener {
    YiyaTrainSearchRsp searchRsp = null;
    private TrainListAdapter adapter;
    private Drawable indicatorDrawable;
    /**
     * Tab code shared by onClick and groupTrains: 2 is fast, 3 is special and 0 is other; -1 means
     * no tab is chosen yet. The indicator slot equals the code for fast and special, but the other
     * tab uses slot 1.
     */
    private int currentTab = -1;
    ListView trainListView = null;
    private ArrayList fastTrains = new ArrayList();
    private ArrayList specialTrains = new ArrayList();
    private ArrayList otherTrains = new ArrayList();

    YiyaManager manager = null;

    public YiyaTrainViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(YiyaTrainSearchRsp rsp, AdapterView.OnItemClickListener listener, YiyaManager refManager) {
        manager = refManager;
        searchRsp = rsp;
        trainListView.setOnItemClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the children are inflated, so the findViewById lookups for the list, empty
        // view, tabs and indicator can find them.
        adapter = new TrainListAdapter(this);
        trainListView = (ListView) findViewById(IdRes.trainList);
        trainListView.setAdapter(adapter);
        trainListView.setEmptyView(findViewById(IdRes.trainListEmpty));

        findViewById(IdRes.trainTabSpecial).setOnClickListener(this);
        findViewById(IdRes.trainTabFast).setOnClickListener(this);
        findViewById(IdRes.trainTabOther).setOnClickListener(this);

        indicatorDrawable = getResources().getDrawable(DrawableRes.tabIndicator);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == IdRes.trainTabSpecial) {
            // Tapping the tab that is already active does nothing, so the adapter data and
            // indicator are not reset.
            if (currentTab != 3) {
                currentTab = 3;
                adapter.setStations(specialTrains);
                updateTabIndicator(3);
            }
        } else if (id == IdRes.trainTabFast) {
            if (currentTab != 2) {
                currentTab = 2;
                adapter.setStations(fastTrains);
                updateTabIndicator(2);
            }
        } else if (id == IdRes.trainTabOther) {
            if (currentTab != 0) {
                currentTab = 0;
                adapter.setStations(otherTrains);
                updateTabIndicator(1);
            }
        }
    }

    private void updateTabIndicator(final int i) {
        ViewHelper.setSlotImage((ViewGroup)findViewById(IdRes.trainTabIndicator), i, indicatorDrawable);
    }

    /**
     * Gives the same hour-to-period mapping as the list item's version: hours 5–11 give 0, hours
     * 12–17 give 1, other hours give 2, and -1 when the split yields no parts.
     */
    static int parseTimePeriod(final String timeStr) {
        final String[] timeSet = timeStr.split("\\:");
        int period;
        if (timeSet.length > 0) {
            final int hour = Integer.valueOf(timeSet[0]);
            if (hour < 5 || hour >= 12) {
                if (hour >= 12 && hour < 18) {
                    period = 1;
                } else {
                    period = 2;
                }
            } else {
                period = 0;
            }
        } else {
            period = -1;
        }
        return period;
    }

    /**
     * Needs bind() first for searchRsp and onFinishInflate for the adapter. The three lists are
     * appended to, not cleared, so a second call adds every train again.
     */
    public final void groupTrains() {
        final int trainCount = searchRsp.vecTrainInfo.size();
        for (int i = 0; i < trainCount; i++) {
            final TrainBetweenTwoStationInfoNode trainItem = (TrainBetweenTwoStationInfoNode) searchRsp.vecTrainInfo.get(i);
            // train type 2: fast trains, 3: special trains
            switch (trainItem.iTrainType) {
                case 2:
                    fastTrains.add(trainItem);
                    break;
                case 3:
                    specialTrains.add(trainItem);
                    break;
                default:
                    otherTrains.add(trainItem);
                    break;
            }
        }

        // iDefaultType picks the starting tab with the same 2/3/other split. Any value other than
        // 2 or 3 opens the "other" list in indicator slot 1.
        switch (searchRsp.iDefaultType) {
            case 2:
                currentTab = 2;
                updateTabIndicator(2);
                adapter.setStations(fastTrains);
                break;
            case 3:
                currentTab = 3;
                updateTabIndicator(3);
                adapter.setStations(specialTrains);
                break;
            default:
                currentTab = 0;
                updateTabIndicator(1);
                adapter.setStations(otherTrains);
                break;
        }
    }
}
