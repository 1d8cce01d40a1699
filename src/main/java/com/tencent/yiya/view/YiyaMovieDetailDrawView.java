/*
 * Custom-drawn movie details block with four label/value rows: director, actors, type, and either
 * running length or show time. setMovieInfo stores the movie and requests a layout. onMeasure then
 * takes the full width from its spec and gets the height from measureContentHeight, and
 * drawContent paints the rows with the shared text helper. Both methods walk the same rows with
 * the same arguments, so a change to one must be mirrored in the other or the height will not fit
 * what is drawn. movieInfo must be set before the first measure, since both methods dereference
 * it.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.MovieIntro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.StringRes;

public class YiyaMovieDetailDrawView extends YiyaCustomView {
	/**
	 * Captures the superclass's drawHelper when this field is initialised, which happens after the
	 * superclass constructor has run.
	 */
	private final TextDrawHelper textDrawer = drawHelper;


	private MovieInfo movieInfo = null;
	/**
	 * Chooses the last row: true shows the time-length value, false the show-time value.
	 */
	private boolean showLength;

	public YiyaMovieDetailDrawView(Context context) {
		super(context);
	}

	public YiyaMovieDetailDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YiyaMovieDetailDrawView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored; the view is always as tall as its content at this width.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, measureContentHeight(width));
	}

	public final void setMovieInfo(MovieInfo movieInfo, boolean isShowLength) {
		showLength = isShowLength;
		this.movieInfo = movieInfo;
		requestLayout();
	}

	private int margin;
	private int topPadding;
	private int textSize;
	private int titleColor;
	private int valueTextSize;
	private int valueColor;
	private int lineGap;
	private int labelGap;
	private int labelWidth;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Resources r = getResources();
		margin = r.getDimensionPixelSize(DimenRes.movie_detail_margin);
		topPadding = r.getDimensionPixelSize(DimenRes.movie_detail_top_padding);
		textSize = r.getDimensionPixelSize(DimenRes.movie_detail_text_size);
		// lineGap is the text ascent. It is added before each drawn row to move y from the row top
		// down to the text baseline.
		lineGap = textDrawer.getTextAscent(textSize, null);
		titleColor = r.getColor(ColorRes.movie_detail_title);

		valueTextSize = textSize;
		valueColor = r.getColor(ColorRes.movie_detail_value);
		
		// Zero, so values start immediately after their label.
		labelGap = 0;
		// labelWidth holds the line-spacing dimension. It is passed as the gap between wrapped
		// lines and is also added after each row.
		labelWidth = r.getDimensionPixelSize(DimenRes.movie_detail_line_spacing);
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		Resources r = getResources();
		int width = getWidth();
		MovieIntro movieIntro = movieInfo.getStMovieIntro();
		int left = margin;
		int y;
		y = topPadding;
		// director
		String title = r.getString(StringRes.movie_director_label);
		String value = movieIntro.getSDirector();
		y += lineGap;
		textDrawer.drawText(canvas, title, left, y, titleColor, textSize, null, Align.LEFT);
		// Values start right after the label and, when wrapped, continue from the left margin,
		// limited to width - 2 * margin. The returned y plus labelWidth becomes the start of the
		// next row.
		int x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y = textDrawer.drawWrappedTextLines(canvas, value, left, x, y, labelWidth, width - 2 * margin, valueColor, valueTextSize, -1, null) + labelWidth;
		// cast
		title = r.getString(StringRes.movie_actor_label);
		value = movieIntro.getSActor();
		y += lineGap;
		textDrawer.drawText(canvas, title, left, y, titleColor, textSize, null, Align.LEFT);
		x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		// The actor row passes 1 where the other rows pass -1; measureContentHeight passes the
		// same value for the same row.
		y = textDrawer.drawWrappedTextLines(canvas, value, left, x, y, labelWidth, width - 2 * margin, valueColor, valueTextSize, 1, null) + labelWidth;
		// type
		title = r.getString(StringRes.movie_type_label);
		value = movieIntro.getSType();
		y += lineGap;
		textDrawer.drawText(canvas, title, left, y, titleColor, textSize, null, Align.LEFT);
		x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y = textDrawer.drawWrappedTextLines(canvas, value, left, x, y, labelWidth, width - 2 * margin, valueColor, valueTextSize, -1, null) + labelWidth;
		// show time
		if (showLength) {
			title = r.getString(StringRes.movie_length_label);
			value = movieIntro.getSTimeLength();
		} else {
			title = r.getString(StringRes.movie_show_time_label);
			value = movieIntro.getSShowTime();
		}
		y += lineGap;
		textDrawer.drawText(canvas, title, left, y, titleColor, textSize, null, Align.LEFT);
		x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y = textDrawer.drawWrappedTextLines(canvas, value, left, x, y, labelWidth, width - 2 * margin, valueColor, valueTextSize, -1, null) + labelWidth;
		y += topPadding;
	}

	/**
	 * Starts at topPadding and adds each row's wrapped height plus labelWidth, except after the
	 * last row, then adds topPadding again. Example: topPadding 10, labelWidth 4 and row heights
	 * 20, 40, 20, 20 give 10 + 24 + 44 + 24 + 20 + 10 = 132.
	 */
	private int measureContentHeight(int width) {
		Resources r = getResources();
		int left = margin;
		int y;
		y = topPadding;
		// director
		MovieIntro movieIntro = movieInfo.getStMovieIntro();
		String title = r.getString(StringRes.movie_director_label);
		String value = movieIntro.getSDirector();
		// x is computed exactly as in drawContent, so the wrap width used for measuring equals the
		// one used for drawing.
		int x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y += textDrawer.measureWrappedTextHeight(value, left, x, y, labelWidth, width - 2 * margin, valueTextSize, -1, null) + labelWidth;
		// cast
		title = r.getString(StringRes.movie_actor_label);
		value = movieIntro.getSActor();
		x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y += textDrawer.measureWrappedTextHeight(value, left, x, y, labelWidth, width - 2 * margin, valueTextSize, 1, null) + labelWidth;
		// type
		title = r.getString(StringRes.movie_type_label);
		value = movieIntro.getSType();
		x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y += textDrawer.measureWrappedTextHeight(value, left, x, y, labelWidth, width - 2 * margin, valueTextSize, -1, null) + labelWidth;
		// show time
		if (showLength) {
			title = r.getString(StringRes.movie_length_label);
			value = movieIntro.getSTimeLength();
		} else {
			title = r.getString(StringRes.movie_show_time_label);
			value = movieIntro.getSShowTime();
		}
		x = left + textDrawer.measureTextWidth(title, textSize, null) + labelGap;
		y += textDrawer.measureWrappedTextHeight(value, left, x, y, labelWidth, width - 2 * margin, valueTextSize, -1, null);
		y += topPadding;
		return y;
	}
}
