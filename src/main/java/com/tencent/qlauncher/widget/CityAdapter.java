/*
 * Shows each CityItem's name in one TextView row, reusing a recycled row when the list passes one
 * in and otherwise inflating the platform's single-line list item through the fragment's inflater.
 * The type fixed at construction only decides whether new rows centre their text. setCities
 * replaces the whole list and asks the attached views to redraw.
 */
package com.tencent.qlauncher.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.common.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the weather city picker: type 0 for the grid of history and major cities (names
 * centred), type 1 for the list of search results.
 */
final class CityAdapter extends BaseAdapter {
    private final WeatherSettingFragment fragment;
    private final int type;
    /**
     * Starts empty, so getCount is 0 until setCities runs. setCities keeps the caller's list
     * reference rather than copying it.
     */
    private List<CityItem> cities = new ArrayList<CityItem>();

    CityAdapter(WeatherSettingFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    final void setCities(List<CityItem> cities) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.cities = cities == null ? new ArrayList<CityItem>() : cities;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids change whenever setCities changes the order.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This cast holds because this adapter only ever creates TextViews.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) fragment.inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            // Gravity is set only when a row is inflated; recycled rows keep it because one
            // adapter has one type.
            if (type == 0) {
                view.setGravity(Gravity.CENTER);
            }
        }
        view.setText(cities.get(position).getName());
        return view;
    }
}
