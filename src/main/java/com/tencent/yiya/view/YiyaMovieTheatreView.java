/*
 * Shows the list of cinemas playing one movie, with a back button and a title. onFinishInflate
 * attaches a TheatreListAdapter and an empty view to the list. setMovie then stores the cinema
 * list, typeface and click listener in package-visible fields and tells the adapter to refresh.
 * The back button pops the current fragment through the app's activity holder.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;

public class YiyaMovieTheatreView extends LinearLayout implements View.OnClickListener {
  private ImageView backButton;
  private TextView titleText;
  private ListView listView;
  private BaseAdapter adapter;
  /**
   * Package-visible so the adapter in this package can read the cinemas, the typeface and the row
   * click listener.
   */
  ArrayList cinemaInfos;
  Typeface typeface;
  OnClickListener clickListener;

  public YiyaMovieTheatreView(Context context) {
    super(context);
  }

  public YiyaMovieTheatreView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public YiyaMovieTheatreView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    adapter = new TheatreListAdapter(this);
    backButton = (ImageView) findViewById(IdRes.theatre_back);
    titleText = (TextView) findViewById(IdRes.theatre_title);
    listView = (ListView) findViewById(IdRes.theatre_list);
    listView.setAdapter(adapter);
    View empty = findViewById(IdRes.theatre_empty);
    listView.setEmptyView(empty);
  }

  /**
   * A null movieInfo keeps the previous cinema list and title but still replaces the typeface and
   * listener. Only in single-cinema mode is the back button hooked up and the title set to the
   * movie name.
   */
  public final void setMovie(MovieInfo movieInfo, Typeface typeface0, OnClickListener clickListener0, boolean isSingleCinema) {
    typeface = typeface0;
    clickListener = clickListener0;
    if (movieInfo != null) {
      cinemaInfos = movieInfo.getVcCinemaInfo();
      adapter.notifyDataSetChanged();
    }

    if (isSingleCinema) {
      backButton.setOnClickListener(this);
      if (movieInfo != null) {
        titleText.setText(movieInfo.stMovieIntro.sMovieName);
      }
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == IdRes.theatre_back) {
      Activity activity = AppContextHolder.getInstance().getActivity();
      // The pop happens only when the current activity is a ReservedStateHeightActivity;
      // otherwise, including when there is no activity, the click does nothing.
      if (activity != null && activity instanceof ReservedStateHeightActivity) {
        ReservedStateHeightActivity reservedStateHeightActivity = (ReservedStateHeightActivity) activity;
        reservedStateHeightActivity.popFragment();
      }
    }
  }
}
