// Stand-in for the ORM library's primary key column: the "_id" column of an entity.
package com.tencent.component.db.table;

import java.lang.reflect.Field;

public class PrimaryKeyColumn extends Column {
    PrimaryKeyColumn(Field field, String name, boolean notNull, boolean unique) {
        super(field, name, notNull, unique);
    }

    @Override
    public boolean isPrimaryKey() {
        return true;
    }
}
