/*
 * Exposes the settings tables through a ContentProvider, answering reads from an in-memory map and
 * deferring single writes to a queue. A read checks the module's map first, falls back to the
 * database on a miss, and records the result so later reads are served from memory. insert updates
 * the map at once and queues the row. Queued rows reach the database through applyWrite or
 * applyBatch, which strip the control keys and insert with a conflict mode. bulkInsert writes
 * directly in one transaction, and shutdown drains what is still queued.
 */
package com.tencent.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SettingsProvider extends ContentProvider {

	public static final String changeAction = SettingBaseOwner.changeAction;

	public static final Uri contentUri = SettingBaseOwner.contentUri;

	private SettingsDBHelper dbHelper;

	/**
	 * Module name to a map of setting name to value; every access goes through a synchronized
	 * block on this object.
	 */
	private final Map<String, Map<String, String>> memoryCache = new HashMap<String, Map<String, String>>(
			32);

	/**
	 * Rows accepted by insert or queued by a query miss but not yet written; within this class
	 * only shutdown takes items off it.
	 */
	final BlockingQueue<PendingWrite> pendingWrites = new LinkedBlockingQueue<PendingWrite>();
	private final Thread writerThread = new WriterThread(this);
	/**
	 * volatile so the flag set by shutdown is seen by other threads, including one running
	 * loadAllFromDb.
	 */
	volatile boolean shuttingDown = false;

	@Override
	public boolean onCreate() {
		dbHelper = new SettingsDBHelper(getContext());
		writerThread.start();
		return true;
	}

	@Override
	public void shutdown() {
		// The flag is set before the interrupt so code checking it stops. The loop below then
		// writes each remaining row with applyWrite on the calling thread, one at a time and
		// outside a transaction.
		shuttingDown = true;
		writerThread.interrupt();
		// Drain any remaining writes synchronously
		if (!pendingWrites.isEmpty()) {
			PendingWrite item;
			while ((item = pendingWrites.poll()) != null) {
				applyWrite(item);
			}
		}
		super.shutdown();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments == null || pathSegments.size() != 1) {
			throw new IllegalArgumentException("uri is illegal");
		}
		Cursor cursor = null;
		String module = pathSegments.get(0);
		if (TextUtils.equals("operation_dump", module)) {
			// Each ? binds the module label for one table, in the order of moduleArray. Every
			// branch carries a different label, so UNION's duplicate removal never merges rows
			// across tables. The dump reads only the database, so rows still queued are absent.
			String rawQuery = "SELECT ? AS module, name , value FROM launcher UNION SELECT ? AS module, name , value FROM browser UNION SELECT ? AS module, name , value FROM yiya UNION SELECT ? AS module, name , value FROM misc";
			String[] moduleArray = new String[] {
					"launcher",
					"browser",
					"yiya",
					"misc" };
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(rawQuery, moduleArray);
		} else {
			// The selection text is only checked for being non-empty; the lookup always uses
			// name=? with the single selection argument as the name.
			if (TextUtils.isEmpty(selection)) {
				throw new IllegalArgumentException("selection is empty");
			}
			if (selectionArgs == null || selectionArgs.length != 1) {
				throw new IllegalArgumentException("selectionArgs is illegal");
			}
			if (!isKnownModule(module)) {
				throw new IllegalArgumentException("uri is illegal");
			}
			// A cached name, even one with an empty value, yields a one-row cursor and skips the
			// database.
			Cursor memoryCursor = getCached(module, selectionArgs[0]);
			if (memoryCursor != null) {
				cursor = memoryCursor;
			} else {
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				cursor = db.query(module, SettingsDBHelper.columnNames,
						"name=?", selectionArgs, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					putCached(module, selectionArgs[0], cursor.getString(1));
				} else {
					// On a miss, an empty default is queued with CONFLICT_IGNORE, so it cannot
					// overwrite a row for the same name that was written first. The caller still
					// gets the empty database cursor this time. Example: reading an unknown name x
					// in misc queues (x,'') and caches x as '', so the next read returns ''.
					ContentValues values = new ContentValues();
					values.put("param_conflict_mode",
							SQLiteDatabase.CONFLICT_IGNORE);
					values.put("name", selectionArgs[0]);
					values.put("value", "");
					pendingWrites.add(new PendingWrite(this, module, values));
					// IfAbsent keeps any value that an insert cached between the miss and this
					// line.
					putCachedIfAbsent(module, selectionArgs[0], "");
				}
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments == null || pathSegments.size() != 1) {
			throw new IllegalArgumentException("uri is illegal");
		}
		if (values == null || !values.containsKey("name")
				|| !values.containsKey("value")) {
			throw new IllegalArgumentException("values is illegal");
		}
		Uri returnUri = null;
		String module = pathSegments.get(0);
		if (!isKnownModule(module)) {
			throw new IllegalArgumentException("uri is illegal");
		}
		String name = values.getAsString("name");
		String value = values.getAsString("value");
		// param_need_notify travels with the queued values; applyWrite and applyBatch remove it
		// before the insert.
		Boolean needNotify = values
				.getAsBoolean("param_need_notify");
		PendingWrite item = new PendingWrite(this, module, values);
		// The queue is unbounded, so add accepts the item. The cache is updated before the row
		// reaches the database, so reads see the new value at once.
		if (pendingWrites.add(item)) {
			putCached(module, name, value);
			if (needNotify != null && needNotify) {
				Intent intent = new Intent(changeAction);
				intent.putExtra("param_module", module);
				intent.putExtra("name", name);
				intent.putExtra("value", value);
				getContext().sendBroadcast(intent);
			}
			returnUri = Uri.withAppendedPath(uri, name);
		}
		return returnUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Rows are only ever added or replaced by name; both delete and update throw.
		throw new UnsupportedOperationException("Unsupported");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException("Unsupported");
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int rowsInserted = 0;
		// Unlike insert, rows are written on the calling thread rather than queued, and the URI is
		// not used: each row names its table in param_module.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			int values_len = values.length;
			int op_count = 0;
			List<String[]> cached = new ArrayList<String[]>();
			for (int i = 0; i < values_len; i++) {
				ContentValues value = values[i];
				if (!value.containsKey("param_module")
						|| !value.containsKey("name")
						|| !value.containsKey("value")) {
					// An invalid row throws inside the try, where the exception is swallowed and
					// the rows since the last yield roll back; the method then returns 0 and
					// leaves the cache untouched.
					throw new IllegalArgumentException("values is illegal");
				}
				String module = value.getAsString("param_module");
				if (!isKnownModule(module)) {
					throw new IllegalArgumentException("values is illegal");
				}
				// param_module is removed from the caller's ContentValues so it is not inserted as
				// a column.
				value.remove("param_module");
				cached.add(new String[] { module,
						value.getAsString("name"),
						value.getAsString("value") });
				db.insertWithOnConflict(module, null, value,
						SQLiteDatabase.CONFLICT_REPLACE);
				// op_count is checked before it is incremented, so the first yield comes after the
				// 21st row and the next ones after every further 20. Each yield commits the rows
				// written so far.
				if (op_count >= 20) {
					db.yieldIfContendedSafely();
					op_count = 0;
				}
				op_count++;
			}
			rowsInserted = values.length;
			db.setTransactionSuccessful();
			// The cache is updated only after the whole batch has been marked successful.
			for (String[] entry : cached) {
				putCached(entry[0], entry[1], entry[2]);
			}
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
		return rowsInserted;
	}

	/**
	 * The four table names are the only modules accepted from URIs and values; the match is
	 * case-sensitive and rejects null.
	 */
	private static boolean isKnownModule(String module) {
		return TextUtils.equals("launcher", module)
				|| TextUtils.equals("browser", module)
				|| TextUtils.equals("yiya", module)
				|| TextUtils.equals("misc", module);
	}

	// -- Memory cache helpers --

	private Cursor getCached(String module, String name) {
		synchronized (memoryCache) {
			Map<String, String> moduleCache = memoryCache.get(module);
			if (moduleCache != null && moduleCache.containsKey(name)) {
				MatrixCursor cursor = new MatrixCursor(SettingsDBHelper.columnNames);
				cursor.addRow(new Object[] { name, moduleCache.get(name) });
				return cursor;
			}
		}
		return null;
	}

	private void putCached(String module, String name, String value) {
		synchronized (memoryCache) {
			Map<String, String> moduleCache = memoryCache.get(module);
			if (moduleCache == null) {
				moduleCache = new LinkedHashMap<String, String>();
				memoryCache.put(module, moduleCache);
			}
			moduleCache.put(name, value);
		}
	}

	/**
	 * Loads all settings from the database into the memory cache.
	 * Stops early once the provider is shutting down.
	 */
	final void loadAllFromDb() {
		String[] tables = { "launcher",
				"browser",
				"yiya",
				"misc" };
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		for (String table : tables) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT name , value FROM " + table, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						// IfAbsent, so values cached by insert or query while this runs are not
						// replaced by older database rows.
						putCachedIfAbsent(table, cursor.getString(0), cursor.getString(1));
					} while (!shuttingDown && cursor.moveToNext());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// After an error, the next table is still read unless shutdown has started.
				if (shuttingDown) {
					return;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/** Only put if not already present, so values cached earlier are not overwritten. */
	private void putCachedIfAbsent(String module, String name, String value) {
		synchronized (memoryCache) {
			Map<String, String> moduleCache = memoryCache.get(module);
			if (moduleCache == null) {
				moduleCache = new LinkedHashMap<String, String>();
				memoryCache.put(module, moduleCache);
			}
			if (!moduleCache.containsKey(name)) {
				moduleCache.put(name, value);
			}
		}
	}

	// -- DB write helpers --

	private void applyWrite(PendingWrite item) {
		if (item != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Integer conflictMode = item.values
					.getAsInteger("param_conflict_mode");
			// Both control keys are removed so only name and value reach the insert. Without a
			// mode, the insert replaces any row with the same name.
			item.values.remove("param_conflict_mode");
			item.values.remove("param_need_notify");
			try {
				db.insertWithOnConflict(item.table, null, item.values,
						conflictMode != null ? conflictMode.intValue()
								: SQLiteDatabase.CONFLICT_REPLACE);
			} catch (Exception ex) {
			}
		}
	}

	void applyBatch(List<PendingWrite> batch) {
		if (batch == null || batch.isEmpty())
			return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			int op_count = 0;
			for (PendingWrite item : batch) {
				Integer conflictMode = item.values
						.getAsInteger("param_conflict_mode");
				item.values.remove("param_conflict_mode");
				item.values.remove("param_need_notify");
				// A failing row ends the loop and rolls back the rows written since the last
				// yield; the rest of the batch is not written.
				db.insertWithOnConflict(item.table, null, item.values,
						conflictMode != null ? conflictMode.intValue()
								: SQLiteDatabase.CONFLICT_REPLACE);
				if (op_count >= 20) {
					db.yieldIfContendedSafely();
					op_count = 0;
				}
				op_count++;
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
	}

}
