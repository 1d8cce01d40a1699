// Stand-in for the ORM library's column description: a stored field of an entity class, its
// column name and SQLite type, and its value in the form the database keeps (booleans as 1 or 0).
package com.tencent.component.db.table;

import java.lang.reflect.Field;

public class ColumnInfo {
    protected final Field field;
    protected final String name;
    protected final ColumnDbType dbType;
    protected final boolean notNull;
    protected final boolean unique;

    ColumnInfo(Field field, String name, boolean notNull, boolean unique) {
        this.field = field;
        this.name = name;
        this.notNull = notNull;
        this.unique = unique;
        field.setAccessible(true);
        Class<?> t = field.getType();
        if (t == long.class || t == int.class || t == short.class || t == byte.class || t == boolean.class
                || t == Long.class || t == Integer.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            dbType = ColumnDbType.INTEGER;
        } else if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            dbType = ColumnDbType.REAL;
        } else if (t == byte[].class) {
            dbType = ColumnDbType.BLOB;
        } else {
            dbType = ColumnDbType.TEXT;
        }
    }

    public String getColumnName() {
        return name;
    }

    public ColumnDbType getColumnDbType() {
        return dbType;
    }

    public boolean isPrimaryKey() {
        return false;
    }

    /** The field's value as stored: numbers, strings and byte arrays as they are, booleans as 1 or 0. */
    public Object getColumnValue(Object entity) {
        try {
            Object value = field.get(entity);
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1 : 0;
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the field from a stored or given value, converted to the field's type; null leaves a primitive as it is. */
    public void setColumnValue(Object entity, Object value) {
        Class<?> t = field.getType();
        try {
            if (value == null) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            if (t == String.class) {
                field.set(entity, value.toString());
            } else if (t == byte[].class) {
                field.set(entity, (byte[]) value);
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(entity, value instanceof Boolean ? (Boolean) value
                        : value instanceof Number ? ((Number) value).intValue() != 0
                        : "1".equals(value.toString()) || Boolean.parseBoolean(value.toString()));
            } else {
                Number n = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
                if (t == long.class || t == Long.class) {
                    field.set(entity, n.longValue());
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, n.intValue());
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, n.shortValue());
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, n.byteValue());
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, n.floatValue());
                } else {
                    field.set(entity, n.doubleValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The column's definition in CREATE TABLE and ALTER TABLE. */
    String definition() {
        return name + " " + dbType + (isPrimaryKey() ? " PRIMARY KEY" : "") + (notNull ? " NOT NULL" : "")
                + (unique && !isPrimaryKey() ? " UNIQUE" : "");
    }
}
