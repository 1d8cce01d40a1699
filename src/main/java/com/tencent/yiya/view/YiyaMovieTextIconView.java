/*
 * Draws a label followed by text that starts on the label's line and wraps the remainder onto
 * full-width lines beneath it, with an optional icon string drawn at the right edge in a typeface
 * the caller supplies. setContent stores the strings and loads every size and color, so it must be
 * called before the view is measured or drawn. measureHeight repeats drawContent's layout, with
 * the first line starting at the label's end and the rest at the left padding, so the two must
 * change together.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;

public class YiyaMovieTextIconView extends YiyaCustomView {
	private final TextDrawHelper drawer = drawHelper;

	private int iconWidth;
	private int iconSize;
	private int iconPadding;
	/**
	 * Holds the text ascent, not a width; it places the first baseline below topPadding.
	 */
	private int textWidth;
	private int lineHeight;
	private int topPadding;
	private int textSize;
	private ColorStateList textColor;
	private ColorStateList iconColor;
	private String iconText;
	private Typeface iconTypeface;
	private String label;
	private String text;
	private Boolean showIcon;

	public YiyaMovieTextIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YiyaMovieTextIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YiyaMovieTextIconView(Context context) {
		super(context);
	}

	public final void setContent(String label, String text, int textSize,
			String iconText, Typeface iconTypeface, boolean showIcon) {
		Resources res = getResources();
		this.iconTypeface = iconTypeface;
		this.label = label;
		this.text = text;
		this.iconText = iconText;
		lineHeight = res.getDimensionPixelSize(DimenRes.movie_text_line_spacing);
		this.textSize = textSize;
		textWidth = drawer.getTextAscent(this.textSize, null);
		iconSize = res.getDimensionPixelSize(DimenRes.movie_icon_text_size);
		iconPadding = res.getDimensionPixelSize(DimenRes.movie_icon_padding);

		textColor = res.getColorStateList(ColorRes.movie_primary_text);
		iconColor = res.getColorStateList(ColorRes.movie_secondary_text);
		this.showIcon = showIcon;
		iconWidth = drawer.measureTextWidth(iconText, iconSize, iconTypeface);
		topPadding = res.getDimensionPixelSize(DimenRes.movie_content_padding);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = measureHeight(width);
		setMeasuredDimension(width, height);
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		int[] state = getDrawableState();
		int textColor = this.textColor.getColorForState(state, 0);
		int iconColor = this.iconColor.getColorForState(state, 0);
		int width = getWidth();
		int left = getPaddingLeft();
		int top = topPadding + textWidth;
		drawer.drawText(canvas, label, left, top, textColor, textSize,
				null, Paint.Align.LEFT);

		int right = width - getPaddingRight();
		if (showIcon) {
			// The text stops short of the icon by the icon's width plus iconPadding.
			right -= iconWidth + iconPadding;
		}

		int contentLeft = left
				+ drawer.measureTextWidth(label, textSize, null);

		int cnt = text.length();
		// The first pass draws a single line starting after the label; endIndex is where that line
		// stopped.
		int end = drawer.drawWrappedTextFrom(canvas, text, 0, cnt,
				contentLeft, contentLeft, top, lineHeight, right - contentLeft,
				iconColor, textSize, 1, null).endIndex;
		if (end < cnt) {
			// The remaining text starts one ascent plus lineHeight lower and uses the full width
			// from the left padding.
			top += textWidth + lineHeight;
			String text = this.text.substring(end, cnt);
			drawer.drawWrappedTextLines(canvas, text, left, left, top,
					lineHeight, right - left, iconColor, textSize, -1, null);
		}
		int bottom = lineHeight;

		top = topPadding;
		if (showIcon) {
			int t = drawer.getTextAscent(iconSize, iconTypeface);
			t += topPadding + textWidth + lineHeight;
			int l = width - getPaddingRight() - iconWidth;
			// The icon baseline is half of the icon ascent plus topPadding plus the text ascent
			// plus lineHeight, so 20 + 10 + 16 + 6 gives 26.
			t = (t + 0) / 2;
			drawer.drawText(canvas, iconText, l, t, iconColor, iconSize,
					iconTypeface, Paint.Align.LEFT);
		}
	}

	private int measureHeight(int contentWidth) {
		int bottom;
		int left = getPaddingLeft();
		int top = topPadding + textWidth;
		int right = contentWidth - getPaddingRight();
		if (showIcon) {
			right -= iconWidth + iconPadding;
		}

		int contentLeft = left
				+ drawer.measureTextWidth(label, textSize, null);

		int cnt = text.length();
		// layout[1] is the index where the first line stopped, matching endIndex in drawContent.
		int[] layout = drawer.measureWrappedText(text, 0, cnt, contentLeft,
				contentLeft, top, lineHeight, right - contentLeft, textSize, 1,
				0, null);
		if (layout[1] < cnt) {
			top += textWidth + lineHeight;
			String text = this.text.substring(layout[1], cnt);
			bottom = top
					+ drawer.measureWrappedTextHeight(text, left, left, top,
							lineHeight, right - left, textSize, -1, null)
					- textWidth;
		} else {
			bottom = top;
		}
		// Adds the bottom padding and the text descent; text that fits on one line gives
		// topPadding + ascent + topPadding + descent.
		bottom += topPadding + drawer.getTextDescent(textSize, null);
		return bottom;
	}
}
