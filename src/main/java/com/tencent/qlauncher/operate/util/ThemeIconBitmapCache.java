/*
 * Image cache, held as a single instance, that turns loaded icon bitmaps into themed launcher
 * icons. It uses a disk directory named OptDefThemeIcon, a memory cache size of 0.1 and a default
 * placeholder drawable. processBitmap, the ImageCache override, passes each bitmap through
 * createIconBitmap and drawIconBitmap. These draw the bitmap centered onto a square bitmap
 * obtained from BitmapCache, then add the theme's mask and shadow on top. The theme config is
 * loaded on first use and kept from then on.
 */
package com.tencent.qlauncher.operate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.BitmapRecycler;
import com.tencent.qlauncher.theme.core.IconShape;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.qube.memory.DrawableCache;
import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageParams;

import java.io.File;

public class ThemeIconBitmapCache
extends ImageCache {
    private static ThemeIconBitmapCache sInstance = null;
    private ThemeConfig mThemeConfig;
    private Rect mSrcRect;
    private ThemeIconBitmapCache(Context context, File file) {
        super(context, file);
        this.setMemCacheSizePercent(0.1f);
        this.setLoadingImage(R.drawable.launcher_theme_ic_app_default);
    }

    /**
     * The disk directory is resolved only when the instance is first created; later contexts are
     * ignored.
     */
    public static ThemeIconBitmapCache getInstance(Context context) {
        ThemeIconBitmapCache themeIconBitmapCache;
        synchronized (ThemeIconBitmapCache.class) {
            if (sInstance == null) {
                File file = ImageCache.getDiskCacheDir(context, "OptDefThemeIcon", true);
                sInstance = new ThemeIconBitmapCache(context, file);
            }
            themeIconBitmapCache = sInstance;
        }
        return themeIconBitmapCache;
    }

    public final void loadDrawable(ImageParams params, DrawableCache callback) {
        loadBitmap(params, callback, null);
    }

    @Override
    protected final Bitmap processBitmap(Bitmap bitmap) {
        Bitmap iconBitmap = this.createIconBitmap(this.mContext, null, bitmap, null, true);
        if (iconBitmap != null) {
            bitmap = iconBitmap;
        }
        return bitmap;
    }

    /**
     * Both fields are set together, so mSrcRect is non-null whenever mThemeConfig is.
     */
    private void ensureThemeLoaded() {
        if (this.mThemeConfig == null) {
            this.mThemeConfig = ThemeManager.getThemeConfig(this.mContext);
            this.mSrcRect = new Rect();
        }
    }

    /**
     * Loads the theme, analyzes the bitmap's shape and hands both to drawIconBitmap. It returns
     * null whenever drawing does.
     */
    private Bitmap createIconBitmap(Context context, String iconKey, Bitmap bitmap, Bitmap background, boolean scaled) {
        this.ensureThemeLoaded();
        IconShape iconShape = BitmapRecycler.analyzeIconShape(bitmap, true);
        Bitmap result = null;
        Bitmap iconBitmap = this.drawIconBitmap(context, null, bitmap, null, true, iconShape, true, null);
        if (iconBitmap != null) {
            result = iconBitmap;
        }
        return result;
    }

    /**
     * Returns null for a null or recycled bitmap, for an icon size of 0, or when no target bitmap
     * can be obtained. Otherwise it returns an ARGB_8888 square of iconSize pixels.
     */
    private Bitmap drawIconBitmap(Context context, String iconKey, Bitmap bitmap, Bitmap background, boolean scaled, IconShape iconShape, boolean drawMask, BitmapFactory.Options options) {
        Bitmap iconBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iconBitmap = null;
            int iconSize = BitmapRecycler.getIconSize(context);
            if (iconSize != 0) {
                BitmapCache bitmapCache = BitmapCache.getInstance();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                iconBitmap = bitmapCache.obtainBitmap(iconSize, iconSize, config);
            }
            if (iconSize != 0 && iconBitmap != null) {
                int shadowHeight = (int) ((float) (this.mThemeConfig.getDimension("launcher_theme_icon_shadow_height", R.dimen.launcher_theme_icon_shadow_height) * iconSize) / iconSize);
                Canvas canvas = new Canvas(iconBitmap);
                Paint paint = new Paint(6);
                int contentSize = BitmapRecycler.getIconContentSize(context);
                // Icons with a detected shape are drawn with no background, enlarged by a
                // density-scaled margin: 5 times density for icon style 102 and 2 times density
                // otherwise. For example, contentSize 80 at density 2 with style 102 gives 90.
                if (iconShape.hasShape) {
                    int scaledSize;
                    if (this.mThemeConfig.getIconStyle() == 102) {
                        scaledSize = contentSize + (int) (5.0f * this.mThemeConfig.density);
                    } else {
                        scaledSize = contentSize + (int) (2.0f * this.mThemeConfig.density);
                    }
                    RectF rectF = BitmapRecycler.getIconDrawRect((int) ((float) (scaledSize * iconSize) / iconSize), iconShape);
                    // Centers the rect horizontally, and vertically within the height left above
                    // the shadow. With iconSize 96, an 80 by 80 rect and shadow 8, the offsets are
                    // 8 and 4.
                    rectF.offset((iconSize - rectF.width()) / 2.0f, (iconSize - rectF.height() - shadowHeight) / 2.0f);
                    canvas.drawBitmap(bitmap, iconShape.bounds, rectF, paint);
                } else {
                    // Shapeless icons first get opt_icon_bg stretched over the whole square.
                    this.mSrcRect.set(0, 0, iconSize, iconSize);
                    Bitmap iconBackground = BitmapCache.getInstance().decodeResource(context.getResources(), R.drawable.opt_icon_bg);
                    if (iconBackground != null) {
                        canvas.drawBitmap(iconBackground, null, this.mSrcRect, paint);
                    }
                    int rectScale = this.mThemeConfig.getInteger("launcher_theme_icon_rect_scale", R.integer.launcher_theme_icon_rect_scale, true);
                    int innerDy = (int) ((float) (this.mThemeConfig.getDimension("launcher_theme_icon_composite_inner_image_dy", R.dimen.launcher_theme_icon_composite_inner_image_dy) * iconSize) / iconSize);
                    // The content size is scaled by the theme's percentage, so contentSize 80 with
                    // rectScale 75 gives 60 before shape adjustment.
                    RectF rectF = BitmapRecycler.getIconDrawRect((int) ((float) (contentSize * iconSize / iconSize) * rectScale / 100.0f), iconShape);
                    // Same centering as the shaped case, then raised by innerDy pixels.
                    rectF.offset((iconSize - rectF.width()) / 2.0f, (iconSize - rectF.height() - shadowHeight) / 2.0f - innerDy);
                    canvas.drawBitmap(bitmap, iconShape.bounds, rectF, paint);
                }
                // Both branches end the same way: mask and shadow are drawn last over the full
                // square.
                this.mSrcRect.set(0, 0, iconSize, iconSize);
                Bitmap mask = this.mThemeConfig.getBitmap("launcher_theme_icon_mask", R.drawable.launcher_theme_icon_mask, this.mThemeConfig.isDefaultTheme());
                Bitmap shadow = this.mThemeConfig.getBitmap("launcher_theme_icon_shadow", R.drawable.launcher_theme_icon_shadow, this.mThemeConfig.isDefaultTheme());
                BitmapRecycler.drawMaskAndShadow(canvas, this.mSrcRect, paint, mask, shadow);
            }
        } else {
            iconBitmap = null;
        }
        return iconBitmap;
    }

}
