package com.tencent.qlauncher.theme.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.DisplayMetrics;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.qlauncher.theme.download.ThemeDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The theme database (table "themes", one row per theme known on this device) and what is done
 * with it: finding themes in installed packages and theme files, merging them into the table,
 * and marking the theme in use. Selections given by callers are plain where clauses such as
 * "theme_id = 12".
 */
public final class ThemeApplier {
	private static final String DB_NAME = "theme.db";
	private static final int DB_VERSION = 1;
	static final String TABLE = "themes";
	private static final String PREFS = "theme_apply";
	private static final String THEME_PREFIX = "com.tencent.qlauncher.theme";

	private static DbHelper helper;

	private ThemeApplier() {
	}

	private static final class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "theme_id INTEGER UNIQUE,"
					+ "theme_name TEXT,"
					+ "theme_author TEXT,"
					+ "theme_package_name TEXT,"
					+ "theme_version INTEGER,"
					+ "theme_version_code INTEGER,"
					+ "theme_status INTEGER,"
					+ "theme_used INTEGER,"
					+ "theme_mask INTEGER,"
					+ "theme_type INTEGER,"
					+ "file_path TEXT,"
					+ "config_path TEXT,"
					+ "thumbnail_path TEXT,"
					+ "preview_paths TEXT,"
					+ "download_url TEXT,"
					+ "file_size INTEGER,"
					+ "download_count INTEGER,"
					+ "rating REAL,"
					+ "checksum TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS updated_themes (theme_id INTEGER PRIMARY KEY)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if (helper == null) {
			Context app = context.getApplicationContext();
			helper = new DbHelper(app != null ? app : context);
		}
		return helper.getWritableDatabase();
	}

	/**
	 * Makes sure the table holds the launcher's own theme; when no theme is in use it becomes the
	 * one in use. db may be null, then the theme database is opened.
	 */
	public static void initDatabase(Context context, SQLiteDatabase db) {
		if (db == null) {
			db = getDatabase(context);
		}
		Cursor c = db.query(TABLE, new String[] { "theme_id" }, "theme_id = ?",
				new String[] { String.valueOf(ThemeConstants.DEFAULT_THEME_ID) }, null, null, null);
		boolean hasDefault;
		try {
			hasDefault = c.moveToFirst();
		} finally {
			c.close();
		}
		if (!hasDefault) {
			ThemeInfo2 theme = new ThemeInfo2();
			theme.id = ThemeConstants.DEFAULT_THEME_ID;
			theme.packageName = context.getPackageName();
			theme.themeType = ThemeConstants.BUILT_IN;
			theme.status = 1;
			theme.used = true;
			Cursor used = db.query(TABLE, new String[] { "theme_id" }, "theme_used = 1", null, null, null, null);
			try {
				theme.used = !used.moveToFirst();
			} finally {
				used.close();
			}
			theme.mask = getDefaultMask(context, theme.used);
			db.insert(TABLE, null, toValues(theme));
		}
	}

	private static ContentValues toValues(ThemeInfo2 t) {
		ContentValues v = new ContentValues();
		v.put("theme_id", t.id);
		v.put("theme_name", t.name);
		v.put("theme_author", t.author);
		v.put("theme_package_name", t.packageName);
		v.put("theme_version", t.version);
		v.put("theme_version_code", t.versionCode);
		v.put("theme_status", t.status);
		v.put("theme_used", t.used ? 1 : 0);
		v.put("theme_mask", t.mask);
		v.put("theme_type", t.themeType);
		v.put("file_path", t.filePath);
		v.put("config_path", t.configPath);
		v.put("thumbnail_path", t.thumbnailPath);
		v.put("preview_paths", t.previewPaths);
		v.put("download_url", t.downloadUrl);
		v.put("file_size", t.fileSize);
		v.put("download_count", t.downloadCount);
		v.put("rating", t.rating);
		v.put("checksum", t.checksum);
		return v;
	}

	private static ThemeInfo2 fromCursor(Cursor c) {
		ThemeInfo2 t = new ThemeInfo2();
		t.id = c.getInt(c.getColumnIndex("theme_id"));
		t.name = c.getString(c.getColumnIndex("theme_name"));
		t.author = c.getString(c.getColumnIndex("theme_author"));
		t.packageName = c.getString(c.getColumnIndex("theme_package_name"));
		t.version = c.getInt(c.getColumnIndex("theme_version"));
		t.versionCode = c.getInt(c.getColumnIndex("theme_version_code"));
		t.status = c.getInt(c.getColumnIndex("theme_status"));
		t.used = c.getInt(c.getColumnIndex("theme_used")) == 1;
		t.mask = c.getInt(c.getColumnIndex("theme_mask"));
		t.themeType = c.getInt(c.getColumnIndex("theme_type"));
		t.filePath = c.getString(c.getColumnIndex("file_path"));
		t.configPath = c.getString(c.getColumnIndex("config_path"));
		t.thumbnailPath = c.getString(c.getColumnIndex("thumbnail_path"));
		t.previewPaths = c.getString(c.getColumnIndex("preview_paths"));
		t.downloadUrl = c.getString(c.getColumnIndex("download_url"));
		t.fileSize = c.getLong(c.getColumnIndex("file_size"));
		t.downloadCount = c.getInt(c.getColumnIndex("download_count"));
		t.rating = c.getFloat(c.getColumnIndex("rating"));
		t.checksum = c.getString(c.getColumnIndex("checksum"));
		return t;
	}

	private static List query(Context context, String selection, String[] args) {
		List list = new ArrayList();
		Cursor c = getDatabase(context).query(TABLE, null, selection, args, null, null, "_id");
		try {
			while (c.moveToNext()) {
				list.add(fromCursor(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static List queryThemes(Context context, String selection) {
		return query(context, selection, null);
	}

	public static List queryThemeList(Context context, String selection) {
		return query(context, selection, null);
	}

	/** The first theme the selection finds, or null. */
	public static ThemeInfo2 queryTheme(Context context, String selection) {
		List list = query(context, selection, null);
		return list.isEmpty() ? null : (ThemeInfo2) list.get(0);
	}

	public static ThemeInfo2 queryThemeById(Context context, int themeId) {
		List list = query(context, "theme_id = ?", new String[] { String.valueOf(themeId) });
		return list.isEmpty() ? null : (ThemeInfo2) list.get(0);
	}

	public static boolean insertTheme(Context context, ThemeInfo2 theme) {
		return getDatabase(context).insert(TABLE, null, toValues(theme)) != -1;
	}

	/** The number of rows changed. */
	public static int updateTheme(Context context, ThemeInfo2 theme) {
		return getDatabase(context).update(TABLE, toValues(theme), "theme_id = ?",
				new String[] { String.valueOf(theme.id) });
	}

	public static int deleteThemes(Context context, String selection) {
		return getDatabase(context).delete(TABLE, selection, null);
	}

	public static void deleteThemeFile(String path) {
		if (path != null) {
			File file = new File(path);
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	/** e.g. "12_3.apk" for version 3 of theme 12. */
	public static String getThemeFileName(int themeId, int version) {
		return themeId + "_" + version + ".apk";
	}

	/** Width and height of the screen in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 1 when the theme is on the device (file or package) and made for this launcher's version, -2
	 * when it is not made for it, 0 when it is only online; a withdrawn theme (-3) stays so. Themes
	 * carry wallpapers for several screens and fall back to a generic one, so every screen size
	 * can show them.
	 */
	public static int computeStatus(ThemeInfo2 theme, int width, int height) {
		if (theme.status == -3) {
			return theme.status;
		}
		int launcherVersion = launcherVersionCode();
		if ((theme.qubeMinVersion > 0 && launcherVersion < theme.qubeMinVersion)
				|| (theme.qubeMaxVersion > 0 && launcherVersion > theme.qubeMaxVersion)) {
			return -2;
		}
		if (theme.id == ThemeConstants.DEFAULT_THEME_ID) {
			return 1;
		}
		if ((theme.filePath != null && new File(theme.filePath).exists()) || isInstalled(themePackage(theme))) {
			return 1;
		}
		return 0;
	}

	private static int launcherVersionCode() {
		Context context = LauncherApp.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static String themePackage(ThemeInfo2 theme) {
		return theme.packageName != null ? theme.packageName : THEME_PREFIX + theme.id;
	}

	private static boolean isInstalled(String packageName) {
		try {
			LauncherApp.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Mask bit 1: the theme is on this device; bit 2: it is in use. */
	public static int getDefaultMask(Context context, boolean used) {
		return used ? 3 : 1;
	}

	/** Themes installed as packages named "com.tencent.qlauncher.theme" + id. */
	public static List getPackageThemes() {
		Context context = LauncherApp.getInstance();
		PackageManager pm = context.getPackageManager();
		List list = new ArrayList();
		List packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo info = (PackageInfo) packages.get(i);
			int themeId = themeIdOf(info.packageName);
			if (themeId <= 0 || info.applicationInfo == null) {
				continue;
			}
			ThemeInfo2 theme = new ThemeInfo2();
			theme.id = themeId;
			theme.packageName = info.packageName;
			theme.version = info.versionCode;
			theme.versionCode = info.versionCode;
			theme.name = String.valueOf(info.applicationInfo.loadLabel(pm));
			theme.filePath = info.applicationInfo.sourceDir;
			theme.themeType = ThemeConstants.THEME_PACKAGE;
			theme.status = 1;
			theme.thumbnailPath = "APK_ASSETS:assets/theme/thumbnail/thumbnail.jpg";
			theme.setPreviewPaths("APK_ASSETS:assets/theme/preview/preview_1.jpg;APK_ASSETS:assets/theme/preview/preview_2.jpg");
			list.add(theme);
		}
		return list;
	}

	/** Theme files (apks) in the theme folder on the sd card. */
	public static List getFileThemes() {
		List list = new ArrayList();
		File[] files = ThemeWallpaperUtil.getThemeFileDir(LauncherApp.getInstance()).listFiles();
		if (files == null) {
			return list;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() && files[i].getName().endsWith(".apk")) {
				ThemeInfo2 theme = parseTheme(files[i]);
				if (theme != null) {
					list.add(theme);
				}
			}
		}
		return list;
	}

	private static int themeIdOf(String packageName) {
		if (packageName == null || !packageName.startsWith(THEME_PREFIX)) {
			return -1;
		}
		try {
			return Integer.parseInt(packageName.substring(THEME_PREFIX.length()));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** What a theme file says about itself, or null when it is no theme. */
	public static ThemeInfo2 parseTheme(File file) {
		PackageManager pm = LauncherApp.getInstance().getPackageManager();
		String path = file.getAbsolutePath();
		PackageInfo info = pm.getPackageArchiveInfo(path, 0);
		if (info == null) {
			return null;
		}
		int themeId = themeIdOf(info.packageName);
		if (themeId <= 0) {
			return null;
		}
		ThemeInfo2 theme = new ThemeInfo2();
		theme.id = themeId;
		theme.packageName = info.packageName;
		theme.version = info.versionCode;
		theme.versionCode = info.versionCode;
		theme.filePath = path;
		theme.fileSize = file.length();
		theme.checksum = FileUtils.getChecksum(path);
		theme.themeType = ThemeConstants.THEME_FILE;
		theme.status = 1;
		ApplicationInfo appInfo = info.applicationInfo;
		if (appInfo != null) {
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			theme.name = String.valueOf(appInfo.loadLabel(pm));
		}
		theme.thumbnailPath = "APK_ASSETS:assets/theme/thumbnail/thumbnail.jpg";
		theme.setPreviewPaths("APK_ASSETS:assets/theme/preview/preview_1.jpg;APK_ASSETS:assets/theme/preview/preview_2.jpg");
		return theme;
	}

	/**
	 * Brings themes found on the device (type THEME_PACKAGE or THEME_FILE) into the stored list
	 * and the table: a stored theme takes the found file and version, a new one is added.
	 */
	public static void mergeThemes(Context context, List found, List stored, int type) {
		for (int i = 0; i < found.size(); i++) {
			ThemeInfo2 f = (ThemeInfo2) found.get(i);
			ThemeInfo2 s = findById(stored, f.id);
			if (s != null) {
				s.filePath = f.filePath;
				s.version = f.version;
				s.versionCode = f.versionCode;
				s.packageName = f.packageName;
				s.themeType = type;
				if (s.status <= 0 && s.status != -3) {
					s.status = 1;
				}
				updateTheme(context, s);
			} else {
				f.themeType = type;
				f.mask = getDefaultMask(context, false);
				if (insertTheme(context, f)) {
					stored.add(f);
				}
			}
		}
	}

	/** Without network: the installed themes take what the table knows of them (use, mask, paths). */
	public static void mergeInstalledThemes(Context context, List stored, List installed) {
		for (int i = 0; i < installed.size(); i++) {
			ThemeInfo2 t = (ThemeInfo2) installed.get(i);
			ThemeInfo2 s = findById(stored, t.id);
			if (s != null) {
				t.used = s.used;
				t.mask = s.mask;
				if (s.name != null) {
					t.name = s.name;
				}
				if (s.thumbnailPath != null) {
					t.thumbnailPath = s.thumbnailPath;
				}
				if (s.previewPaths != null) {
					t.previewPaths = s.previewPaths;
				}
			}
		}
	}

	private static ThemeInfo2 findById(List list, int id) {
		for (int i = 0; i < list.size(); i++) {
			ThemeInfo2 t = (ThemeInfo2) list.get(i);
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	/** The theme of the package in the list, by package name or by the id in it. */
	public static ThemeInfo2 findThemeInList(Context context, String packageName, List list) {
		if (list == null) {
			return null;
		}
		int themeId = themeIdOf(packageName);
		for (int i = 0; i < list.size(); i++) {
			ThemeInfo2 t = (ThemeInfo2) list.get(i);
			if (packageName.equals(t.packageName) || (themeId > 0 && t.id == themeId)) {
				return t;
			}
		}
		return null;
	}

	/** A freshly downloaded theme is usable again, whatever the table said before. */
	public static void removeThemeStatus(Context context, int themeId) {
		ContentValues v = new ContentValues();
		v.put("theme_status", 1);
		getDatabase(context).update(TABLE, v, "theme_id = ? AND theme_status < 0", new String[] { String.valueOf(themeId) });
	}

	/** A theme package went away: its rows are no longer on the device nor in use. */
	public static void notifyThemeInfo(Context context, String selection) {
		ContentValues v = new ContentValues();
		v.put("theme_status", 0);
		v.put("theme_used", 0);
		getDatabase(context).update(TABLE, v, selection, null);
	}

	/** The theme in use, the launcher's own when none is marked. */
	public static int getUsedThemeId(Context context) {
		List list = query(context, "theme_used = 1", null);
		return list.isEmpty() ? ThemeConstants.DEFAULT_THEME_ID : ((ThemeInfo2) list.get(0)).id;
	}

	/**
	 * The theme to show when the launcher's own theme package goes away: the built-in look if that
	 * package was the current theme, else the theme in use.
	 */
	public static int resolveThemeId(Context context, boolean currentTheme) {
		return currentTheme ? ThemeConstants.DEFAULT_THEME_ID : getUsedThemeId(context);
	}

	/** Marks the theme as the one in use and every other as not. */
	public static void applyThemeId(Context context, int themeId) {
		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		try {
			ContentValues off = new ContentValues();
			off.put("theme_used", 0);
			db.update(TABLE, off, "theme_id != ?", new String[] { String.valueOf(themeId) });
			ContentValues on = new ContentValues();
			on.put("theme_used", 1);
			db.update(TABLE, on, "theme_id = ?", new String[] { String.valueOf(themeId) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The launcher shows the theme now: it is recorded as the one in use. */
	public static void apply(Context context, int themeId) {
		if (themeId > 0) {
			applyThemeId(context, themeId);
		}
	}

	/**
	 * Marks a known theme as in use; false when the table does not know the theme. The theme
	 * cache's refresh (ThemeDataManager) and the package handler, which reloads the desktop
	 * itself, call it; showTheme also tells the launcher.
	 */
	public static boolean applyTheme(Context context, int themeId) {
		if (themeId != ThemeConstants.DEFAULT_THEME_ID && queryThemeById(context, themeId) == null) {
			return false;
		}
		applyThemeId(context, themeId);
		return true;
	}

	/**
	 * Marks a known theme as in use and tells the launcher to show it (the detail screen's Apply,
	 * the desktop started with a theme); false when the table does not know the theme.
	 */
	public static boolean showTheme(Context context, int themeId) {
		if (!applyTheme(context, themeId)) {
			return false;
		}
		Intent intent = new Intent(ThemeConstants.ACTION_THEME_CHANGED);
		intent.putExtra("apply_theme_id", themeId);
		context.sendBroadcast(intent);
		return true;
	}

	/** Saves the path of a theme file to try, which ThemeManager.applyCurrentTheme loads. */
	public static void saveThemePath(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putString("theme_path", path).commit();
	}

	public static String getThemePath(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("theme_path", null);
	}

	/** Shows the theme file at the path as a test theme. */
	public static void applyThemeFromPath(String path) {
		Context context = LauncherApp.getInstance();
		saveThemePath(context, path);
		Intent intent = new Intent(ThemeConstants.ACTION_THEME_CHANGED);
		intent.putExtra("apply_theme_id", -1);
		intent.putExtra("test_theme", 1);
		context.sendBroadcast(intent);
	}

	/** A theme download has finished: the file becomes the theme with the task's key as id. */
	public static void installTheme(Context context, ThemeDownloadTask task) {
		int themeId;
		try {
			themeId = Integer.parseInt(task.getThemeKey());
		} catch (NumberFormatException e) {
			return;
		}
		File file = new File(task.getSaveDir(), task.getFileName());
		if (file.isFile()) {
			ThemeDataManager.getInstance().installTheme(themeId, file.getAbsolutePath(), null);
		}
		// the download is done once the theme's file is where the theme table says; the local
		// list checks the file against the checksum kept with it
		ThemeInfo2 installed = ThemeDataManager.getInstance().getThemeForTab(0, themeId);
		boolean ok = installed != null && installed.filePath != null && new File(installed.filePath).isFile();
		if (ok) {
			installed.checksum = FileUtils.getChecksum(installed.filePath);
			installed.themeType = ThemeConstants.THEME_FILE;
			updateTheme(context, installed);
		}
		ThemeDownloadManager.getInstance().onThemeInstalled(themeId, ok);
	}

	/** Removes the theme of the task from the table and its file from the sd card. */
	public static void uninstallTheme(Context context, ThemeDownloadTask task) {
		int themeId;
		try {
			themeId = Integer.parseInt(task.getThemeKey());
		} catch (NumberFormatException e) {
			return;
		}
		ThemeInfo2 theme = queryThemeById(context, themeId);
		if (ThemeDataManager.getInstance().deleteTheme(themeId) && theme != null) {
			deleteThemeFile(theme.filePath);
		}
	}
}
