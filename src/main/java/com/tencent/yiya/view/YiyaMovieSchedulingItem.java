/*
 * Draws a movie's details as a card: the title, a divider, then director, actor, type, duration
 * and schedule-time rows, each a label followed by a wrapped value, with dividers between rows.
 * onMeasure computes the card height from the same paddings, gaps and wrapped row heights that
 * drawContent uses, so the two must change together. setMovieIntro must be called before the view
 * is measured, because onMeasure reads the intro's fields directly; only drawContent returns early
 * when the intro is missing. textBounds serves as a moving cursor whose top advances row by row
 * during each draw.
 */
package com.tencent.yiya.view;

import TIRI.MovieIntro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;

/**
 * A custom view class which shows the scheduling info of a movie.
 * 
 */
@SuppressLint("FloatMath")
public class YiyaMovieSchedulingItem extends YiyaCustomView {
	private final TextDrawHelper drawer = drawHelper;

	private float titleSize;
	/**
	 * Label text ascent, used as the baseline step at the start of every row.
	 */
	private int lineSpacing;
	private int titleHeight;
	private float labelSize;
	private int textColor;
	private int labelColor;
	private String directorLabel;
	private String actorLabel;
	private String typeLabel;
	private String durationLabel;
	private String scheduleLabel;
	private MovieIntro movieIntro;
	private Rect textBounds;
	private int padding;
	private int dividerGap;
	private Paint dividerPaint;

	public YiyaMovieSchedulingItem(Context context) {
		super(context);
		initResources();
	}

	private void initResources() {
		Resources res = getResources();
		titleSize = res.getDimension(DimenRes.movie_scheduling_title_size);
		titleHeight = drawer.getTextAscent(titleSize, null);
		labelSize = res.getDimension(DimenRes.movie_scheduling_text_size);
		lineSpacing = drawer.getTextAscent(labelSize, null);
		dividerGap = res.getDimensionPixelSize(DimenRes.movie_divider_gap);
		padding = res.getDimensionPixelSize(DimenRes.movie_content_padding);
		textColor = res.getColor(ColorRes.movie_scheduling_title);
		labelColor = res.getColor(ColorRes.movie_scheduling_value);

		directorLabel = res.getString(StringRes.movie_director_label);
		actorLabel = res.getString(StringRes.movie_actor_label);
		typeLabel = res.getString(StringRes.movie_type_label);
		durationLabel = res.getString(StringRes.movie_duration_label);
		scheduleLabel = res.getString(StringRes.movie_schedule_label);
		setBackgroundResource(DrawableRes.movie_scheduling_background);
		textBounds = new Rect();
		// Stroke-style paint with the default width, used only for the divider lines.
		dividerPaint = new TextPaint();
		dividerPaint.setColor(getResources().getColor(ColorRes.movie_divider));
		dividerPaint.setStyle(Paint.Style.STROKE);
		// A software layer is used unless the remote config flag enables hardware layers.
		if (!RemoteConfig.useHardwareLayer) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// The 12 paddings are the top inset, the gap after the title, and two for each of the five
		// rows; the 5 divider gaps are the one after the title and one after each of the first
		// four rows.
		float totalHeight = titleHeight + padding * 12 + dividerGap * 5
				+ getPaddingTop() + getPaddingBottom();
		int contentWidth = width - getPaddingLeft() - padding * 2
				- getPaddingRight();
		int left = getPaddingLeft() + padding;
		totalHeight += measureRow(directorLabel, movieIntro.sDirector, left,
				contentWidth);
		totalHeight += measureRow(actorLabel, movieIntro.sActor, left,
				contentWidth);
		totalHeight += measureRow(typeLabel, movieIntro.sType, left,
				contentWidth);
		totalHeight += measureRow(durationLabel, movieIntro.sTimeLength, left,
				contentWidth);

		totalHeight += measureRow(scheduleLabel,
				movieIntro.stScheInfo.sTime, left, contentWidth);

		// The sizes are floats, so the sum is rounded up so the last row is not clipped.
		int height = (int) Math.ceil(totalHeight);

		setMeasuredDimension(width, height);
	}

	private int measureRow(CharSequence label, CharSequence value, int left,
			int contentWidth) {
		// The value wraps within contentWidth, with its first line starting after the label; the
		// same left, label-end and padding arguments are passed when drawing, so measured and
		// drawn heights agree.
		int labelWidth = drawer.measureTextWidth(label, labelSize, null);
		int contentLeft = left + labelWidth;
		return drawer.measureWrappedTextHeight(value, left, contentLeft,
				lineSpacing, padding, contentWidth, labelSize, -1, null);
	}

	public final void setMovieIntro(MovieIntro intro) {
		movieIntro = intro;
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		if (movieIntro == null) {
			return;
		}

		int width = getWidth();
		int height = getHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = width - getPaddingRight();
		int bottom = height - getBottom();

		// inset the content area by the padding
		left += padding;
		top += padding;
		right -= padding;
		bottom -= padding;

		// textBounds is reset on every draw before its top is advanced.
		textBounds.set(left, top, right, bottom);

		// draw the title
		textBounds.top += titleHeight;
		drawer.drawText(canvas, movieIntro.sMovieName, textBounds.left,
				textBounds.top, textColor, titleSize, null, null);

		textBounds.top += padding;
		// Dividers span the full padded width, wider than the text inset.
		canvas.drawLine(getPaddingLeft(), textBounds.top, width
				- getPaddingRight(), textBounds.top, dividerPaint);
		textBounds.top += dividerGap;
		drawRow(canvas, directorLabel, movieIntro.sDirector, true);
		drawRow(canvas, actorLabel, movieIntro.sActor, true);
		drawRow(canvas, typeLabel, movieIntro.sType, true);
		drawRow(canvas, durationLabel, movieIntro.sTimeLength, true);
		drawRow(canvas, scheduleLabel, movieIntro.stScheInfo.sTime,
				false);
	}

	private void drawRow(Canvas canvas, String label, String value,
			boolean divider) {
		// Each row's baseline sits padding plus the label ascent below the previous divider gap or
		// title.
		textBounds.top += padding + lineSpacing;
		drawer.drawText(canvas, label, textBounds.left, textBounds.top,
				textColor, labelSize, null, null);
		int left = textBounds.left
				+ drawer.measureTextWidth(label, labelSize,
						(Typeface) null);
		// The returned bottom of the wrapped value, plus padding, becomes the base for the next
		// row.
		int bottom = drawer.drawWrappedTextLines(canvas, value, textBounds.left,
				left, textBounds.top, padding,
				textBounds.right - textBounds.left, labelColor, labelSize, -1,
				null);
		textBounds.top = bottom + padding;
		// Only the schedule row, which is last, is drawn without a trailing divider.
		if (divider) {
			int width = getWidth();
			canvas.drawLine(getPaddingLeft(), textBounds.top, width
					- getPaddingRight(), textBounds.top, dividerPaint);
			textBounds.top += dividerGap;
		}
	}
}
