/*
 * Shows the day names from a string array resource as checkable rows, kept in step with the
 * days-of-week set of the alarm being edited. getView checks each row from the alarm's day set by
 * position. onItemClick toggles the clicked row and writes its new state back. A row's position
 * therefore serves as the day index in both directions, so the array order must match the indices
 * daysOfWeek uses.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.YiyaArrayRes;
import com.tencent.yiya.manager.AppContextHolder;

final class DaysOfWeekAdapter extends BaseAdapter
  implements AdapterView.OnItemClickListener
{
  final AlarmEditFragment fragment;
  /**
   * The names are loaded once when the adapter is built. The array's length is the row count, and
   * positions index it directly.
   */
  private final String[] dayNames = AppContextHolder.getInstance().getContext().getResources().getStringArray(YiyaArrayRes.alarm_days_of_week);

  public DaysOfWeekAdapter(AlarmEditFragment fragment)
  {
    this.fragment = fragment;
  }

  private String getDayName(int position)
  {
    return this.dayNames[position];
  }

  public final int getCount()
  {
    return this.dayNames.length;
  }

  public final Object getItem(int position)
  {
    return getDayName(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView;
    if (convertView == null)
      itemView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.alarm_day_item, null);
    else
      itemView = convertView;
    CheckedTextView checkedView = (CheckedTextView)itemView;
    checkedView.setText(this.dayNames[position]);
    checkedView.setChecked(this.fragment.alarm.daysOfWeek.isDaySet(position));
    return itemView;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    CheckedTextView checkedView = (CheckedTextView)view;
    // The row is toggled first and isChecked is read after, so the stored day follows the row's
    // new state.
    checkedView.toggle();
    this.fragment.alarm.daysOfWeek.setDay(position, checkedView.isChecked());
  }
}
