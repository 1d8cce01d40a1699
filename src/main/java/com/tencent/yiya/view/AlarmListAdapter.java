/*
 * Feeds the alarms held by a YiyaAlarmListView into a list widget, one row per alarm, showing the
 * formatted time and label on one line and a repeat description below it. Every row shares the
 * list view's sceneHandler as its click listener and carries its YiyaAlarm as the view tag, so the
 * handler can tell which alarm was tapped.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

final class AlarmListAdapter extends BaseAdapter {
    final YiyaAlarmListView listView;

    AlarmListAdapter(YiyaAlarmListView yiyaAlarmListView) {
        this.listView = yiyaAlarmListView;
    }

    @Override
    public final Object getItem(int i) {
        return getAlarm(i);
    }

    @Override
    public final int getCount() {
        // A null alarm list counts as empty, so the list shows no rows instead of failing.
        return this.listView.alarms != null ? this.listView.alarms.size() : 0;
    }

    private YiyaAlarm getAlarm(int i) {
        return this.listView.alarms != null ? (YiyaAlarm) this.listView.alarms.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so ids shift whenever alarms are added or removed.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = AppContextHolder.getInstance().getContext();
        if (view == null) {
            // A new row is inflated only when the list has no recycled view to reuse.
            view = View.inflate(context, LayoutRes.alarm_list_item, null);
        }
        YiyaAlarm yiyaAlarm = (YiyaAlarm) this.listView.alarms.get(i);
        view.setOnClickListener(this.listView.sceneHandler);
        // The tag is how sceneHandler gets from the clicked view back to its alarm.
        view.setTag(yiyaAlarm);
        ((TextView) view.findViewById(IdRes.alarm_time_label)).setText(new StringBuilder(64).append(AlarmHelper.formatTime(yiyaAlarm.hour, yiyaAlarm.minutes)).append("   ").append(yiyaAlarm.label));
        TextView textView = (TextView) view.findViewById(IdRes.alarm_repeat_text);
        // The icon is cleared for non-repeating alarms because a recycled row may still show the
        // icon from a repeating one.
        if (yiyaAlarm.daysOfWeek.isRepeating()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.alarm_repeat_icon, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        textView.setText(AlarmHelper.getDisplayTime(AppContextHolder.getInstance().getContext(), yiyaAlarm));
        return view;
    }
}
