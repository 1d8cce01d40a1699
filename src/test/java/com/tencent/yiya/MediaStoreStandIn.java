package com.tencent.yiya;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store (Robolectric has none): the songs a test puts on the phone, answered for
 * the columns asked (artist, album, title, data, duration).
 */
public class MediaStoreStandIn extends ContentProvider {
	static final List<String[]> songs = new ArrayList<String[]>();

	/** A song file on the phone: its artist, album, title, path and length in ms. */
	static void add(String artist, String album, String title, String path, long duration) {
		songs.add(new String[] {artist, album, title, path, String.valueOf(duration)});
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String[] song : songs) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String column = projection[i];
				row[i] = column.equals(MediaStore.Audio.Media.ARTIST) ? song[0]
						: column.equals(MediaStore.Audio.Media.ALBUM) ? song[1]
						: column.equals(MediaStore.Audio.Media.TITLE) ? song[2]
						: column.equals(MediaStore.Audio.Media.DATA) ? song[3]
						: column.equals(MediaStore.Audio.Media.DURATION) ? Long.valueOf(song[4]) : null;
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
