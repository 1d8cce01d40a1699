// Stand-in for the ORM library's database listener: told after rows of an entity's table were
// inserted, updated or deleted.
package com.tencent.component.db;

public interface DbListener {
    void onTableChanged(Class<?> entityClass);
}
