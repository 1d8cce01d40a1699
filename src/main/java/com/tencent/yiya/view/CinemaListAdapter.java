/*
 * Adapts the cinema list held by YiyaCinemaListView to a ListView. Count and items come straight
 * from the view's cinemas list, and each row is inflated once and then filled by the view's static
 * bindRow. The selected position gets a view type of its own, so its row is recycled apart from
 * ordinary rows.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.yiya.LayoutRes;

final class CinemaListAdapter extends BaseAdapter
{
  final YiyaCinemaListView listView;

  CinemaListAdapter(YiyaCinemaListView paramYiyaCinemaListView)
  {
    this.listView = paramYiyaCinemaListView;
  }

  public final int getCount()
  {
    // A null list shows as an empty list rather than failing.
    return this.listView.cinemas != null ? this.listView.cinemas.size() : 0;
  }

  public final Object getItem(int paramInt)
  {
    return this.listView.cinemas != null ? this.listView.cinemas.get(paramInt) : null;
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final int getViewTypeCount()
  {
    // There are two types: ordinary rows (0) and the single selected row (1), matching
    // getItemViewType.
    return 2;
  }

  public final int getItemViewType(int paramInt)
  {
    return paramInt == this.listView.selectedPosition ? 1 : 0;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = View.inflate(this.listView.manager.context, LayoutRes.cinema_list_item, null);
    // getCount returns 0 for a null list, so rows are only requested while cinemas is set.
    CinemaInfo _cinemaInfo = (CinemaInfo)this.listView.cinemas.get(paramInt);
    YiyaCinemaListView.bindRow(this.listView, paramInt, (ViewGroup)paramView, _cinemaInfo);
    return paramView;
  }
}
