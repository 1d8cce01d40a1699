// Stand-in for the ORM library's update builder: either every column of an entity object, or
// assignments added one by one ("column=?" and its value), for the rows of the selection.
package com.tencent.component.db.builder;

import com.tencent.component.db.table.Column;
import com.tencent.component.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class UpdateBuilder {
    public final Class<?> entityClass;
    public final List<String> assignments = new ArrayList<String>();
    public final List<Object> values = new ArrayList<Object>();
    public String selection;
    public String[] selectionArgs;

    public UpdateBuilder(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public UpdateBuilder(Object entity) {
        this(entity.getClass());
        for (Column c : TableInfo.get(entityClass).getColumns().values()) {
            set(c.getColumnName() + "=?", c.getColumnValue(entity));
        }
    }

    public UpdateBuilder set(String assignment, Object value) {
        assignments.add(assignment);
        values.add(value);
        return this;
    }

    public UpdateBuilder where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }
}
