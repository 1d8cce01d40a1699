/*
 * Lists the movies showing at one cinema for YiyaCinemaTheatreFragment, one
 * YiyaMovieSchedulingItem per movie. The list is fixed at construction. A recycled row is reused,
 * a new item is created only when none is given, and the row then gets the MovieIntro for its
 * position.
 */
package com.tencent.yiya.view;

import TIRI.MovieIntro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.yiya.manager.AppContextHolder;

import java.util.List;

final class MovieScheduleAdapter extends BaseAdapter
{
  private List movies;
  final YiyaCinemaTheatreFragment fragment;

  MovieScheduleAdapter(YiyaCinemaTheatreFragment fragment, List movies)
  {
    this.fragment = fragment;
    this.movies = movies;
  }

  public final int getCount()
  {
    return movies != null ? movies.size() : 0;
  }

  public final Object getItem(int paramInt)
  {
    // Positions past the end give null instead of an exception.
    return this.movies != null && this.movies.size() > paramInt ? this.movies.get(paramInt) : null;
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The cast relies on recycled views coming from this adapter. That holds because the adapter
    // has one view type and creates only these items.
    YiyaMovieSchedulingItem localYiyaMovieSchedulingItem = (YiyaMovieSchedulingItem)paramView;
    if (localYiyaMovieSchedulingItem == null)
      localYiyaMovieSchedulingItem = new YiyaMovieSchedulingItem(AppContextHolder.getInstance().getContext());

    if (this.movies != null)
    {
      localYiyaMovieSchedulingItem.setMovieIntro((MovieIntro)this.movies.get(paramInt));
      // requestLayout asks for a new measure pass after the row's content changed.
      localYiyaMovieSchedulingItem.requestLayout();
    }

    return localYiyaMovieSchedulingItem;
  }
}
