/*
 * Extends the pull-to-refresh list with a NewsHeaderView added as a non-selectable list header,
 * and blanks several of the library's own drawables and texts. setErrorState passes either the
 * loading or the connection-error string to d_5's b. Overridden library hooks tell the header to
 * start, stop or go idle when the mode is PULL_FROM_START, and h shows an error tip. onDraw fills
 * the area below the header white.
 */
package com.tencent.qlauncher.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.p;
import com.handmark.pulltorefresh.library.q;
import com.tencent.launcher.R;

public class NewsPullRefreshListView extends PullToRefreshListView {

	NewsHeaderView headerView;
	private Rect clipRect = new Rect();
	private String loadingText, errorText;
	/**
	 * A single listener instance, attached to the header in initViews.
	 */
	OnClickListener headerClickListener = new HeaderClickListener(this);

	public NewsPullRefreshListView(Context context, q mode,
			p style) {
		super(context, mode, style);
		initViews();
	}

	public NewsPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewsPullRefreshListView(Context context, q mode) {
		super(context, mode);
		initViews();
	}

	public NewsPullRefreshListView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Every constructor calls this after the superclass has built its views.
	 */
	private void initViews() {
		a_3().b((Drawable) null);
		a_3().a("");
		a_3().b("");
		a_3().c("");
		loadingText = getResources().getString(R.string.news_loading);
		errorText = getResources().getString(R.string.new_connection_exception);

		d_5().b((Drawable) null);
		d_5().b(loadingText);
		// The header is inflated without a parent, then added with null data and isSelectable
		// false, so the list does not treat it as a selectable item.
		headerView = (NewsHeaderView) inflate(getContext(),
				R.layout.news_header, null);
		((ListView) this.a_4()).addHeaderView(headerView, null, false);
		((ListView) this.a_4()).setOverScrollMode(View.OVER_SCROLL_NEVER);

		headerView.setOnClickListener(headerClickListener);

	}

	public final void setErrorState(boolean isError) {
		if (isError) {

			d_5().b(errorText);

		} else {

			d_5().b(loadingText);
		}
	}

	@Override
	public final void a(ListAdapter adapter) {
		((ListView) this.a_4()).setAdapter(adapter);

	}

	public final void scrollToTop(int offset) {
		((ListView) this.a_4()).setSelection(0);

	}

	/**
	 * Forwards to the inner ListView, so NewsMainView's setEnabled(false) blocks list touches
	 * while this wrapper's own enabled state stays unchanged.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		((ListView) this.a_4()).setEnabled(enabled);
	}

	public final void refreshHeader() {
		c_3();
	}

	public final NewsHeaderView getHeaderView() {
		return headerView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	protected void onDetachedFromWindow() {
		if (headerView != null) {
			// Stops any running header animation before the view leaves the window.
			headerView.clearAnimation();
		}
		super.onDetachedFromWindow();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// paint the area below the header white
		clipRect.left = 0;
		// The clip starts at the header's height: with a 200 px header in an 1800 px view, rows
		// 200 to 1800 are filled. Because onDraw runs before children draw, the fill lies beneath
		// the list rows.
		clipRect.top = headerView.getHeight();
		clipRect.right = getWidth();
		clipRect.bottom = getHeight();
		canvas.save();
		canvas.clipRect(clipRect);
		canvas.drawARGB(0xff, 0xff, 0xff, 0xff);
		canvas.restore();
	}

	@Override
	protected final void a(boolean pullToRefresh) {
		super.a(pullToRefresh);
		// Only pulls from the top drive the custom header, and the view returned by c_5 is hidden
		// then.
		if (a() == q.PULL_FROM_START) {
			c_5().setVisibility(View.GONE);
			headerView.startRefreshing();
		}
	}

	@Override
	protected final void b_5() {
		super.b_5();
		if (a() == q.PULL_FROM_START) {
			headerView.showIdle();
		}
	}

	@Override
	protected final void c_3() {
		super.c_3();
		if (a() == q.PULL_FROM_START) {
			headerView.stopRefreshing();
		}
	}

	@Override
	protected final void h() {
		// Shows the connection-error text as a tip in the header.
		headerView.showTips(getResources().getString(
				R.string.new_connection_exception));
	}

}
