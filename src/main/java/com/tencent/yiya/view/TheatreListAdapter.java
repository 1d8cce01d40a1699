/*
 * Adapter over the theatre view's cinema list whose rows bind themselves: each
 * YiyaMovieTheatreItem gets its CinemaInfo plus the view's typeface and click listener.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

final class TheatreListAdapter extends BaseAdapter
{

	TheatreListAdapter(YiyaMovieTheatreView yiyamovietheatreview)
	{
		super();
		theatreView = yiyamovietheatreview;
	}

	/**
	 * Every row is disabled as a list item, so the list gives no row selection or item clicks;
	 * clicks arrive only through the listener bound inside each row.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}
	
	@Override
	public int getCount()
	{
		int i;
		if(theatreView.cinemaInfos != null)
			i = theatreView.cinemaInfos.size();
		else
			i = 0;
		return i;
	}

	@Override
	public Object getItem(int i)
	{
		Object obj;
		if(theatreView.cinemaInfos != null)
			obj = (CinemaInfo)theatreView.cinemaInfos.get(i);
		else
			obj = null;
		return obj;
	}

	@Override
	public long getItemId(int i)
	{
		return (long)i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rootView = null;
		if(convertView == null)
			rootView = View.inflate(AppContextHolder.getInstance().getContext(),
					LayoutRes.Z, null);
		else
			rootView = convertView;

		((YiyaMovieTheatreItem)rootView).bindCinema((CinemaInfo)theatreView.cinemaInfos.get(position), 
				theatreView.typeface, theatreView.clickListener);
		return rootView;
	}

	final YiyaMovieTheatreView theatreView;
}
