/*
 * Wraps a list of alarms in a LinearLayout. The constructor creates an AlarmListAdapter bound to
 * this view, onFinishInflate attaches it to the child list, and setAlarms swaps in a new list and
 * scene handler and notifies the adapter.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.scene.impl.YiyaAlarmSceneHandler;

import java.util.List;

public class YiyaAlarmListView extends LinearLayout {
    private AlarmListAdapter adapter;
    /**
     * Package-private, and replaced as a pair by setAlarms.
     */
    List alarms;
    YiyaAlarmSceneHandler sceneHandler;
    private ListView listView;

    public YiyaAlarmListView(Context context) {
        super(context);
        initAdapter(context);
    }

    public YiyaAlarmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter(context);
    }

    public final void setAlarms(List alarms, YiyaAlarmSceneHandler handler) {
        this.alarms = alarms;
        // The list reference is stored as given and the adapter is told to reload. sceneHandler is
        // assigned only after that.
        this.adapter.notifyDataSetChanged();

        sceneHandler = handler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // alarm_sub_list must be a YiyaSubListView, or this cast throws.
        this.listView = (YiyaSubListView) findViewById(IdRes.alarm_sub_list);
        // The adapter already exists from the constructor. A setAlarms call before inflation still
        // updates the list, and the adapter is attached here.
        this.listView.setAdapter(this.adapter);
    }

    private void initAdapter(Context context) {
        this.adapter = new AlarmListAdapter(this);
    }
}
