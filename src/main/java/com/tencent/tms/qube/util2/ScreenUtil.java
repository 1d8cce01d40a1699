/*
 * Measures the default display and caches the results in a process-wide singleton: pixel size, a
 * density raised to a width-based minimum, a width-based density dpi, the status bar height and
 * the height left below it. Each instance getter re-runs refresh while its cached value is still
 * 0, so a failed first measurement is retried. Static helpers set full-screen, immersive and
 * translucent bar flags on an Activity window, choosing flags by SystemStateUtil.useNewFlags or
 * the API level. adaptDensity rewrites a Resources object's metrics to a shorter-side density kept
 * in a static cache.
 */
package com.tencent.tms.qube.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.tms.util.SystemStateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public final class ScreenUtil {
	/**
	 * Built by the first getInstance call; later calls ignore their context, and every refresh and
	 * window lookup uses this first one.
	 */
	private static ScreenUtil instance = null;
	private Context context;

	/**
	 * Each measurement stays 0 until refresh succeeds; 0 tells the getters to measure again.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	private float density = 0;
	private int width = 0;
	private int usableHeight = 0;
	private int statusBarHeight = 0;
	private int densityDpi = 0;

	private static float cachedDensityDpi = 0f;
	/**
	 * Shorter-side density cached by getDefaultDensity; 0 means not yet computed.
	 */
	private static float baseDensity = 0f;

	private ScreenUtil(Context context) {
		super();
		this.context = context;
		refresh();
	}

	public static ScreenUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenUtil(context);
		}
		return instance;
	}

	public final void refresh() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// With no window manager or display, refresh returns before writing anything, leaving the
		// earlier values (0 on the first run).
		if (wm == null) {
			return;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		if (wm.getDefaultDisplay() == null) {
			return;
		}
		wm.getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;

		// reset density
		density = computeDensity(metrics.widthPixels, metrics.density);
		// Both use the current width rather than the shorter side, so in landscape the longer edge
		// picks the tier; e.g. width 720 with reported density 1.5 and dpi 240 gives density 2 and
		// dpi 320.
		densityDpi = computeDensityDpi(metrics.widthPixels, metrics.densityDpi);
		

		statusBarHeight = 0;
		SystemStateUtil.init();
		try {
			// Reads the internal status_bar_height resource id by reflection and converts it to
			// pixels; on failure the height stays 0 and the fallback below runs.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Field field = c.getDeclaredField("status_bar_height");
			statusBarHeight = context.getResources().getDimensionPixelSize(field.getInt(null));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The fallback scales fixed values by the computed density, picked by the raw dpi bucket;
		// e.g. low dpi at density 0.75 gives (int) 14.25 = 14, and high dpi at density 1.5 gives
		// 57.
		if (statusBarHeight == 0) {
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				statusBarHeight = (int) (19 * density);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				statusBarHeight = (int) (25 * density);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				statusBarHeight = (int) (38 * density);
				break;
			default:
				statusBarHeight = (int) (25 * density);
				break;
			}
		}
		width = screenWidth;
		usableHeight = screenHeight - statusBarHeight;
	}

	public final int getScreenWidth() {
		// If the display still cannot be read, 0 is returned after the retry.
		if (screenWidth == 0) {
			refresh();
		}
		return screenWidth;
	}

	public final int getScreenHeight() {
		if (screenHeight == 0) {
			refresh();
		}
		return screenHeight;
	}

	public final int getRealHeight() {
		int ret = getScreenHeight();
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		if (wm == null) {
			return ret;
		}
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics is looked up by reflection, so where Display lacks it the exception is
		// caught and the cached getMetrics height is returned; a null display is caught the same
		// way.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Method m = display.getClass().getMethod("getRealMetrics",
						DisplayMetrics.class);
				m.invoke(display, dm);
				ret = dm.heightPixels;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public final float getDensity() {
		if (density == 0) {
			refresh();
		}
		return density;
	}

	public final float getDensityDpi() {
		if (densityDpi == 0) {
			refresh();
		}
		return densityDpi;
	}

	public final int getWidth() {
		if (width == 0) {
			refresh();
		}
		return width;
	}

	public final int getUsableHeight() {
		if (usableHeight == 0) {
			refresh();
		}
		return usableHeight;
	}

	public final int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			refresh();
		}

		return statusBarHeight;
	}

	/**
	 * context must be an Activity; any other Context makes the cast throw ClassCastException.
	 */
	public static void setFullScreen(Context context) {
		Window wd = ((Activity) context).getWindow();
		wd.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (!SystemStateUtil.useNewFlags) {
			wd.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	public static void setImmersive(Context context) {
		Window wd = ((Activity) context).getWindow();
		if (SystemStateUtil.useNewFlags) {
			wd.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			wd.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
					| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// Old-flag mode sets FULLSCREEN and FORCE_NOT_FULLSCREEN together, so isFullScreen
			// then reports false.
			wd.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	public static void resetFullScreen(Context context) {
		Window wd = ((Activity) context).getWindow();
		// Only old-flag mode changes anything; with new flags the window is left as it is.
		if (!SystemStateUtil.useNewFlags) {
			wd.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	public static boolean isFullScreen(Context context) {

		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		// New-flag mode checks FULLSCREEN; old-flag mode reports full screen whenever
		// FORCE_NOT_FULLSCREEN is absent, whether or not FULLSCREEN is set.
		if (SystemStateUtil.useNewFlags) {
			return (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
		} else {
			return (params.flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) <= 0;
		}
	}

	@TargetApi(16)
	public static void setTranslucentStatusBar(Activity activity, boolean on) {
		if (activity == null) {
			return;
		}
		Window win = activity.getWindow();
		boolean success = false;
		// On API 21 and up, turning on draws the bar background under content and makes it
		// transparent, and success skips the flag path below; turning off leaves success false, so
		// on API 19 and up the translucent flag is cleared too.
		if (Build.VERSION.SDK_INT >= 21) {
			if (on) {
				win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				win.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				success = trySetStatusBarColor(win, Color.TRANSPARENT);
				
			} else {
				win.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
		}
		if (!success && Build.VERSION.SDK_INT >= 19) {
			if (on) {
				win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	@TargetApi(16)
	public static void setTranslucentNavigationBar(Activity activity, boolean on) {
		if (activity == null) {
			return;
		}
		Window win = activity.getWindow();
		if (Build.VERSION.SDK_INT >= 19) {
			if (on) {
				win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} else {
				win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}

	private static boolean trySetStatusBarColor(Window win, int color) {
		try {
			// Reflection lets this run where Window has no setStatusBarColor; true means the
			// invocation returned without an exception.
			Class<?> windowClass = Class.forName("android.view.Window");
			Method m = windowClass.getMethod("setStatusBarColor", Integer.TYPE);
			try {
				m.invoke(win, Color.TRANSPARENT);
				return true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException | NoSuchMethodException
				| ClassNotFoundException | IllegalArgumentException e) {
		}
		return false;
	}

	public final float getScaleFactor() {
		float density = getDensity();
		// Screens narrower than 480 pixels keep the computed density; e.g. width 800 gives 2.0
		// whatever the density.
		float scaleFactor = density;
		int screenWidth = getScreenWidth();
		if (screenWidth >= 1080) {
			scaleFactor = 3.0f;
		} else if (screenWidth >= 720) {
			scaleFactor = 2.0f;
		} else if (screenWidth >= 480) {
			scaleFactor = 1.5f;
		}
		return scaleFactor;
	}

	private static float getDefaultDensity(Context context) {
		// Computed once per process from the shorter side, so rotation does not change it; a
		// missing window manager returns 0 without caching.
		if (baseDensity <= 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			if (wm == null) {
				return 0;
			}
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int minWidthRaw = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
					: metrics.heightPixels;
			float baseDensity = computeDensity(minWidthRaw, metrics.density);
			ScreenUtil.baseDensity = baseDensity;
		}
		return ScreenUtil.baseDensity;
	}

	// Raises the density to at least the width-based minimum.
	private static float computeDensity(int minWidthRaw, float d) {
		float override = 0f;
		if (minWidthRaw >= 1080) {
			override = 3f;
		} else if (minWidthRaw >= 720) {
			override = 2f;
		} else if (minWidthRaw >= 480) {
			override = 1.5f;
		}
		float baseDensity = d;
		// The negated test also replaces NaN with the minimum; e.g. (720, 1.5) gives 2, (1080,
		// 3.5) keeps 3.5, and (320, 1.0) keeps 1.0 because the minimum is 0.
		if (!(baseDensity > override)) {
			baseDensity = override;
		}
		return baseDensity;
	}

	private static float getDefaultDensityDpi(Context context) {
		return getDefaultDensity(context) * 160;
	}

	// Width-based density dpi; narrow screens keep the given value.
	private static int computeDensityDpi(int minWidthRaw, int baseDensityDpi) {
		int densityDpi = baseDensityDpi;
		// A qualifying width replaces the given value even when that value is higher: (1080, 560)
		// gives 480.
		if (minWidthRaw >= 1080) {
			densityDpi = 480;
		} else if (minWidthRaw >= 720) {
			densityDpi = 320;
		} else if (minWidthRaw >= 480) {
			densityDpi = 240;
		}
		return densityDpi;
	}

	public static boolean adaptDensity(Resources res, Context context) {
		boolean success = false;
		if (res == null || context == null) {
			return success;
		}
		float baseDensity = getDefaultDensity(context);
		float baseDesityDpi = getDefaultDensityDpi(context);
		DisplayMetrics dm = res.getDisplayMetrics();
		// setDensity runs only when something differs, so false also comes back when the metrics
		// already match.
		if (dm.density != baseDensity || dm.densityDpi != baseDesityDpi) {
			success = setDensity(res, context, baseDensity, baseDesityDpi);
		}
		return success;
	}

	private static boolean setDensity(Resources res, Context context,
			float density, float desityDpi) {
		boolean success = false;
		if (res == null || context == null) {
			return success;
		}
		DisplayMetrics dm = res.getDisplayMetrics();
		dm.density = density;
		// Making scaledDensity equal to density drops the user's font scale, so sp sizes follow
		// dp.
		dm.scaledDensity = density;
		dm.densityDpi = (int) desityDpi;
		// The metrics are read back after the update to confirm the new values held.
		res.updateConfiguration(null, dm);
		DisplayMetrics finalDm = res.getDisplayMetrics();
		if (finalDm.density == density && finalDm.densityDpi == desityDpi) {
			success = true;
		}
		return success;
	}

	public static int getDefaultTextSize(Context context, float scale) {
		float oriSize = 18f;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Rounds 18 sp to the nearest pixel; e.g. scaledDensity 2.625 gives 47.25 + 0.5, truncated
		// to 47.
		return (int) (oriSize * metrics.scaledDensity + 0.5f);
	}

	public final double getScreenInches() {
		double inches = 0;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm.getDefaultDisplay() == null) {
			return inches;
		}
		wm.getDefaultDisplay().getMetrics(dm);
		int width = getScreenWidth();
		int height = getRealHeight();
		// The diagonal comes from width over xdpi and real height over ydpi; e.g. 1080 by 1920
		// pixels at 400 dpi gives 2.7 and 4.8 inches, a diagonal of about 5.51.
		double x = Math.pow(width / dm.xdpi, 2);
		double y = Math.pow(height / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		try {
			// Rounds to one decimal with a default-locale DecimalFormat; where that locale writes
			// a decimal comma, parseDouble throws and the unrounded value is kept.
			inches = Double.parseDouble(new DecimalFormat("#.#")
					.format(screenInches));
		} catch (Exception e) {
			inches = screenInches;
		}
		return inches;
	}
}
