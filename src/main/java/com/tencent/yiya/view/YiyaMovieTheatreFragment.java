/*
 * Inflates a theatre view and hands it the movie, typeface and click listener that setMovieData
 * stored earlier, so setMovieData must be called before the view is created.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

/**
 * A fragment class to display the theater info of a movie
 * 
 */
public class YiyaMovieTheatreFragment extends YiyaBaseFragment {
	private Typeface typeface;
	private MovieInfo movie;
	private View.OnClickListener clickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		YiyaMovieTheatreView theatreView = (YiyaMovieTheatreView) View.inflate(
				AppContextHolder.getInstance().getContext(), LayoutRes.yiya_movie_theatre, null);
		// The top padding is zeroed; the other sides keep the layout's values.
		theatreView.setPadding(theatreView.getPaddingLeft(), 0,
				theatreView.getPaddingRight(), theatreView.getPaddingBottom());

		theatreView.setMovie(movie, typeface, clickListener, true);
		setRootView(theatreView);
		return rootView;
	}

	public final void setMovieData(MovieInfo movie, Typeface typeface,
			View.OnClickListener listener) {
		this.typeface = typeface;
		this.movie = movie;
		clickListener = listener;
	}
}
