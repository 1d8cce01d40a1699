/*
 * Draws one home-screen item as a custom View. Subclasses paint the icon through onCustomDraw, and
 * this class draws the title under it and the status badges over it. Setters store the state and
 * invalidate; setIsInHotSeat also requests layout, because outside the hotseat the title height
 * counts toward the measured height. onSizeChanged and onDraw both recompute mIconRect, the square
 * holding the icon, which shrinks when the view is too small. getIconScale reports that shrink
 * against mIconSize. Badges are drawn last, so they lie over both icon and title.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.qlauncher.home.IconLayoutHelper;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeManager;

/**
 * An item of the home screen: an icon with its title below and the badges on the icon's top
 * right corner (message count or dot, new, update, downloaded, downloading progress, lock).
 * Subclasses draw the icon itself in onCustomDraw; the icon is mIconSize pixels at scale 1 and is
 * drawn in mIconRect. In the hotseat the title is not shown.
 */
public class LauncherItemView extends View {
    /**
     * When the message text equals this marker, the message badge shows a single ellipsis
     * character instead of the text.
     */
    private static final String ELLIPSIS_MARK = "will.show.three.ellipsis";

    protected ThemeConfig mTheme;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected AppItem mItemData;
    protected int mIconType;
    protected boolean mIsActive;
    /**
     * Full icon size in pixels from IconLayoutHelper; the icon rect is never made larger than
     * this.
     */
    protected int mIconSize;
    protected int mIconInnerSize;
    protected final Rect mIconRect = new Rect();
    /**
     * Copied from mIconRect's top-left corner each time the rect is recomputed.
     */
    protected float mDrawingOffsetX;
    protected float mDrawingOffsetY;
    protected String mTitle;

    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint badgeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tmpRect = new RectF();
    /**
     * 4 dp in pixels: the gap between icon and title, and the title's margin on each side.
     */
    private final int textPadding;
    private String moreMsg;
    private MsgType moreMsgType;
    private boolean moreMsgSignShow;
    private boolean newSignShow;
    private boolean newUpdateShow;
    private boolean installSignShow;
    private boolean downloading;
    /**
     * Kept within 0..100 by setProgress; it sets the sweep of the downloading arc.
     */
    private int progress;
    private boolean inHotSeat;
    private boolean hasSelectedIcon;

    public LauncherItemView(Context context) {
        this(context, null);
    }

    public LauncherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTheme = ThemeManager.getInstance().getConfig(context);
        IconLayoutHelper helper = IconLayoutHelper.getInstance();
        mIconSize = helper.getIconSize();
        mIconInnerSize = mIconSize;
        float density = getResources().getDisplayMetrics().density;
        textPadding = (int) (4 * density);
        titlePaint.setColor(Color.WHITE);
        // Centre alignment is why onDraw passes half the view width as the title's x.
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        titlePaint.setShadowLayer(2 * density, 0, density, 0x99000000);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(10 * density);
        badgeTextPaint.setFakeBoldText(true);
    }

    /**
     * Trims the label at both ends, counting full-width (U+3000) and no-break spaces as spaces.
     */
    public static String trimWithChinese(String label) {
        if (label == null) {
            return null;
        }
        int start = 0;
        int end = label.length();
        while (start < end && isSpace(label.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(label.charAt(end - 1))) {
            end--;
        }
        return label.substring(start, end);
    }

    private static boolean isSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u3000' || c == '\u00a0';
    }

    /**
     * Binds the item: the view's tag, the title and, for an app item, the item drawn by the icon.
     */
    public void setData(ItemInfo data) {
        // Only an AppItem replaces mItemData; any other ItemInfo keeps the previous one while the
        // tag and title change. Null data only triggers a redraw.
        if (data instanceof AppItem) {
            mItemData = (AppItem) data;
        }
        if (data != null) {
            setTag(data);
            // A null title keeps the old mTitle rather than clearing it.
            if (data.title != null) {
                setTitle(data.title.toString());
            }
        }
        invalidate();
    }

    /**
     * The icon as drawn: rect is the icon rect, scale its size against mIconSize.
     */
    protected void onCustomDraw(Canvas canvas, Rect rect, float scale) {
    }

    /**
     * Takes the theme again after a wallpaper brightness change and redraws.
     */
    public void onUpdateBrightStyle() {
        mTheme = ThemeManager.getInstance().getConfig(getContext());
        invalidate();
    }

    public final void setTitle(String title) {
        mTitle = title;
        invalidate();
    }

    public final void setMoreMsg(String msg) {
        moreMsg = msg;
        invalidate();
    }

    public final void setMoreMsgType(MsgType type) {
        moreMsgType = type;
        invalidate();
    }

    public final void setMoreMsgSignShow(boolean show) {
        moreMsgSignShow = show;
        invalidate();
    }

    public final void setNewSignShow(boolean show) {
        newSignShow = show;
        invalidate();
    }

    public final void setNewUpdateShow(boolean show) {
        newUpdateShow = show;
        invalidate();
    }

    public final void setInstallSignShow(boolean show) {
        installSignShow = show;
        invalidate();
    }

    public final void setDownloading(boolean downloading) {
        this.downloading = downloading;
        invalidate();
    }

    /**
     * Download progress, 0 to 100.
     */
    public final void setProgress(int progress) {
        // Clamped into range: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public final void setHasSelectedIcon(boolean has) {
        hasSelectedIcon = has;
        invalidate();
    }

    public final void setIsInHotSeat(boolean inHotSeat) {
        // Layout is requested only on a real change, since this flag decides whether the title
        // height is added when measuring.
        if (this.inHotSeat != inHotSeat) {
            this.inHotSeat = inHotSeat;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Whether the icon has room to be drawn.
     */
    public final boolean isIconShow() {
        // The rect stays empty until the first size change or draw, and also when the view has no
        // room for any icon.
        return mIconSize > 0 && !mIconRect.isEmpty();
    }

    public final float getIconScale() {
        // The rect's width over the full icon size: a 96 px icon in a 72 px rect gives 0.75.
        // Without an icon size or rect it returns 1, which also avoids dividing by zero.
        return mIconSize > 0 && !mIconRect.isEmpty() ? mIconRect.width() / (float) mIconSize : 1f;
    }

    public final Rect getIconRect() {
        return mIconRect;
    }

    public final int getIconSize() {
        return mIconSize;
    }

    public final int getIconInnerSize() {
        return mIconInnerSize;
    }

    public final int getIconOffsetX() {
        return mIconRect.left;
    }

    public final int getIconOffsetY() {
        return mIconRect.top;
    }

    /**
     * Height taken by the title line and the gap above it.
     */
    public final int getTextHeight() {
        Paint.FontMetricsInt fm = titlePaint.getFontMetricsInt();
        // The full line height from font top to bottom plus the gap above it: top -15, bottom 4
        // and padding 8 give 27.
        return fm.bottom - fm.top + textPadding;
    }

    protected final void drawScaledBitmap(Bitmap bitmap, Canvas canvas, float x, float y, float scale, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Save and restore keep the translate and scale from reaching later drawing; the bitmap is
        // scaled around its top-left corner at x, y.
        int save = canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width takes the icon plus horizontal padding; for AT_MOST or EXACTLY the
        // whole offered width is taken.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mIconSize + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        // The wanted height is icon plus vertical padding, plus the title height outside the
        // hotseat. An exact spec wins, AT_MOST caps it and UNSPECIFIED takes it: icon 96, no
        // padding, text 27 and AT_MOST 110 give 110.
        int wanted = mIconSize + getPaddingTop() + getPaddingBottom() + (inHotSeat ? 0 : getTextHeight());
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                        ? Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec)) : wanted);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIconRect(w, h);
    }

    private void updateIconRect(int w, int h) {
        int textHeight = inHotSeat ? 0 : getTextHeight();
        // Room is the smaller of the inner width and the height left after the title, and size is
        // clamped to 0..mIconSize: w 120, h 110, text 27 and icon 96 give room min(120, 83) = 83
        // and size 83.
        int room = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom() - textHeight);
        int size = Math.max(0, Math.min(mIconSize, room));
        // Centred over the full width, padding ignored, and centred in the height above the title,
        // never above the top padding; the example gives left (120-83)/2 = 18 and top
        // (110-27-83)/2 = 0.
        int left = (w - size) / 2;
        int top = getPaddingTop() + Math.max(0, (h - getPaddingTop() - getPaddingBottom() - textHeight - size) / 2);
        mIconRect.set(left, top, left + size, top + size);
        mDrawingOffsetX = left;
        mDrawingOffsetY = top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on each draw so that a hotseat switch that keeps the view size still moves
        // the icon.
        updateIconRect(getWidth(), getHeight());
        float scale = getIconScale();
        onCustomDraw(canvas, mIconRect, scale);
        if (!inHotSeat && !TextUtils.isEmpty(mTitle)) {
            // The title is cut with an ellipsis to the width minus padding on both sides.
            int avail = Math.max(0, getWidth() - 2 * textPadding);
            CharSequence text = TextUtils.ellipsize(mTitle, titlePaint, avail, TextUtils.TruncateAt.END);
            // Ascent is negative, so subtracting it puts the top of the text textPadding below the
            // icon's bottom.
            float baseline = mIconRect.bottom + textPadding - titlePaint.getFontMetrics().ascent;
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, titlePaint);
        }
        drawBadges(canvas, scale);
    }

    private void drawBadges(Canvas canvas, float scale) {
        float density = getResources().getDisplayMetrics().density;
        // The badge centre sits 2 dp inside the icon's top-right corner.
        float cx = mIconRect.right - 2 * density;
        float cy = mIconRect.top + 2 * density;
        if (moreMsgSignShow) {
            badgePaint.setColor(0xFFE53935);
            // A pill with text when there is message text and the type is not NewIConType;
            // otherwise a 4 dp dot.
            if (!TextUtils.isEmpty(moreMsg) && moreMsgType != MsgType.NewIConType) {
                String text = ELLIPSIS_MARK.equals(moreMsg) || moreMsgType == MsgType.EllipsisType ? "\u2026" : moreMsg;
                float textWidth = badgeTextPaint.measureText(text);
                float radius = 8 * density;
                // The half-width is never below the radius, so short text gives a circle: with an
                // 8 dp radius, 10 dp of text gives max(8, 5+4) = 9 dp, slightly wider than tall.
                float half = Math.max(radius, textWidth / 2 + 4 * density);
                tmpRect.set(cx - half, cy - radius, cx + half, cy + radius);
                canvas.drawRoundRect(tmpRect, radius, radius, badgePaint);
                // Ascent is negative and descent positive, so shifting by half their sum centres
                // the glyphs vertically on cy.
                canvas.drawText(text, cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2, badgeTextPaint);
            } else {
                canvas.drawCircle(cx, cy, 4 * density, badgePaint);
            }
        } else if (newSignShow || newUpdateShow) {
            badgePaint.setColor(newSignShow ? 0xFFFF9800 : 0xFF43A047);
            canvas.drawCircle(cx, cy, 4 * density, badgePaint);
        }
        // A 6 dp circle at the icon's bottom-right corner, with a white downward arrow made of
        // three lines.
        if (installSignShow) {
            badgePaint.setColor(0xFF43A047);
            float r = 6 * density;
            float bx = mIconRect.right - r;
            float by = mIconRect.bottom - r;
            canvas.drawCircle(bx, by, r, badgePaint);
            badgePaint.setColor(Color.WHITE);
            // The stroke width is left set on the shared paint; the downloading arc sets its own
            // before use.
            badgePaint.setStrokeWidth(1.5f * density);
            canvas.drawLine(bx, by - r / 2, bx, by + r / 2, badgePaint);
            canvas.drawLine(bx - r / 2, by, bx, by + r / 2, badgePaint);
            canvas.drawLine(bx + r / 2, by, bx, by + r / 2, badgePaint);
        }
        // Darkens the whole icon rect, then draws a white arc inset by a quarter of the icon
        // width. The arc starts at the top (-90 degrees) and sweeps in proportion to progress: 25
        // gives 90 degrees.
        if (downloading) {
            badgePaint.setColor(0x88000000);
            canvas.drawRect(mIconRect, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setStyle(Paint.Style.STROKE);
            badgePaint.setStrokeWidth(3 * density);
            float inset = mIconRect.width() / 4f;
            tmpRect.set(mIconRect.left + inset, mIconRect.top + inset, mIconRect.right - inset, mIconRect.bottom - inset);
            canvas.drawArc(tmpRect, -90f, 360f * progress / 100f, false, badgePaint);
            // The style goes back to FILL because the same paint fills every other badge,
            // including on the next draw.
            badgePaint.setStyle(Paint.Style.FILL);
        }
        // A 6 dp dark circle at the icon's bottom-left corner with a small white rectangle inside.
        if (hasSelectedIcon) {
            badgePaint.setColor(0xCC000000);
            float r = 6 * density;
            canvas.drawCircle(mIconRect.left + r, mIconRect.bottom - r, r, badgePaint);
            badgePaint.setColor(Color.WHITE);
            tmpRect.set(mIconRect.left + r * 0.5f, mIconRect.bottom - r * 1.2f, mIconRect.left + r * 1.5f, mIconRect.bottom - r * 0.4f);
            canvas.drawRect(tmpRect, badgePaint);
        }
    }
}
