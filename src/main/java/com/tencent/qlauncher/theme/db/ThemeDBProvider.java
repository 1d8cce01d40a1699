package com.tencent.qlauncher.theme.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qlauncher.theme.controller.ThemeDataManager;

/**
 * Lets theme packages and other apps read the themes on this device: id, package name, version,
 * whether it is the launcher's own theme and whether it is in use. Read only.
 */
public class ThemeDBProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return ThemeDataManager.buildThemeCursor(getContext());
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.qlauncher.theme";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
