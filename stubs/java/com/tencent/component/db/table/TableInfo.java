// Stand-in for the ORM library's table description of an entity class: its table (the @Table
// name, else the class name with dots as underscores), version and callback, and its columns: each
// non-static field of the class and its superclasses that is not transient, named by @Column (else
// by the field), the "_id" column being the primary key.
package com.tencent.component.db.table;

import com.tencent.component.db.annotation.Table;
import com.tencent.component.db.annotation.Transient;
import com.tencent.component.db.callback.TableCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableInfo {
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final Class<?> entityClass;
    private final String tableName;
    private final int version;
    private final TableCallback callback;
    private final Map<String, Column> columns = new LinkedHashMap<String, Column>();
    private PrimaryKeyColumn primaryKey;

    public static synchronized TableInfo get(Class<?> entityClass) {
        TableInfo table = TABLES.get(entityClass);
        if (table == null) {
            table = new TableInfo(entityClass);
            TABLES.put(entityClass, table);
        }
        return table;
    }

    private TableInfo(Class<?> entityClass) {
        this.entityClass = entityClass;
        Table table = entityClass.getAnnotation(Table.class);
        tableName = table != null ? table.name() : entityClass.getName().replaceAll("\\.", "_");
        version = table != null ? table.version() : 1;
        TableCallback cb = null;
        if (table != null && TableCallback.class.isAssignableFrom(table.callback())) {
            try {
                cb = (TableCallback) table.callback().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        callback = cb;

        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                com.tencent.component.db.annotation.Column a = f.getAnnotation(com.tencent.component.db.annotation.Column.class);
                String name = a != null ? a.column() : f.getName();
                boolean notNull = a != null && a.notNull();
                boolean unique = a != null && a.unique();
                if ("_id".equals(name)) {
                    primaryKey = new PrimaryKeyColumn(f, name, notNull, unique);
                    columns.put(name, primaryKey);
                } else {
                    columns.put(name, new Column(f, name, notNull, unique));
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public int getVersion() {
        return version;
    }

    public TableCallback getCallback() {
        return callback;
    }

    public PrimaryKeyColumn getPrimaryKey() {
        return primaryKey;
    }

    public Map<String, Column> getColumns() {
        return Collections.unmodifiableMap(columns);
    }

    public Map<String, ColumnInfo> getColumnMap() {
        return Collections.<String, ColumnInfo>unmodifiableMap(columns);
    }

    public Object newEntity() {
        try {
            java.lang.reflect.Constructor<?> c = entityClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no default constructor: " + entityClass, e);
        }
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        String sep = "";
        for (Column c : columns.values()) {
            sql.append(sep).append(c.definition());
            sep = ", ";
        }
        return sql.append(")").toString();
    }

    /** ALTER TABLE statement that adds the column (without constraints, as SQLite asks). */
    public String getAddColumnSql(String column) {
        Column c = columns.get(column);
        return "ALTER TABLE " + tableName + " ADD COLUMN " + c.getColumnName() + " " + c.getColumnDbType();
    }
}
