/*
 * Adapter that lists points of interest for the path select fragment. Each row shows the entry's
 * name and address plus a fixed glyph drawn in an icon typeface. The list is replaced through
 * setPoiList and read by position, and a missing list counts as empty.
 */
package com.tencent.yiya.view;

import TIRI.NaviPoiList;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.utils.YiyaFileUtil;

final class PoiListAdapter extends BaseAdapter
{

    PoiListAdapter(YiyaMapPathSelectFragment yiyamappathselectfragment)
    {
        super();
        fragment = yiyamappathselectfragment;
        poiList = null;
        // The typeface is loaded once here, not per row, so every row shares one Typeface object.
        typeface = YiyaFileUtil.loadIconTypeface(AppContextHolder.getInstance().getContext());
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setPoiList(ArrayList arraylist)
    {
        poiList = arraylist;
    }

    public int getCount()
    {
        int i;
        if(poiList != null)
            i = poiList.size();
        else
            i = 0;
        return i;
    }

    private NaviPoiList getPoi(int i)
    {
        NaviPoiList navipoilist;
        if(poiList != null)
            navipoilist = (NaviPoiList)poiList.get(i);
        else
            navipoilist = null;
        return navipoilist;
    }

    public Object getItem(int i)
    {
        return getPoi(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        Context context;
        View view1;
        context = AppContextHolder.getInstance().getContext();
        // Without an app context no row can be inflated, so the given convertView, which may be
        // null, is returned unchanged.
        if(context == null)
        {
            view1 = view;
        } else
        {
            if(view == null)
                view = View.inflate(context, LayoutRes.N, null);
            NaviPoiList navipoilist = getPoi(i);
            TextView textview = (TextView)view.findViewById(IdRes.cn);
            textview.setText(navipoilist.name);
            TextView textview1 = (TextView)view.findViewById(IdRes.cm);
            textview1.setText(navipoilist.addr);
            TextView textview2 = (TextView)view.findViewById(IdRes.cj);
            textview2.setTypeface(typeface);
            // Every row's icon is the glyph "U" drawn in the icon typeface.
            textview2.setText("U");
            view1 = view;
        }
        return view1;
    }

    private ArrayList poiList;
    private Typeface typeface;
    final YiyaMapPathSelectFragment fragment;
}
