// Stand-in for the ORM library's query builder: the entity class, the columns to read (null: all),
// the selection with its arguments and the order.
package com.tencent.component.db.builder;

public class QueryBuilder {
    public final Class<?> entityClass;
    public final String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;

    public QueryBuilder(Class<?> entityClass, String[] projection) {
        this.entityClass = entityClass;
        this.projection = projection;
    }

    public QueryBuilder where(String selection) {
        return where(selection, null);
    }

    public QueryBuilder where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public QueryBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }
}
