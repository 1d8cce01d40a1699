/*
 * Draws one restaurant row straight onto a canvas instead of through child views. bind stores the
 * shop record and builds a subtitle string, onFinishInflate caches sizes, colors and drawable ids,
 * and drawContent picks one of two layouts. One layout puts the name on a line, then up to four
 * deal icons chosen from bits of iHasDeal, then a five-star grade row, then the subtitle. The
 * other shows only the name, wrapped when it is too wide, and the subtitle. Both read shopInfo and
 * subtitle, so bind with a non-null record must run before the first draw.
 */
package com.tencent.yiya.view;

import TIRI.MeishiInfoNode;
import TIRI.YiyaMeishiShopInfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;

import java.util.ArrayList;

public class YiyaFoodListGroupView extends YiyaCustomView {
	private int padding;
	private int viewHeight;

	private int iconSpacing;
	private int rightMargin;

	private int dealIconWidth;
	private int dealIconHeight;
	/**
	 * Drawable ids for the deal icons, each tied to one bit of iHasDeal (1, 2, 4, 8) in drawFull.
	 * Icons are drawn in bit order, not in the order of these fields.
	 */
	private int dealIcon1Res;
	private int dealIcon8Res;
	private int dealIcon4Res;
	private int dealIcon2Res;

	private int starSpacing;
	/**
	 * Offset from the top of the name line to its baseline, taken from the text ascent at
	 * nameTextSize.
	 */
	private int nameBaseline;
	private int nameTopMargin;
	private int nameTextSize;

	private ColorStateList nameColors;

	/**
	 * The subtitle's ascent, added to a line top to get the subtitle baseline.
	 */
	private int subtitleGap;
	private int subtitleTextSize;
	private ColorStateList subtitleColors;

	private int starEmptyRes;
	private int starHalfRes;
	private int starFullRes;
	private int gradeTopMargin;
	private int singleLineGap;

	private YiyaMeishiShopInfo shopInfo;

	/**
	 * Set by bind. When true, drawContent uses drawFull (name, deal icons, stars, subtitle);
	 * otherwise it uses drawCompact (name and subtitle only).
	 */
	private boolean compactLayout;

	public YiyaFoodListGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		Resources res = getResources();
		this.viewHeight = res.getDimensionPixelSize(DimenRes.am);
		this.padding = res.getDimensionPixelSize(DimenRes.W);
		this.iconSpacing = res.getDimensionPixelSize(DimenRes.U);
		this.rightMargin = res.getDimensionPixelSize(DimenRes.H);

		this.dealIconWidth = res.getDimensionPixelSize(DimenRes.ap);
		this.dealIconHeight = res.getDimensionPixelSize(DimenRes.ao);
		this.dealIcon1Res = DrawableRes.Y;
		this.dealIcon8Res = DrawableRes.X;
		this.dealIcon4Res = DrawableRes.Z;
		this.dealIcon2Res = DrawableRes.W;

		this.nameTopMargin = res.getDimensionPixelSize(DimenRes.aL);
		this.nameTextSize = res.getDimensionPixelSize(DimenRes.bF);

		this.subtitleTextSize = res.getDimensionPixelSize(DimenRes.bE);
		this.gradeTopMargin = res.getDimensionPixelSize(DimenRes.V);
		this.singleLineGap = res.getDimensionPixelSize(DimenRes.aK);
		this.starSpacing = res.getDimensionPixelSize(DimenRes.Y);

		this.nameColors = res.getColorStateList(ColorRes.z);
		this.subtitleColors = res.getColorStateList(ColorRes.y);

		this.starEmptyRes = DrawableRes.z;
		this.starHalfRes = DrawableRes.B;
		this.starFullRes = DrawableRes.A;

		// The ascents depend on the text sizes read above, so these lines must stay after them.
		this.nameBaseline = this.drawHelper.getTextAscent(this.nameTextSize, null);
		this.subtitleGap = this.drawHelper.getTextAscent(this.subtitleTextSize, null);
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		if (this.compactLayout) {
			drawFull(canvas);
		} else {
			drawCompact(canvas);
		}
	}

	public final YiyaMeishiShopInfo getShopInfo() {
		return this.shopInfo;
	}

	/**
	 * Width left for the name after reserving one slot (icon width plus padding) per set deal bit,
	 * the right margin and three paddings. For example, width 600, rightMargin 20, padding 10,
	 * icon width 30 and bits 5 (two icons) give 600 - 20 - 80 - 30 = 470. A narrow view can make
	 * this negative.
	 */
	private int getAvailableWidth(int bits) {
		int v1 = countBits(bits) * (this.dealIconWidth + this.padding);
		return (getWidth() - this.rightMargin - v1 - this.padding * 3);
	}

	/**
	 * Counts set bits by clearing the lowest one on each pass, so the loop runs once per set bit.
	 * 13 (binary 1101) takes three passes and returns 3. A negative mask also ends, since the sign
	 * bit is cleared like any other bit.
	 */
	private static int countBits(int mask) {
		int v0 = 0;
		while (mask != 0) {
			++v0;
			mask &= mask - 1;
		}
		return v0;
	}

	private void drawFull(Canvas canvas) {
		Resources res = getResources();
		int[] drawableState = getDrawableState();
		int textColor = this.nameColors.getColorForState(drawableState, 0);

		int startX = padding;
		int startY = this.padding + this.nameBaseline;
		// Only the width entry textBounds[0] is used. The name width is capped at the available
		// width so the icons start right after the visible text.
		int[] textBounds = new TextDrawHelper().measureTextBounds(shopInfo.sName, this.nameTextSize, null);
		int width = getAvailableWidth(shopInfo.iHasDeal);
		if (textBounds[0] <= width) {
			width = textBounds[0];
		}

		if (textBounds[0] > getAvailableWidth(shopInfo.iHasDeal)) {
			drawHelper.drawEllipsizedText(canvas, shopInfo.sName, startX, startY, padding * 2 + width,
					textColor, this.nameTextSize, null, Paint.Align.LEFT);
		} else {
			drawHelper.drawText(canvas, shopInfo.sName, startX, startY, textColor, this.nameTextSize,
					null, Paint.Align.LEFT);
		}

		Drawable drawable;
		// Icons begin one padding to the right of the name, and each drawn icon moves startX by
		// its width plus iconSpacing. All icons use the top padding as their top edge.
		startX = startX + width + this.padding;
		if ((shopInfo.iHasDeal & 1) != 0) {
			drawable = res.getDrawable(this.dealIcon1Res);
			drawHelper.drawDrawableAt(canvas, drawable, startX, padding, startX + dealIconWidth, padding
					+ dealIconHeight);
			startX = startX + this.dealIconWidth + this.iconSpacing;
		}

		if ((shopInfo.iHasDeal & 2) != 0) {
			drawable = res.getDrawable(this.dealIcon2Res);
			drawHelper.drawDrawableAt(canvas, drawable, startX, padding, startX + dealIconWidth, padding
					+ dealIconHeight);
			startX = startX + this.dealIconWidth + this.iconSpacing;
		}

		if ((shopInfo.iHasDeal & 4) != 0) {
			drawable = res.getDrawable(this.dealIcon4Res);
			drawHelper.drawDrawableAt(canvas, drawable, startX, padding, startX + dealIconWidth, padding
					+ dealIconHeight);
			startX += this.dealIconWidth + iconSpacing;
		}
		// The last icon does not move startX, because the star row resets it.
		if ((shopInfo.iHasDeal & 8) != 0) {
			drawable = res.getDrawable(dealIcon8Res);
			drawHelper.drawDrawableAt(canvas, drawable, startX, padding, startX + dealIconWidth, padding
					+ dealIconHeight);
		}

		// The grade stars start again at the left padding, below the name
		startX = padding;
		startY = startY + gradeTopMargin;
		drawable = res.getDrawable(starEmptyRes);
		// Every star is drawn into a box the size of the empty star's intrinsic width and height,
		// whichever drawable fills it.
		int startFullY = drawable.getIntrinsicHeight();
		int starFullX = drawable.getIntrinsicWidth();
		// The loop always draws five stars. Stars below the integer part of dGrade are full, a
		// fractional remainder gives one half star, and the rest are empty. For 3.5, stars 0 to 2
		// are full, star 3 is half (3 < 3.5 < 4) and star 4 is empty. For 3.0, star 3 is empty
		// because 3 < 3.0 fails.
		int fullStars = (int) shopInfo.dGrade;
		int i = 0;
		while (i < 5) {
			if (i < fullStars) {
				drawable = res.getDrawable(starFullRes);
			} else if (i < shopInfo.dGrade && i + 1 > shopInfo.dGrade) {
				drawable = res.getDrawable(starHalfRes);
			} else {
				drawable = res.getDrawable(starEmptyRes);
			}
			drawHelper.drawDrawableAt(canvas, drawable,startX ,startY, startX + starFullX, startY + startFullY);
			startX = startX + starSpacing + starFullX;
			i++;
		}

		startX = padding;
		// The subtitle baseline sits gradeTopMargin below the star row, plus the subtitle ascent.
		startY = startY + gradeTopMargin + startFullY + subtitleGap;
		textColor = subtitleColors.getColorForState(drawableState, 0);
		drawHelper.drawText(canvas, subtitle, startX, startY, textColor, subtitleTextSize, null,Paint.Align.LEFT);
	}

	private void drawCompact(Canvas canvas) {
		int[] drawableState = getDrawableState();
		int width = getWidth();
		int textColor = nameColors.getColorForState(drawableState, 0);

		// The name may use the width less four paddings, and it wraps only when its measured width
		// is larger.
		width = width - padding * 4;
		int textWidth = drawHelper.measureTextWidth(shopInfo.sName, nameTextSize, null);
		int startX = padding;
		int startY = padding;
		if (width < textWidth) {
			startY = startY + nameBaseline;
			// Drawing and measuring get identical arguments, so the measured height matches the
			// lines drawn. nameBaseline is taken back out of the sum because startY already
			// carries it.
			drawHelper.drawWrappedTextLines(canvas, shopInfo.sName, startX, startX, startY, gradeTopMargin,
					width, textColor, nameTextSize, 2, null);
			startY = startY
					+ gradeTopMargin
					+ subtitleGap
					+ drawHelper.measureWrappedTextHeight(shopInfo.sName, startX, startX, startY, gradeTopMargin,
							width, nameTextSize, 2, null) - nameBaseline;
			textColor = subtitleColors.getColorForState(drawableState, 0);
			drawHelper.drawText(canvas, subtitle, startX, startY, textColor, this.subtitleTextSize, null,
					Paint.Align.LEFT);
		} else {
			// A single-line name gets the extra nameTopMargin. The subtitle then follows after
			// singleLineGap plus the subtitle ascent.
			startY = startY + (nameTopMargin + nameBaseline);
			drawHelper.drawText(canvas, shopInfo.sName, startX, startY, textColor, nameTextSize, null,
					Paint.Align.LEFT);
			startY = startY + (singleLineGap + subtitleGap);
			textColor = subtitleColors.getColorForState(drawableState, 0);
			drawHelper.drawText(canvas, subtitle, startX, startY, textColor, subtitleTextSize, null,
					Paint.Align.LEFT);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to exactly viewHeight whatever the parent asks; the parent's width spec
		// passes through unchanged.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
	}

	/**
	 * Built by bind and read by both draw paths. It stays null until bind gets a non-null record.
	 */
	private String subtitle;

	public final void bind(boolean compact, YiyaMeishiShopInfo shopInfo) {
		// A null record is ignored, which keeps the previous shop, subtitle and flag and skips
		// invalidate.
		if (shopInfo == null) {
			return;
		} else {
			Resources res = getResources();
			this.shopInfo = shopInfo;
			compactLayout = compact;
			StringBuilder sb = new StringBuilder();
			int size;
			// Pieces are separated by two spaces: a positive iConsume with its suffix string,
			// cuisine names joined by '/', then a positive iDist between two strings. For example,
			// consume 80, cuisines A and B and distance 500 give 80 + suffix + "  A/B  " + prefix
			// + 500 + suffix. A zero or negative amount is left out.
			if (shopInfo.iConsume > 0) {
				sb.append(shopInfo.iConsume).append(res.getString(StringRes.ce)).append("  ");
			}

			ArrayList cuisine = shopInfo.getVecCuisines();
			size = cuisine.size();
			if (size > 0) {
				sb.append( ((MeishiInfoNode) cuisine.get(0)).sName);
				int i = 1;
				// The first name is appended before the loop, so a single cuisine gives "A  " with
				// no slash. The loop exits by break once every index has been used.
				do {
					if (i >= size) {
						sb.append("  ");
						break;
					}
					sb.append('/');
					sb.append(((MeishiInfoNode) cuisine.get(i)).sName);
					i++;
				} while (true);
			}
			if (shopInfo.iDist > 0) {
				sb.append(res.getString(StringRes.cf)).append(shopInfo.iDist)
						.append(res.getString(StringRes.cg));
			}
			subtitle = sb.toString();
			invalidate();
		}
	}
}
