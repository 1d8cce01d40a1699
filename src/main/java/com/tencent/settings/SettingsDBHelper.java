/*
 * Creates the local SQLite settings store: four key-value tables named launcher, yiya, browser and
 * misc, each holding unique text names with text values. launcher and misc are seeded with a fixed
 * set of names whose values start as empty strings. SQLiteOpenHelper calls onCreate once, when the
 * file is first opened and has no version, and the upgrade and downgrade hooks leave an existing
 * file as it is. columnNames fixes the name-then-value column order that readers of these tables
 * index by position.
 */
package com.tencent.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsDBHelper extends SQLiteOpenHelper {

	/**
	 * File name in the app's database directory; every table lives in this one file.
	 */
	private final static String DATABASE_NAME = "settings.db";
	/**
	 * Stored in the file on creation; SQLiteOpenHelper compares it with the file's stored version
	 * to choose onCreate, onUpgrade or onDowngrade.
	 */
	private final static int DATABASE_VERSION = 1;

	/**
	 * Column order is fixed: index 0 is name and index 1 is value, so any code that reads a row by
	 * position depends on this order.
	 */
	public final static String[] columnNames = { "name", "value" };

	public SettingsDBHelper(Context context) {
		// The null cursor factory selects default cursors; the file is opened only when a readable
		// or writable database is first requested, not here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All tables and seed rows are written in one transaction, so a failure at any step leaves
		// none of them behind.
		db.beginTransaction();
		try {
			String launcher = "launcher";
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ");
			sb.append(launcher);
			sb.append(" ");
			sb.append("(");
			// The UNIQUE constraint on name lets inserts with a conflict mode act as
			// replace-or-ignore per name, and makes a plain second insert of the same name fail.
			sb.append("name TEXT NOT NULL UNIQUE");
			sb.append(",");
			sb.append("value TEXT");
			sb.append(")");
			sb.append(";");

			db.execSQL(sb.toString());

			// Seed rows hold an empty string, not NULL, so a lookup of a seeded name finds a row
			// whose value is ''. Name and value are bound to the placeholders rather than spliced
			// into the SQL.
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "disable_vacant", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "desktop_circle", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "executing_classify", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "had_classified", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "classify_canceled", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "already_in_classify_preview", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "launcher_default_screen", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "screen_anim_type", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "dockbar_x_count", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "dockbar_y_count", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "workspace_x_count", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "workspace_y_count", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "dockbar_default_x_count", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "has_change_locale", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_notification_tool", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_searchbar_visible", "" });

			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "first_load_finished", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "launcher_screen_count", "" });

			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "repeat_play_wallpaper", "" });

			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "wallpaper_default_pic_used", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_new_theme_count", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_auto_classify_new_app", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_has_click_message", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_has_click_call", "" });
			db.execSQL(
					"INSERT INTO launcher (name,value) VALUES (?,?)",
					new Object[] { "key_other_app_request_classification", "" });

			// yiya and browser are created empty; rows in them come only from later inserts.
			String yiya = "yiya";
			sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ");
			sb.append(yiya);
			sb.append(" ");
			sb.append("(");
			sb.append("name TEXT NOT NULL UNIQUE");
			sb.append(",");
			sb.append("value TEXT");
			sb.append(")");
			sb.append(";");
			db.execSQL(sb.toString());

			String browser = "browser";
			sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ");
			sb.append(browser);
			sb.append(" ");
			sb.append("(");
			sb.append("name TEXT NOT NULL UNIQUE");
			sb.append(",");
			sb.append("value TEXT");
			sb.append(")");
			sb.append(";");
			db.execSQL(sb.toString());

			String misc = "misc";
			sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ");
			sb.append(misc);
			sb.append(" ");
			sb.append("(");
			sb.append("name TEXT NOT NULL UNIQUE");
			sb.append(",");
			sb.append("value TEXT");
			sb.append(")");
			sb.append(";");
			db.execSQL(sb.toString());

			// Each seed name must be distinct within its table: a repeat breaks the UNIQUE
			// constraint, throws, and rolls back the whole creation.
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "is_launcher_first_launch", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "first_load_start", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "first_load_end", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "is_system_resolver_top", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "is_user_confirm_use_network", "" });
			
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "key_has_clicked_weather", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "version_update_push", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "splash_screen_version", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "already_downloaded_notification_clicked", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "update_ready_notification_clicked", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "key_last_boot_time", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "last_silent_update_hdicon_time", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "has_has_check_cpu", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "key_weather_template_index", "" });
			db.execSQL(
					"INSERT INTO misc (name,value) VALUES (?,?)",
					new Object[] { "guide_system_resolver_onresume", "" });
			// Without this mark, endTransaction below rolls back every statement above.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			// The failure is only printed; onCreate returns normally after the rollback instead of
			// rethrowing.
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Runs only if DATABASE_VERSION is raised above a file's stored version; the empty body then
	 * keeps that file's tables and rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Overriding with an empty body replaces the base class behaviour of throwing on downgrade, so
	 * a file with a higher version opens as it is.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
