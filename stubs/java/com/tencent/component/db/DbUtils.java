// Stand-in for the ORM library's entity access: reads, inserts, updates and deletes entity objects
// in their tables (see TableInfo, DbManager) through android.database.sqlite, and tells the
// helper's DbListener of each change.
package com.tencent.component.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.component.db.builder.DeleteBuilder;
import com.tencent.component.db.builder.QueryBuilder;
import com.tencent.component.db.builder.UpdateBuilder;
import com.tencent.component.db.table.Column;
import com.tencent.component.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private final DbManager manager;

    private DbUtils(DbHelper helper) {
        manager = new DbManager(helper);
    }

    public static DbUtils create(DbHelper helper) {
        return new DbUtils(helper);
    }

    public List<Object> findAll(QueryBuilder query) {
        TableInfo table = manager.table(query.entityClass);
        Cursor c = manager.getDatabase().query(table.getTableName(), query.projection, query.selection,
                query.selectionArgs, null, null, query.orderBy);
        List<Object> result = new ArrayList<Object>();
        try {
            while (c.moveToNext()) {
                Object entity = table.newEntity();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Column column = table.getColumns().get(c.getColumnName(i));
                    if (column != null) {
                        column.setColumnValue(entity, valueAt(c, i));
                    }
                }
                result.add(entity);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /** Inserts the entity with the given SQLiteDatabase conflict algorithm; its row id, or -1. */
    public long insert(Object entity, int conflictAlgorithm) {
        TableInfo table = manager.table(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column c : table.getColumns().values()) {
            put(values, c.getColumnName(), c.getColumnValue(entity));
        }
        long rowId = manager.getDatabase().insertWithOnConflict(table.getTableName(), null, values, conflictAlgorithm);
        if (rowId != -1) {
            changed(entity.getClass());
        }
        return rowId;
    }

    public void insertAll(List<?> entities, int conflictAlgorithm) {
        SQLiteDatabase db = manager.getDatabase();
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, conflictAlgorithm);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int update(UpdateBuilder update) {
        TableInfo table = manager.table(update.entityClass);
        StringBuilder sql = new StringBuilder("UPDATE ").append(table.getTableName()).append(" SET ");
        for (int i = 0; i < update.assignments.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(update.assignments.get(i));
        }
        if (update.selection != null && update.selection.length() > 0) {
            sql.append(" WHERE ").append(update.selection);
        }
        SQLiteStatement statement = manager.getDatabase().compileStatement(sql.toString());
        try {
            int index = 1;
            for (Object value : update.values) {
                DatabaseUtils.bindObjectToProgram(statement, index++, value);
            }
            if (update.selectionArgs != null) {
                for (String arg : update.selectionArgs) {
                    DatabaseUtils.bindObjectToProgram(statement, index++, arg);
                }
            }
            int rows = statement.executeUpdateDelete();
            if (rows > 0) {
                changed(update.entityClass);
            }
            return rows;
        } finally {
            statement.close();
        }
    }

    public int delete(DeleteBuilder delete) {
        TableInfo table = manager.table(delete.entityClass);
        int rows = manager.getDatabase().delete(table.getTableName(), delete.selection, delete.selectionArgs);
        if (rows > 0) {
            changed(delete.entityClass);
        }
        return rows;
    }

    public void beginTransaction() {
        manager.getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        manager.getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        manager.getDatabase().endTransaction();
    }

    private void changed(Class<?> entityClass) {
        DbListener listener = manager.getHelper().getDbListener();
        if (listener != null) {
            listener.onTableChanged(entityClass);
        }
    }

    private static Object valueAt(Cursor c, int i) {
        switch (c.getType(i)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return c.getLong(i);
            case Cursor.FIELD_TYPE_FLOAT:
                return c.getDouble(i);
            case Cursor.FIELD_TYPE_STRING:
                return c.getString(i);
            case Cursor.FIELD_TYPE_BLOB:
                return c.getBlob(i);
            default:
                return null;
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }
}
