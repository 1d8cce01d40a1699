package com.tencent.qlauncher.theme.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.hdicons.HdIconManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Makes the icons of launcher items in the current theme. An application gets the theme's own
 * picture for its package ("launcher_theme_ic_app_" + package), else the HD icon the theme server
 * gave it for the theme (HdIconManager.getIconFile), else its activity icon drawn on the theme's
 * icon form; a shortcut gets the picture it came with drawn the same way. Icons are kept per item
 * key until the theme changes; callers get copies they may free.
 */
public final class ThemeIconManager {
	private final Context context;
	/** Themed icons by item key. */
	private final HashMap icons = new HashMap();
	/** The pictures shortcuts came with, kept to draw them again in another theme. */
	private final HashMap sources = new HashMap();
	/** Copies handed out, so that they are not taken for a shortcut's own picture. */
	private final WeakHashMap handedOut = new WeakHashMap();
	/** Items waiting for their icon while the theme is being loaded. */
	private final List queue = new ArrayList();
	private volatile boolean busy;

	public ThemeIconManager(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	/** After a theme load: icons are drawn anew and the waiting items get theirs. */
	public final void init(Context context) {
		clearIcons();
		ThemeManager.getInstance().loadThemeIcons(context);
		flushQueue();
	}

	/** While busy, icons are not drawn but queued until init or load. */
	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/** Makes sure the theme in use is loaded, then gives the waiting items their icons. */
	public final void load() {
		ThemeManager.getInstance().loadTheme(this.context, false, -1);
		flushQueue();
	}

	/** After the theme was dropped: icons are drawn anew in the launcher's own look. */
	public final void reloadIcons(Context context) {
		this.busy = false;
		init(context);
	}

	/** Forgets every themed icon, so that each is drawn again when asked for. */
	public final void reloadAll() {
		clearIcons();
	}

	public final void clearQueue() {
		synchronized (this.queue) {
			this.queue.clear();
		}
	}

	/** Draws the item's icon now, or queues it when now is false or a theme is loading. */
	public final void prepareIcon(ItemInfo item, boolean now) {
		if (now && !this.busy) {
			loadIcon(item, false);
		} else {
			enqueue(item);
		}
	}

	public final void loadIcon(ItemInfo item) {
		loadIcon(item, false);
	}

	/**
	 * Draws the item's themed icon and keeps it. A shortcut's own picture (its iconBitmap) is
	 * copied, so the caller may free it afterwards. Without force an icon already kept stays.
	 */
	public final void loadIcon(ItemInfo item, boolean force) {
		if (!(item instanceof AppItem)) {
			return;
		}
		if (this.busy) {
			enqueue(item);
			return;
		}
		AppItem app = (AppItem) item;
		String key = keyOf(app);
		if (key == null) {
			return;
		}
		keepSource(app, key, force);
		synchronized (this.icons) {
			if (!force && this.icons.containsKey(key)) {
				return;
			}
		}
		put(key, drawIcon(app, key));
	}

	/** A new item with its own picture: the picture is taken over and the icon drawn. */
	public final void register(ItemInfo item) {
		loadIcon(item, true);
	}

	public final Bitmap getIcon(ItemInfo item) {
		return getIcon(item, false);
	}

	/** A copy of the item's themed icon; with refresh it is drawn anew first. */
	public final Bitmap getIcon(ItemInfo item, boolean refresh) {
		if (!(item instanceof AppItem)) {
			return handOut(drawDefaultIcon());
		}
		AppItem app = (AppItem) item;
		String key = keyOf(app);
		if (key == null) {
			return handOut(drawDefaultIcon());
		}
		keepSource(app, key, false);
		Bitmap icon;
		synchronized (this.icons) {
			icon = refresh ? null : (Bitmap) this.icons.get(key);
		}
		if (icon == null || icon.isRecycled()) {
			icon = drawIcon(app, key);
			put(key, icon);
		}
		return handOut(icon);
	}

	/** The icon an item shows in the current theme, drawn anew. */
	public final Bitmap getThemeIcon(ItemInfo item) {
		return getIcon(item, true);
	}

	private void enqueue(ItemInfo item) {
		synchronized (this.queue) {
			if (!this.queue.contains(item)) {
				this.queue.add(item);
			}
		}
	}

	private void flushQueue() {
		List pending;
		synchronized (this.queue) {
			pending = new ArrayList(this.queue);
			this.queue.clear();
		}
		for (int i = 0; i < pending.size(); i++) {
			loadIcon((ItemInfo) pending.get(i), false);
		}
	}

	private void clearIcons() {
		synchronized (this.icons) {
			Iterator it = this.icons.values().iterator();
			while (it.hasNext()) {
				BitmapRecycler.recycle((Bitmap) it.next());
			}
			this.icons.clear();
		}
	}

	private void put(String key, Bitmap icon) {
		if (icon == null) {
			return;
		}
		synchronized (this.icons) {
			Bitmap old = (Bitmap) this.icons.put(key, icon);
			if (old != null && old != icon) {
				BitmapRecycler.recycle(old);
			}
		}
	}

	private Bitmap handOut(Bitmap icon) {
		if (icon == null) {
			return null;
		}
		Bitmap copy = icon.copy(Bitmap.Config.ARGB_8888, false);
		synchronized (this.handedOut) {
			this.handedOut.put(copy, Boolean.TRUE);
		}
		return copy;
	}

	/** Keeps a copy of the picture a shortcut came with; application icons come from their package. */
	private void keepSource(AppItem app, String key, boolean replace) {
		Bitmap own = app.iconBitmap;
		if (app.itemType == 0 || own == null || own.isRecycled()) {
			return;
		}
		synchronized (this.handedOut) {
			if (this.handedOut.containsKey(own)) {
				return;
			}
		}
		synchronized (this.sources) {
			if (replace || !this.sources.containsKey(key)) {
				Bitmap old = (Bitmap) this.sources.put(key, own.copy(Bitmap.Config.ARGB_8888, false));
				BitmapRecycler.recycle(old);
			}
		}
	}

	/** Applications by component, other items by their uri or intent. */
	private static String keyOf(AppItem app) {
		if (app.itemType == 0 && !TextUtils.isEmpty(app.packageName) && !TextUtils.isEmpty(app.className)) {
			return app.getItemKey();
		}
		if (!TextUtils.isEmpty(app.uri)) {
			return app.uri;
		}
		if (app.intent != null) {
			return app.intent.toUri(0);
		}
		if (!TextUtils.isEmpty(app.packageName)) {
			return app.getItemKey();
		}
		return app.id >= 0 ? "item:" + app.id : null;
	}

	private Bitmap drawIcon(AppItem app, String key) {
		Bitmap source;
		synchronized (this.sources) {
			source = (Bitmap) this.sources.get(key);
		}
		if (source != null && !source.isRecycled()) {
			return createIcon(source);
		}
		if (!TextUtils.isEmpty(app.packageName)) {
			ThemeConfig config = ThemeManager.getThemeConfig(this.context);
			Bitmap themed = config.getBitmap(themeIconName(app.packageName), 0, false);
			if (themed != null) {
				return scaleToIconSize(themed);
			}
			File hdFile = HdIconManager.getIconFile(this.context, ThemeManager.getInstance().getCurrentThemeId(), app.packageName, app.className);
			Bitmap hd = app.itemType == 0 && hdFile.isFile() ? BitmapFactory.decodeFile(hdFile.getPath()) : null;
			if (hd != null) {
				return scaleToIconSize(hd);
			}
			Drawable drawable = loadActivityIcon(app);
			if (drawable != null) {
				Bitmap raw = toBitmap(drawable);
				Bitmap icon = createIcon(raw);
				BitmapRecycler.recycle(raw);
				return icon;
			}
		}
		return drawDefaultIcon();
	}

	/** The theme's picture name for a package, e.g. "launcher_theme_ic_app_com_example_mail". */
	private static String themeIconName(String packageName) {
		return "launcher_theme_ic_app_" + packageName.toLowerCase().replaceAll("[^a-z0-9_]", "_");
	}

	private Drawable loadActivityIcon(AppItem app) {
		PackageManager pm = this.context.getPackageManager();
		try {
			if (!TextUtils.isEmpty(app.className)) {
				return pm.getActivityIcon(new ComponentName(app.packageName, app.className));
			}
			return pm.getApplicationIcon(app.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private Bitmap drawDefaultIcon() {
		ThemeConfig config = ThemeManager.getThemeConfig(this.context);
		Bitmap icon = config.getBitmap("launcher_theme_ic_app_default", R.drawable.launcher_theme_ic_app_default, true);
		return icon != null ? scaleToIconSize(icon) : null;
	}

	private Bitmap scaleToIconSize(Bitmap bitmap) {
		int size = BitmapRecycler.getIconSize(this.context);
		if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
		if (scaled != bitmap) {
			BitmapRecycler.recycle(bitmap);
		}
		return scaled;
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			return b.copy(Bitmap.Config.ARGB_8888, false);
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Draws a picture as a themed icon: a picture with a shape of its own is centred as it is,
	 * a square one is laid on the theme's icon background; then the theme's mask and shadow.
	 */
	private Bitmap createIcon(Bitmap source) {
		int size = BitmapRecycler.getIconSize(this.context);
		int contentSize = BitmapRecycler.getIconContentSize(this.context);
		ThemeManager manager = ThemeManager.getInstance();
		IconShape shape = BitmapRecycler.analyzeIconShape(source, true);
		Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		// FILTER_BITMAP_FLAG and DITHER_FLAG, for smooth scaling.
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		Rect whole = new Rect(0, 0, size, size);
		if (!shape.hasShape) {
			Bitmap background = manager.getIconBackground(this.context);
			if (background != null) {
				canvas.drawBitmap(background, null, whole, paint);
			}
		}
		RectF rect = BitmapRecycler.getIconDrawRect(contentSize, shape);
		rect.offset((size - rect.width()) / 2.0f, (size - rect.height()) / 2.0f);
		canvas.drawBitmap(source, shape.bounds, rect, paint);
		BitmapRecycler.drawMaskAndShadow(canvas, whole, paint, manager.getIconMask(this.context),
				manager.getIconShadow(this.context));
		return icon;
	}
}
