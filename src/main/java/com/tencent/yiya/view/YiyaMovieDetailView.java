/*
 * Container that passes one movie to its two children, the drawn details block and the intro
 * block. onFinishInflate looks both up by id, so bind works only after inflation. bind makes this
 * view the details block's click listener and gives the caller's listener to the intro block,
 * which keeps it only when its text is truncated.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.manager.YiyaManager;

public class YiyaMovieDetailView extends LinearLayout implements
		View.OnClickListener {
	private YiyaMovieDetailIntroView introView;
	private YiyaMovieDetailDrawView drawView;

	public YiyaMovieDetailView(Context context) {
		super(context);
	}

	public YiyaMovieDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		introView = (YiyaMovieDetailIntroView) findViewById(IdRes.movie_detail_intro);
		drawView = (YiyaMovieDetailDrawView) findViewById(IdRes.movie_detail_draw);
	}

	public final void bind(MovieInfo movieInfo, boolean isShowLength,
			YiyaManager manager, OnClickListener clickListener) {
		drawView.setMovieInfo(movieInfo, isShowLength);
		drawView.setOnClickListener(this);
		introView.bindMovie(movieInfo, clickListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.movie_detail_draw) {

		}
	}
}
