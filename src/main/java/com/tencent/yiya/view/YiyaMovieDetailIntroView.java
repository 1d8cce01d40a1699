/*
 * Custom-drawn, tappable movie synopsis: a label followed by intro text that is cut to 56
 * characters and marked with a right-aligned "更多" label when it is longer. bindMovie prepares the
 * strings, background and click listener and requests a layout. onMeasure asks
 * measureContentHeight for the height at the given width, and drawContent paints the same layout.
 * Both place the first line after the label and wrap the rest from the left margin, so the two
 * must stay in step. Colors come from ColorStateLists, so the text follows the view's pressed and
 * other drawable states.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.MovieIntro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;

public class YiyaMovieDetailIntroView extends YiyaCustomView {
	private final TextDrawHelper textDrawer = drawHelper;


	private MovieInfo movieInfo = null;
	private String title;
	private String intro = "";
	private ColorStateList moreColor;
	/**
	 * Set by bindMovie when the intro was shortened; the "更多" label is drawn and measured only
	 * while it is true.
	 */
	private boolean truncated = false;

	public YiyaMovieDetailIntroView(Context context) {
		super(context);
	}

	public YiyaMovieDetailIntroView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YiyaMovieDetailIntroView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, measureContentHeight(width));
	}

	public final void bindMovie(MovieInfo movieInfo, OnClickListener clickListener) {
		this.movieInfo = movieInfo;
		Resources r = getResources();
		MovieIntro movieIntro = this.movieInfo.getStMovieIntro();
		title = r.getString(StringRes.movie_intro_label);
		intro = movieIntro.getSIntro();
		truncated = false;
		// The movie is kept as the view's tag, alongside the click listener set below.
		setTag(movieInfo);
		// Example: an 80-character intro becomes its first 56 characters plus "..." and five
		// spaces, 64 in all, and the view gets a background and the caller's listener. A shorter
		// intro clears both, so the view is not clickable.
		if (intro.length() > 56) {
			truncated = true;
			intro = intro.substring(0, 56);
			intro = intro + "...     ";
			moreColor = r.getColorStateList(ColorRes.movie_intro_more);
			setBackgroundResource(DrawableRes.movie_intro_bg);
			setOnClickListener(clickListener);
		} else {
			setBackgroundDrawable(null);
			setOnClickListener(null);
		}
		requestLayout();
	}

	private int margin;
	private int topPadding;
	private int textSize;
	private ColorStateList titleColor;
	private int valueTextSize;
	private ColorStateList valueColor;
	private int lineGap;
	private int labelGap;
	private int extraSpacing;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Resources r = getResources();
		margin = r.getDimensionPixelSize(DimenRes.movie_detail_margin);
		topPadding = r.getDimensionPixelSize(DimenRes.movie_detail_top_padding);
		textSize = r.getDimensionPixelSize(DimenRes.movie_detail_text_size);
		lineGap = textDrawer.getTextAscent(textSize, null);
		titleColor = r.getColorStateList(ColorRes.movie_intro_title);

		valueTextSize = textSize;
		valueColor = r.getColorStateList(ColorRes.movie_intro_value);
		
		extraSpacing = 0;
		// Here labelGap holds the line-spacing dimension and is the vertical gap between wrapped
		// lines, while extraSpacing (0) is the gap after the label.
		labelGap = r.getDimensionPixelSize(DimenRes.movie_detail_line_spacing);
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		int width = getWidth();
		
		// Resolving colors against the current drawable state lets a press change the text colors;
		// 0 is the fallback color.
		int[] states = getDrawableState();
		int valueColor = this.valueColor.getColorForState(states, 0);
		int titleColor = this.titleColor.getColorForState(states, 0);
		int left = margin;
		int y;
		// movie intro
		y = topPadding;
		// intro
		String title = this.title;
		String value = intro;
		y += lineGap;
		textDrawer.drawText(canvas, title, left, y, titleColor, textSize, null, Align.LEFT);
		int x = left + textDrawer.measureTextWidth(title, textSize, null) + extraSpacing;

		int start = 0;
		int length = value.length();
		// The first pass starts at x after the label and passes 1, where the continuation pass
		// below passes -1.
		TextEndPosition endP = textDrawer.drawWrappedTextFrom(canvas, value, start, length, margin, x, y, labelGap, width - 2 * margin, valueColor, valueTextSize, 1, null);
		// endP.endIndex is the index where the first line stopped; everything after it wraps from the
		// left margin.
		start = endP.endIndex;
		// When the whole text fits on the first line, nothing more is drawn, including the "更多"
		// label.
		if (start < length) {
			x = margin;
			y += labelGap + lineGap;
			value = value.substring(start, length);
			start = 0;
			length = value.length();
			TextEndPosition right = textDrawer.drawWrappedTextFrom(canvas, value, start, length, margin, x, y, labelGap, width - 2 * margin, valueColor, valueTextSize, -1, null);
			y = right.endY;
			// The label goes on the last line if its width fits after endX, otherwise one line
			// lower, and it is right-aligned at width - margin either way. Example: width 300,
			// margin 10, endX 250 and label width 30 give 280, which fits within 290.
			if (truncated) {
				x = (int) right.endX;
				x += textDrawer.measureTextWidth("更多", valueTextSize, null);
				if (x > width - margin) {
					y += labelGap + lineGap;
				}
				valueColor = moreColor.getColorForState(states, 0);
				x = width - margin;
				textDrawer.drawText(canvas, "更多", x, y, valueColor, textSize, null, Align.RIGHT);
			}
		}
	}

	/**
	 * Repeats drawContent's steps with measuring calls: pos[1] is where the first line ended, and
	 * the result is the final baseline plus topPadding. It reads title and intro, so bindMovie
	 * must run first.
	 */
	private int measureContentHeight(int width) {
		int left = margin;
		int y;
		// movie intro
		y = topPadding;
		// intro
		String title = this.title;
		String value = intro;
		int x = left + textDrawer.measureTextWidth(title, textSize, null) + extraSpacing;
		
		y += lineGap;
		int start = 0;
		int length = value.length();
		int[] pos = textDrawer.measureWrappedText(value, start, length, margin, x, y, labelGap, width - 2 * margin, valueTextSize, 1, 0, null);
		start = pos[1];
		if (start < length) {
			x = margin;
			y += labelGap + lineGap;
			TextEndPosition endP = textDrawer.measureTextEndPosition(value, start, length, margin, x, y, labelGap, width - 2 * margin, valueTextSize, -1, null);
			y = endP.endY;
			if (truncated) {
				x = (int) endP.endX;
				x += textDrawer.measureTextWidth("更多", valueTextSize, null);
				if (x > width - margin) {
					y += labelGap + lineGap;
				}
			}
		}
		y += topPadding;
		return y;
	}
}
