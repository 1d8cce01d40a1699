/*
 * Stores entity objects in a local database and serves them to other processes as a
 * ContentProvider, turning each URI into an entity class through a uriMatcher code that keys the
 * classMap lookup. OptMsgAction is preset under code 2. Any other class is registered by inserting
 * service_id and class_name into registerUri, which adds a URI path for it. Query, insert, update,
 * delete and bulkInsert resolve the URI to a class, then work through the DbUtils that getDbUtils
 * builds on first use over opt.db. Rows travel as marshalled bytes under KEY_OPT_TRANSMISSION_DATA
 * or as plain column values, and applyBatch wraps a list of operations in one DbUtils transaction.
 */
package com.tencent.wehome.component.opt;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.component.db.DbHelper;
import com.tencent.component.db.DbUtils;
import com.tencent.component.db.builder.DeleteBuilder;
import com.tencent.component.db.builder.QueryBuilder;
import com.tencent.component.db.builder.UpdateBuilder;
import com.tencent.component.db.table.ColumnInfo;
import com.tencent.component.db.table.TableInfo;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.wehome.component.opt.entity.OptMsgAction;
import com.tencent.wehome.component.opt.entity.OptParcelable;
import com.tencent.wehome.component.opt.utils.OptDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public class OptMsgProvider extends ContentProvider {

    /**
     * Every Uri constant and every uriMatcher path is built on this authority, so the authority
     * the provider is declared with must equal it for these URIs to reach it.
     */
    public static final String authority = BuildInfo.getPackageName()
            + ".OptMsgProvider";

    public static final Uri baseUri = Uri.parse("content://" + authority);

    /**
     * Target of the registration insert, which matches code 1 and returns this URI with the
     * service id appended.
     */
    public static final Uri registerUri = Uri.parse("content://" + authority
            + "/register");
    
    public static final Uri optMsgActionsUri = Uri.parse("content://" + authority
            + "/opt_msg_actions");

    /**
     * Static, so it is shared by all instances in the process. Code 1 means registration and every
     * other code is a service id looked up in classMap. An unmatched URI gives NO_MATCH (-1),
     * which finds no class unless one was registered under -1.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Maps a match code to the entity class handled for it. It also serves as the lock for runtime
     * additions to both this map and uriMatcher.
     */
    private static final SparseArray<Class<?>> classMap = new SparseArray<Class<?>>();

    private OptDbListener dbListener = new OptDbListener(this);

    /**
     * Null until the first call to getDbUtils, which creates it together with dbUtils and attaches
     * dbListener.
     */
    private DbHelper dbHelper = null;

    private DbUtils dbUtils = null;

    static {
        // Code 2 is preset for OptMsgAction, so its table is reachable without a registration
        // insert.
        uriMatcher.addURI(authority, "register", 1);
        uriMatcher.addURI(authority, "opt_msg_actions", 2);
        classMap.put(2, OptMsgAction.class);
    }

    @Override
    public boolean onCreate() {
        // Does no work here; the database is opened lazily by getDbUtils when a request first
        // needs it.
        return false;
    }

    /**
     * Synchronized so that concurrent calls build only one DbHelper and DbUtils pair.
     */
    private synchronized DbUtils getDbUtils() {
        if (dbUtils == null) {
            dbHelper = new DbHelper(getContext(), "opt.db", 1);
            dbHelper.setDbListener(dbListener);
            dbUtils = DbUtils.create(dbHelper);
            
            synchronized (classMap) {
                // A class name such as a.b.OptMsgAction becomes the path a_b_OptMsgAction. This
                // path is added only here, so URIs using it match only after getDbUtils has run
                // once in this process.
                String actionStr = OptMsgAction.class.getName().replaceAll("\\.", "_");
                uriMatcher.addURI(authority, actionStr, 2);
                classMap.put(2, OptMsgAction.class);
            }
        }
        return dbUtils;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        final int serviceId = uriMatcher.match(uri);
        final Class<?> beanClass = classMap.get(serviceId);
        if (beanClass != null) {
            DbUtils db = getDbUtils();
            QueryBuilder selector = new QueryBuilder(beanClass, projection);
            // A null or empty selection adds no where clause, and selectionArgs are passed only
            // when non-null.
            if (!TextUtils.isEmpty(selection)) {
                if (selectionArgs == null) {
                    selector.where(selection);
                } else {
                    selector.where(selection, selectionArgs);
                }
            }
            if (!TextUtils.isEmpty(sortOrder)) {
                selector.orderBy(sortOrder);
            }
            // Stays null when findAll throws; the error is logged and the method then returns
            // null, the same as for zero rows.
            List<?> beans = null;
            try {
                beans = db.findAll(selector);
            } catch (Exception e) {
                QRomLog.e("OptMsgProvider",
                        "db.findAll exception! Maybe ORM mapping error. " + QRomLog.getStackTraceString(e));
            }
            // The result is null for an unmatched URI, a failed query or zero rows; an empty
            // cursor is never returned.
            if (beans != null && beans.size() > 0) {
                // Only the first bean is tested, and every bean is then cast to OptParcelable.
                // Each row of the single-column cursor holds one marshalled byte array.
                if (beans.get(0) instanceof OptParcelable) {
                    String[] author = { "KEY_OPT_TRANSMISSION_DATA" };
                    MatrixCursor cursor = new MatrixCursor(author);

                    for (Iterator<?> iterator = beans.iterator(); iterator.hasNext();) {
                        OptParcelable bean = (OptParcelable) iterator.next();
                        byte[] data = OptDataUtils.marshall(bean);
                        cursor.addRow(new Object[] { data });
                    }
                    return cursor;
                } else {
                    // Cursor columns are all keys of the class's column map, whatever projection
                    // was given to QueryBuilder. The keys array fixes column order so that
                    // values[i] lines up with keys[i].
                    Map<String, ColumnInfo> propertis = TableInfo
                            .get(beanClass).getColumnMap();
                    Set<String> keyset = propertis.keySet();
                    String[] keys = new String[keyset.size()];
                    MatrixCursor cursor = new MatrixCursor(keyset.toArray(keys));

                    for (Object object : beans) {
                        Object[] values = new Object[keyset.size()];
                        for (int i = 0; i < keys.length; i++) {
                            ColumnInfo property = propertis
                                    .get(keys[i]);
                            // All four handled types store the same getColumnValue result; any
                            // other column type leaves its slot null.
                            switch (property.getColumnDbType()) {
                                case INTEGER:
                                	values[i] = property.getColumnValue(object);
                                break;
                                case REAL:
                                	values[i] = property.getColumnValue(object);
                                break;
                                case TEXT:
                                	values[i] = property.getColumnValue(object);
                                break;
                                case BLOB:
                                	values[i] = property.getColumnValue(object);
                                break;
                                default:
                                    break;
                            }
                        }
                        cursor.addRow(values);
                    }
                    return cursor;
                }
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int id = uriMatcher.match(uri);
        long rowId = -1;
        if (id == 1) {
            // getAsInteger returns an Integer, so unboxing throws NullPointerException when
            // service_id is missing or not convertible.
            int serviceId = values.getAsInteger("service_id");
            String className = values.getAsString("class_name");
            try {
                // The class must be loadable in this provider's own process, otherwise the method
                // returns null.
                Class<?> beanClass = Class.forName(className);
                synchronized (classMap) {
                    // SparseArray.indexOfValue compares with ==. Registering class X under 7 and
                    // again under 9 therefore returns .../register/7 both times. A new class sent
                    // with a key already in use replaces the old class under that key.
                    int index = classMap.indexOfValue(beanClass);
                    if (index < 0) {
                        classMap.put(serviceId, beanClass);
                        className = className.replaceAll("\\.", "_");
                        uriMatcher.addURI(authority, className, serviceId);
                    } else {
                        serviceId = classMap.keyAt(index);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            return ContentUris.withAppendedId(uri, serviceId);
        } else {
            Class<?> beanClass = classMap.get(id);
            if (beanClass != null) {
                Object bean = null;
                // Marshalled bytes take precedence; the column-by-column conversion is used only
                // when that key is absent.
                if (values.containsKey("KEY_OPT_TRANSMISSION_DATA")) {
                    bean = OptDataUtils.unmarshall(beanClass, values.getAsByteArray("KEY_OPT_TRANSMISSION_DATA"));
                } else {
                    bean = OptDataUtils.fromContentValues(beanClass, values);
                }
                if (bean != null) {
                    rowId = getDbUtils().insert(bean, 5);
                }
            }
            // A missing class, a failed conversion or a row id of 0 or less yields null. Otherwise
            // the row id is appended, for example .../opt_msg_actions/12.
            return rowId <= 0 ? null : ContentUris.withAppendedId(uri, rowId);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int serviceId = uriMatcher.match(uri);
        
        final Class<?> beanClass = classMap.get(serviceId);
        if (beanClass != null) {
            DbUtils db = getDbUtils();
            DeleteBuilder selector = new DeleteBuilder(beanClass);
            // Unlike query, the selection is passed even when null or empty. The count returned is
            // 0 in every path.
            if (selectionArgs == null) {
                selector.where(selection);
            } else {
                selector.where(selection, selectionArgs);
            }
            try {
                db.delete(selector);
            } catch (Exception e) {
                QRomLog.e("OptMsgProvider",
                        "db.findAll exception! Maybe ORM mapping error. " + QRomLog.getStackTraceString(e));
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int serviceId = uriMatcher.match(uri);
        Class<?> beanClass = classMap.get(serviceId);
        if (beanClass != null) {
            // Two modes are offered. Marshalled bytes update from a whole unmarshalled object;
            // otherwise only the columns present in values are set.
            if (values.containsKey("KEY_OPT_TRANSMISSION_DATA")) {
                Object opMsg = OptDataUtils.unmarshall(beanClass, values.getAsByteArray("KEY_OPT_TRANSMISSION_DATA"));
                if (opMsg != null) {
                    DbUtils db = getDbUtils();
                    UpdateBuilder updater = new UpdateBuilder(opMsg);
                    updater.where(selection, selectionArgs);
                    try {
                        db.update(updater);
                    } catch (Exception e) {
                        QRomLog.e("OptMsgProvider",
                                "db.findAll exception! Maybe ORM mapping error. " + QRomLog.getStackTraceString(e));
                    }
                }
            } else {
                Map<String, ColumnInfo> propertis = TableInfo
                        .get(beanClass).getColumnMap();
                
                if (propertis != null) {
                    DbUtils db = getDbUtils();
                    Set<String> keyset = propertis.keySet();
                    UpdateBuilder updater = new UpdateBuilder(beanClass);
                    
                    for (String key : keyset) {
                        if (values.containsKey(key)) {
                            // For example, values {pri: 3} gives set("pri=?", 3). Keys in values
                            // that match no mapped column are ignored.
                            updater.set(key + "=?", values.get(key));
                        }
                    }
                    
                    updater.where(selection, selectionArgs);
                    try {
                        db.update(updater);
                    } catch (Exception e) {
                        QRomLog.e("OptMsgProvider",
                                "db.findAll exception! Maybe ORM mapping error. " + QRomLog.getStackTraceString(e));
                    }
                }
            }
        }
        // Returns 0 in every path, so callers cannot learn the affected row count from it.
        return 0;
    }
    
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int id = uriMatcher.match(uri);
        Class<?> beanClass = classMap.get(id);
        int len = 0;
        if (beanClass != null) {
            List<Object> beans = new ArrayList<Object>();
            // values must be non-null. Entries whose conversion yields null are dropped without
            // notice.
            for (ContentValues contentValues : values) {
                Object bean = null;
                if (contentValues.containsKey("KEY_OPT_TRANSMISSION_DATA")) {
                    bean = OptDataUtils.unmarshall(beanClass, contentValues.getAsByteArray("KEY_OPT_TRANSMISSION_DATA"));
                } else {
                    bean = OptDataUtils.fromContentValues(beanClass, contentValues);
                }
                if (bean != null) {
                    beans.add(bean);
                }
            }
            getDbUtils().insertAll(beans, 5);
            // Counts the beans converted, not rows confirmed by insertAll, whose result is not
            // read. Three values with one failed conversion return 2.
            len = beans.size();
        }
        return len;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        int size = operations.size();
        ContentProviderResult[] results = new ContentProviderResult[size];
        
        DbUtils db = getDbUtils();
        // Operations apply through this provider's own insert, update, delete and query, which
        // reuse the same DbUtils instance from getDbUtils.
        db.beginTransaction();
        int i = 0;
        try {
            for (; i < size; i++) {
                // Passing results lets later operations use back-references to the results of
                // earlier ones.
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteDiskIOException e) {
            try {
                db.endTransaction();
            } catch (Exception e1) {
                QRomLog.e("OptMsgProvider", e1.getMessage());
            }
            throw new OperationApplicationException(e);
        } catch (Throwable th) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                QRomLog.e("OptMsgProvider", e.getMessage());
            }
            throw th;
        }
        // On success the transaction is ended after being marked successful; a failure of
        // endTransaction is only logged, and results are still returned.
        try {
            db.endTransaction();
        } catch (Exception e) {
            QRomLog.e("OptMsgProvider", e.getMessage());
        }
        return results;
    }
}
