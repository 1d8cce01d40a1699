package com.tencent.yiya.view;

import TIRI.CinemaInfo;
import TIRI.YiyaCinemaRsp;

import android.content.res.Resources;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;

/**
 * The cinema list of the movie scene: one row a cinema with its name, price, address and phone. A
 * tap on a row, its address or its phone goes to the scene's listener (the cinema's schedule, the
 * map, a call), which reads the cinema or the number from the tapped view's tag.
 */
public class YiyaCinemaListView extends LinearLayout {
    ArrayList cinemas;
    /** The row shown as selected (its own row type in the adapter); -1: none. */
    int selectedPosition = -1;
    YiyaManager manager;
    private View.OnClickListener clickListener;

    public YiyaCinemaListView(Context context) {
        super(context);
    }

    public YiyaCinemaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCinemaData(YiyaCinemaRsp rsp, YiyaManager manager, View.OnClickListener listener) {
        this.manager = manager;
        clickListener = listener;
        cinemas = rsp.getVcCinemaInfo();
        YiyaSubListView listView = (YiyaSubListView) findViewById(IdRes.cinemaSubList);
        listView.setAdapter(new CinemaListAdapter(this));
    }

    static void bindRow(YiyaCinemaListView listView, int position, ViewGroup row, CinemaInfo cinema) {
        final Resources res = row.getResources();
        View item = row.findViewById(IdRes.cinemaItem);
        item.setTag(cinema);
        item.setOnClickListener(listView.clickListener);
        ((TextView) row.findViewById(IdRes.cinema_name)).setText(cinema.sName);
        ((TextView) row.findViewById(IdRes.cinema_price)).setText(res.getString(StringRes.theatre_price_label) + '\uffe5' + cinema.sCommPrice);
        TextView address = (TextView) row.findViewById(IdRes.cinemaAddress);
        address.setText(res.getString(StringRes.theatre_address_label) + cinema.sAddr);
        address.setTag(cinema);
        address.setOnClickListener(listView.clickListener);
        TextView phone = (TextView) row.findViewById(IdRes.cinemaPhone);
        phone.setText(res.getString(StringRes.theatre_telephone_label) + cinema.sTelephone);
        phone.setTag(cinema.sTelephone);
        phone.setOnClickListener(listView.clickListener);
        row.setSelected(position == listView.selectedPosition);
    }
}
