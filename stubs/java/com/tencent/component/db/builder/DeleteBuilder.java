// Stand-in for the ORM library's delete builder: the entity class and the selection of the rows
// to delete (null: all rows).
package com.tencent.component.db.builder;

public class DeleteBuilder {
    public final Class<?> entityClass;
    public String selection;
    public String[] selectionArgs;

    public DeleteBuilder(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public DeleteBuilder where(String selection) {
        return where(selection, null);
    }

    public DeleteBuilder where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }
}
