/*
 * Lists places for YiyaMapLocationView. Each item is a String array: entries 0 and 1 fill the name
 * and address fields, and entry 2 becomes the row's tag for the view's shared item click listener.
 * Rows are inflated from the map location layout only when no recycled view is given.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

final class MapLocationAdapter extends BaseAdapter
{
  final YiyaMapLocationView mapView;

  MapLocationAdapter(YiyaMapLocationView paramYiyaMapLocationView)
  {
    this.mapView = paramYiyaMapLocationView;
  }

  public final Object getItem(int paramInt)
  {
    return getLocation(paramInt);
  }

  public final int getCount()
  {
    return this.mapView.items != null ? this.mapView.items.size() : 0;
  }

  private String[] getLocation(int paramInt)
  {
    return this.mapView.items != null ? (String[])this.mapView.items.get(paramInt) : null;
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.map_location_item, null);
    // Each array needs at least three entries. getCount is 0 while items is null, so this is
    // reached only with data.
    String[] location = getLocation(paramInt);
    paramView.setTag(location[2]);
    paramView.setOnClickListener(this.mapView.itemClickListener);
    ((TextView)paramView.findViewById(IdRes.map_location_name)).setText(location[0]);
    ((TextView)paramView.findViewById(IdRes.map_location_address)).setText(location[1]);
    TextView localTextView = (TextView)paramView.findViewById(IdRes.map_location_icon);
    localTextView.setTypeface(this.mapView.manager.getBubbleManager().getTypeface(this.mapView.getContext()));
    // A single glyph in the bubble typeface serves as the row icon.
    localTextView.setText("y");
    return paramView;
  }
}
