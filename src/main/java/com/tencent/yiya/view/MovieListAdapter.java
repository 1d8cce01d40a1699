/*
 * List adapter for the movie list view. It shows the movies from movieList with one poster per
 * position from bitmaps, falling back to the view's default poster, and reads the tab state and
 * selection from the owning YiyaMovieListView. Each row's item and its click targets are tagged
 * with the MovieInfo, so the shared listeners on the list view can tell which movie was clicked.
 * The row at mAdapterCurPosition is reported as a separate view type, so it gets recycled views
 * only from its own pool.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

final class MovieListAdapter extends BaseAdapter
{

	MovieListAdapter(YiyaMovieListView yiyamovielistview)
	{
		super();
		movieList = null;
		bitmaps = null;
		listView = yiyamovielistview;
		mAdapterCurPosition = -1;
	}

	@Override
	public Object getItem(int paramInt)
	{
		return getMovie(paramInt);
	}

	/**
	 * Unlike setBitmaps, this does not notify the list itself.
	 */
	public void setMovieList(ArrayList paramArrayList)
	{
		this.movieList = paramArrayList;
	}

	/**
	 * Only a different list object triggers a redraw; passing the same list again after changing
	 * it in place does not call notifyDataSetChanged.
	 */
	public void setBitmaps(ArrayList paramArrayList)
	{
		if(this.bitmaps != paramArrayList)
		{
			this.bitmaps = paramArrayList;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * The default -1 matches no row, so until this is called every row has view type 0.
	 */
	public void setCurPosition(int pos){
		mAdapterCurPosition = pos;
		QRomLog.d("YiyaMovieListView", "mAdapterCurPosition : " + mAdapterCurPosition);
	}

	@Override
	public int getCount()
	{
		int r;

		if(this.movieList != null)
		{
			r = this.movieList.size();
		} else
		{
			r = 0;
		}
		return(r);
	}

	private MovieInfo getMovie(int paramInt)
	{
		MovieInfo movieInfo;

		if(this.movieList != null)
			movieInfo = (MovieInfo)this.movieList.get(paramInt);
		else
			movieInfo = null;

		return(movieInfo);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return(paramInt);
	}

	public int getViewTypeCount(){
		return(2);
	}

	public int getItemViewType(int paramInt){
		return((mAdapterCurPosition==paramInt)?1:0);
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View localView1 = paramView;

		if(localView1 == null)
			localView1 = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.X, null);
		// movieList is read here without a null check; getCount returns 0 for a null list, so rows
		// are only requested while a list is set.
		MovieInfo localMovieInfo = (MovieInfo)this.movieList.get(paramInt);
		YiyaMovieListItem localYiyaMovieListItem = (YiyaMovieListItem)localView1.findViewById(IdRes.cC);
		localYiyaMovieListItem.setOnClickListener(this.listView);
		localYiyaMovieListItem.setTag(localMovieInfo);
		// The position is stored under a second tag key, so a click handler can read both the
		// movie and its index from the item.
		localYiyaMovieListItem.setTag(IdRes.cf, Integer.valueOf(paramInt));
		View localView2 = localView1.findViewById(IdRes.cD);
		if(listView.isNowTab.booleanValue())
		{
			localView2.setVisibility(View.VISIBLE);
			localView2.setTag(localMovieInfo);
			localView2.setOnClickListener(this.listView.itemClickListener);
		} else
		{
			// On the other tab this child is GONE (8). The now-showing branch makes it visible
			// again on a recycled view.
			localView2.setVisibility(View.GONE);
		}
		TextView localTextView = (TextView)localView1.findViewById(IdRes.cu);
		localTextView.setOnClickListener(this.listView.itemClickListener);
		localTextView.setTypeface(this.listView.manager.getBubbleManager().getTypeface(this.listView.manager.context));
		localYiyaMovieListItem.setTimeView(localTextView);
		// The shown tab's selected row gets glyph "T" and every other row gets "S", drawn with the
		// bubble typeface.
		if(paramInt != (listView.isNowTab.booleanValue() ? listView.nowSelected : listView.willSelected))
			localTextView.setText("S");
		else
			localTextView.setText("T");
		Bitmap localBitmap;
		// Poster fallback: a missing list, a position past its end or a null entry all use
		// defaultPoster, so with 3 bitmaps row 5 gets the default.
		if(this.bitmaps != null)
		{
			if((paramInt < this.bitmaps.size()))
			{
				if((localBitmap = (Bitmap)this.bitmaps.get(paramInt)) == null)
					localBitmap = listView.defaultPoster;
			} else
				localBitmap = listView.defaultPoster;
		} else
			localBitmap = listView.defaultPoster;

		localYiyaMovieListItem.bindMovie(localMovieInfo, listView.isNowTab.booleanValue(), localBitmap);
		return(localView1);
	}

	final YiyaMovieListView listView;
	private ArrayList movieList;
	private ArrayList bitmaps;
	private int mAdapterCurPosition;
}
