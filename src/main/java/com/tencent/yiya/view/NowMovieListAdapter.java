/*
 * Feeds movie rows to the compose view's list. Movies and poster bitmaps are supplied separately
 * and matched by position, and a missing or null bitmap falls back to the parent's background.
 * Each row hands its item, and the buy button while nowShowing is set, to the parent's listeners,
 * tagged with the MovieInfo and position. selectedIndex only decides the view type, while the
 * state icon text follows the parent's selectedPosition.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;

final class NowMovieListAdapter extends BaseAdapter {
	final YiyaVidoMovieComposeView view;

	NowMovieListAdapter(YiyaVidoMovieComposeView parent) {
		view = parent;
	}

	private ArrayList movies = null;
	private ArrayList bitmaps = null;
	private int selectedIndex = -1;

	@Override public final Object getItem(int position) {
		return getMovie(position);
	}

	/**
	 * Unlike setBitmaps this sends no notification, so rows only change on a later notify.
	 */
	public final void setMovies(ArrayList movingList) {
		movies = movingList;
	}

	public final void setBitmaps(ArrayList bitmapList) {
		// Identity check: passing the list already held does not notify, even if its contents
		// changed.
		if (bitmaps != bitmapList) {
			bitmaps = bitmapList;

			notifyDataSetChanged();
		}
	}

	/**
	 * Changes which row reports view type 1; no notification is sent.
	 */
	public final void setSelectedIndex(int selected) {
		selectedIndex = selected;
	}

	@Override public final int getCount() {
		return movies != null ? movies.size() : 0;
	}

	private MovieInfo getMovie(int position) {
		return movies != null ? (MovieInfo) movies.get(position) : null;
	}

	@Override public final long getItemId(int position) {
		return position;
	}

	/**
	 * Two types keep the selected row's recycled view apart; getItemViewType returns 1 only at
	 * selectedIndex.
	 */
	@Override public final int getViewTypeCount() {
		return 2;
	}

	@Override public final int getItemViewType(int position) {
		return position == selectedIndex ? 1 : 0;
	}

	@Override public final View getView(final int position, View convertView, ViewGroup parent) {
		// No view holder is kept, so every bind repeats the findViewById lookups.
		if (convertView == null) {
			final Context ctx = AppContextHolder.getInstance().getContext();
			convertView = View.inflate(ctx, LayoutRes.movie_list_row, null);
		}

		// getView is reached only while getCount is positive, which needs movies to be non-null.
		final MovieInfo data = (MovieInfo) movies.get(position);

		final YiyaMovieListItem movieListItem = (YiyaMovieListItem) convertView.findViewById(IdRes.movie_list_item);
		movieListItem.setOnClickListener(view);
		movieListItem.setTag(data);
		movieListItem.setTag(IdRes.tag_position, position);

		View buyView = convertView.findViewById(IdRes.movie_buy_button);
		if (view.nowShowing) {
			buyView.setTag(data);
			buyView.setOnClickListener(view.clickListener);
			buyView.setVisibility(View.VISIBLE);
		} else {
			buyView.setVisibility(View.GONE);
		}

		TextView indexView = (TextView) convertView.findViewById(IdRes.movie_state_icon);
		indexView.setTypeface(view.manager.getBubbleManager().getTypeface(view.manager.context));
		movieListItem.setTimeView(indexView);
		// Compares with the parent's selectedPosition, not this adapter's selectedIndex.
		if (position != view.selectedPosition) {
			indexView.setText("S");
		} else {
			indexView.setText("T");
		}

		Bitmap bitmap = null;
		// The bitmap list may be shorter: with 5 movies and 3 bitmaps, positions 3 and 4 use
		// view.background.
		if (bitmaps != null && position < bitmaps.size()) {
			bitmap = (Bitmap) bitmaps.get(position);
		}

		if (bitmap == null) {
			bitmap = view.background;
		}

		movieListItem.bindMovie(data, view.nowShowing, bitmap);

		return convertView;
	}
}
