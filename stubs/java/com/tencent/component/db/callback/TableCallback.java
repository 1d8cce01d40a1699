// Stand-in for the ORM library's table callback: told when a stored table's version differs from
// its class's; true means the callback brought the table up to date, false that the table is made
// anew.
package com.tencent.component.db.callback;

import com.tencent.component.db.DbManager;

public interface TableCallback {
    boolean onUpgrade(DbManager dbManager, Class entityClass, int oldVersion, int newVersion);

    boolean onDowngrade(DbManager dbManager, Class entityClass, int oldVersion, int newVersion);

    boolean onSchemaChanged(DbManager dbManager, Class entityClass, int version);
}
