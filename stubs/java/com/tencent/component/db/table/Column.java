// Stand-in for the ORM library's column of a table (as TableInfo.getColumns() lists it).
package com.tencent.component.db.table;

import java.lang.reflect.Field;

public class Column extends ColumnInfo {
    Column(Field field, String name, boolean notNull, boolean unique) {
        super(field, name, notNull, unique);
    }

    public ColumnDbType getColumnType() {
        return dbType;
    }
}
