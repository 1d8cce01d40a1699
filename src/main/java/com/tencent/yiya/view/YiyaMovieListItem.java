/*
 * Draws one row of the movie list by hand on a canvas: a framed poster on the left, a title to its
 * right, and below the title either a five-star rating with a numeric score or a one-line remark.
 * onFinishInflate loads all sizes, colors and star drawables, so it must run before the row is
 * measured or drawn. bindMovie then supplies the data and requests a new layout. drawContent
 * resolves every color against the current drawable state on each pass, so pressed or selected
 * states recolor the text, stars, frame and an optional external time view together.
 */
package com.tencent.yiya.view;

import TIRI.MovieInfo;
import TIRI.MovieIntro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;

/**
 * A custom view class which represents a list item of movie showing list, which
 * shows a movie info.
 * 
 */
public class YiyaMovieListItem extends YiyaCustomView {
	/**
	 * Same helper object as the base class's drawHelper, kept under a local name.
	 */
	private final TextDrawHelper drawer = drawHelper;

	/**
	 * Fixed row height; it is only assigned in onFinishInflate, so it stays 0 until then.
	 */
	private int itemHeight;
	private int topMargin;
	private int posterWidth;
	private int posterHeight;
	private int posterPadding;
	private int spacing;
	private int verticalGap;
	private int textSize;
	private int scoreTextSize;
	private ColorStateList titleColor;
	private ColorStateList remarkColor;
	private ColorStateList timeColor;
	private String movieName;
	private double score;
	private String remark;
	private Bitmap posterBitmap;
	/**
	 * True selects the stars-and-score line and the title truncation; false selects the remark
	 * line.
	 */
	private boolean isShowing = true;
	private TextView timeView = null;
	private Drawable starFull;
	private Drawable starHalf;
	private Drawable starEmpty;

	public YiyaMovieListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YiyaMovieListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YiyaMovieListItem(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Row height is forced to itemHeight whatever the parent offers; the width spec passes
		// through unchanged.
		int exactHeight = MeasureSpec.makeMeasureSpec(itemHeight,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, exactHeight);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		Resources res = getResources();
		itemHeight = res.getDimensionPixelSize((DimenRes.movie_item_height));
		topMargin = res.getDimensionPixelSize(DimenRes.movie_item_title_top);
		posterWidth = res.getDimensionPixelSize(DimenRes.movie_poster_width);
		posterHeight = res.getDimensionPixelSize(DimenRes.movie_poster_height);
		posterPadding = res.getDimensionPixelSize(DimenRes.movie_poster_padding);
		spacing = res.getDimensionPixelSize(DimenRes.movie_item_spacing);
		verticalGap = res.getDimensionPixelSize(DimenRes.movie_item_line_gap);

		textSize = res.getDimensionPixelSize(DimenRes.movie_title_text_size);
		scoreTextSize = res.getDimensionPixelSize(DimenRes.movie_score_text_size);
		titleColor = res.getColorStateList(ColorRes.movie_primary_text);
		remarkColor = res.getColorStateList(ColorRes.movie_secondary_text);
		timeColor = res.getColorStateList(ColorRes.movie_secondary_text);

		starFull = res.getDrawable(DrawableRes.star_full);
		starHalf = res.getDrawable(DrawableRes.star_half);
		starEmpty = res.getDrawable(DrawableRes.star_empty);
	}

	public final void bindMovie(MovieInfo movie, boolean isShowing,
			Bitmap poster) {
		MovieIntro intro = movie.getStMovieIntro();
		posterBitmap = poster;
		movieName = intro.getSMovieName();
		// In the showing case a name longer than 8 characters keeps its first 7 and gains "...",
		// so a 10-character name becomes 7 characters plus the ellipsis.
		if (isShowing && movieName.length() > 8) {
			movieName = new StringBuilder(movieName.substring(0, 7)).append(
					"...").toString();
		}
		score = intro.getFScore();
		remark = intro.getSRemark();
		this.isShowing = isShowing;
		requestLayout();
	}

	public final void setTimeView(TextView timeView) {
		this.timeView = timeView;
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		Resources res = getResources();
		int[] state = getDrawableState();
		int titleColor = this.titleColor.getColorForState(state, 0);
		int remarkColor = this.remarkColor.getColorForState(state, 0);
		int timeColor = this.timeColor.getColorForState(state, 0);
		int width = getWidth();
		int height = getHeight();

		// The time view lies outside this canvas, so its color is pushed on every draw to keep it
		// in step with this row's state.
		if (timeView != null) {
			timeView.setTextColor(timeColor);
		}

		// draw the poster frame
		Drawable drawable = res.getDrawable(DrawableRes.movie_poster_frame);
		drawable.setState(state);
		int left = getPaddingLeft();
		// The frame is centered vertically in the row, with its left edge at the left padding.
		int top = (height - posterHeight) / 2;
		drawer.drawDrawableAt(canvas, drawable, left, top, left + posterWidth,
				top + posterHeight);
		// draw the poster
		if (posterBitmap != null) {
			// The bitmap is inset by posterPadding on every side of the frame, so a 100-pixel-wide
			// frame with padding 4 leaves 92 pixels; these locals shadow the frame sizes.
			int posterWidth = this.posterWidth - posterPadding * 2;
			int posterHeight = this.posterHeight - posterPadding * 2;
			left += posterPadding;
			top += posterPadding;
			Rect posterRect = new Rect(left, top, left + posterWidth, top
					+ posterHeight);
			drawer.drawBitmapInRect(canvas, posterBitmap, null, posterRect);
		}
		int right = width - getPaddingRight();
		int maxTitleWidth;
		// Title ascent, reused so the title baseline and the rating line below share the same
		// offset.
		int height3 = drawer.getTextAscent(textSize, null);

		// draw title
		{
			// The text column starts spacing pixels right of the full frame width (the field, not
			// the inset size), and the title is ellipsized at the right padding edge.
			int left2 = getPaddingLeft() + posterWidth + spacing;
			int top2 = topMargin + height3;
			maxTitleWidth = right - left2;
			drawer.drawEllipsizedText(canvas, movieName, left2, top2,
					maxTitleWidth, titleColor, textSize, null, Paint.Align.LEFT);
		}

		// draw remark or score
		{
			// left and top are reset here because the poster block advanced them.
			left = getPaddingLeft() + posterWidth + spacing;
			top = topMargin + height3 + verticalGap;
			if (isShowing) {
				starFull.setState(state);
				starHalf.setState(state);
				starEmpty.setState(state);
				// Star size comes from the full star's intrinsic size and is applied to the half
				// and empty stars too.
				int starWidth = starFull.getIntrinsicWidth();
				int starHeight = starFull.getIntrinsicHeight();
				Drawable starDrawable;
				// The score is scaled from a 10-point range to 5 stars: 7.3 gives 3.65, so stars 1
				// to 3 are full, star 4 is half because 0.65 exceeds 0.5, and star 5 is empty; 7.0
				// gives 3.5, and a fraction of exactly 0.5 draws an empty fourth star.
				double halfScore = score / 10 * 5;
				int full = (int) halfScore;
				for (int i = 0; i < 5; ++i) {
					if (i < full)
						starDrawable = starFull;
					else if (i == full && halfScore - full > 0.5)
						starDrawable = starHalf;
					else
						starDrawable = starEmpty;
					drawer.drawDrawableAt(canvas, starDrawable, left, top, left
							+ starWidth, top + starHeight);
					left += starWidth;
				}
				// draw score
				left += spacing;
				// The score baseline is the star top plus the score text ascent; the text is the
				// score as a float followed by the unit string, so 7.3 becomes "7.3" plus the
				// unit.
				top += drawer.getTextAscent(scoreTextSize, null);
				StringBuilder scoreText = new StringBuilder(
						Float.toString((float) score))
						.append(res.getString(StringRes.movie_score_unit));
				drawer.drawText(canvas, scoreText.toString(), left, top,
						remarkColor, scoreTextSize, null, Paint.Align.LEFT);
			} else {
				// The remark starts at the text column and is laid out within the width up to the
				// right padding edge.
				top += drawer.getTextAscent(scoreTextSize, null);
				drawer.drawWrappedTextLines(canvas, remark, left, left, top, 0,
						right - left, remarkColor, scoreTextSize, 1, null);
			}
		}
	}
}
