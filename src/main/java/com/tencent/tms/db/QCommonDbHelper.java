/*
 * Offers insert, query and delete on CommonDatabase, keyed by content URIs instead of table names.
 * URI_MATCHER maps a URI under AUTHORITY to code 0 or 1, getTableName turns that code into
 * lite_stat_table or lite_immediately_table, and getUri hands callers the URI for each code, so
 * the same two numbers link all three. getInstance returns one shared instance over a single file
 * named common_lite. Exceptions from the database calls, including an unmatched URI, are reported
 * through UserStatAction and turned into a null or zero result instead of being thrown.
 */
package com.tencent.tms.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.remote.config.PackageNameConfig;

public class QCommonDbHelper {
    
    /**
     * AUTHORITY depends on the PackageNameConfig prefix, so a URI only matches when it was built
     * with that same prefix.
     */
    public static final String AUTHORITY = PackageNameConfig.getPrefix() + ".db.CommonDbHelper";
    
    /************************************************************
     * BEGIN: URI VALUE SECTION
     */
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    
    public static final Uri COMMON_URI = Uri.withAppendedPath(BASE_URI, "common"); 
    
    public static final Uri IMMEDIATELY_URI = Uri.withAppendedPath(BASE_URI, "immediately"); 
    
    /*
     * END: URI VALUE SECTION
     ***********************************************************/

	private static QCommonDbHelper instance;
	
    private CommonDatabase database;
    
    /**
     * Filled by the static block at the end of the class. Static initializers run in text order,
     * so AUTHORITY is set before the addURI calls use it.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    
	/**
	 * The class lock means concurrent first calls build only one instance; later calls ignore
	 * their context argument.
	 */
	public static QCommonDbHelper getInstance(Context context) {
		synchronized (QCommonDbHelper.class) {
			if (instance == null) {
				instance = new QCommonDbHelper(context);
			}
		}
		
		return instance;
	}

	public QCommonDbHelper(Context context) {		
	    database = new CommonDatabase(context, "common_lite", 0);
	}
	
	/**
	 * Example: getUri(1) gives BASE_URI/immediately, which URI_MATCHER maps back to 1 and
	 * getTableName maps to lite_immediately_table. Any other type throws.
	 */
	public static final Uri getUri(int type) {
	    switch (type) {
	    case 0:
	        return COMMON_URI;
	    case 1:
	        return IMMEDIATELY_URI;
	    default:
	        throw new RuntimeException("not match uri");
	    }
	}
	
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
	    // A URI that doesn't match yields NO_MATCH, so getTableName throws inside the try, and
	    // query reports the error and returns null.
	    int type = URI_MATCHER.match(uri);
	    try {
	        SQLiteDatabase db = database.getReadableDatabase();
	        String table = getTableName(type);
	        if (db != null) {
	            // Builds a SELECT with no DISTINCT, GROUP BY, HAVING or LIMIT, and rawQuery binds
	            // the ? placeholders from selectionArgs. The caller owns the returned cursor and
	            // must close it.
	            String sql = SQLiteQueryBuilder.buildQueryString(false, table, projection, selection, null, null, sortOrder, null);
	            Cursor mCursor = db.rawQuery(sql, selectionArgs);
	            return mCursor;
	        }
	    } catch (Exception e) {
	        UserStatAction.reportException(e, "QCommonDbHelper query exception", null);
	        return null;
	    }
	    
	    return null;
	}
	
	public final Uri insert(Uri uri, ContentValues initialValues) {
	    // rowId stays 0 if an exception is thrown or db is null, and SQLiteDatabase.insert returns
	    // -1 on its own failure. Both fail the rowId > 0 test, so null comes back.
	    long rowId = 0;
	    try {
	        int type = URI_MATCHER.match(uri);
	        SQLiteDatabase db = database.getWritableDatabase();
	        String table = getTableName(type);
	        if (db != null) {
	            rowId = db.insert(table, null, initialValues);
	        }
	    } catch(Exception e) {
            UserStatAction.reportException(e, "QCommonDbHelper insert exception", null);
        }
	    
        if (rowId > 0) {
            // Example: a new row 5 inserted through .../common returns .../common/5.
            Uri noteUri = ContentUris.withAppendedId(uri, rowId);
            return noteUri;
        }

        return null;
	}
    
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // The count stays 0 on an unmatched URI or a failed delete, which callers cannot tell
        // apart from zero matching rows.
        int cnt = 0;
        try {
            int type = URI_MATCHER.match(uri);
            SQLiteDatabase db = database.getWritableDatabase();
            String table = getTableName(type);
            if (db != null) {
                cnt = db.delete(table, selection, selectionArgs);
            }
        } catch(Exception e) {
            UserStatAction.reportException(e, "QCommonDbHelper delete exception", null);
        }
        
        return cnt;
    }
    
    private static String getTableName(int uriMatch) {
        switch (uriMatch) {
        case 0:
            return "lite_stat_table";
        case 1:
            return "lite_immediately_table";
        default:
            throw new RuntimeException("has not table");
        }
    }
    
    static {
        URI_MATCHER.addURI(AUTHORITY, "common", 0);
        URI_MATCHER.addURI(AUTHORITY, "immediately", 1);
    }
}
