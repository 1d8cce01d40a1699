/*
 * Answers schema-version changes for the opt_msg_actions table: upgrades return true, while
 * downgrades and schema changes return false. None of the methods touches the DbManager.
 */
package com.tencent.wehome.component.opt.entity;

import com.tencent.component.db.DbManager;
import com.tencent.component.db.callback.TableCallback;

public class OptMsgActionTableCallback implements TableCallback {

    @Override
    public boolean onUpgrade(DbManager db, Class clazz,
            int oldVersion, int newVersion) {
        return true;
    }

    @Override
    public boolean onDowngrade(DbManager db, Class clazz,
            int oldVersion, int newVersion) {
        return false;
    }

    @Override
    public boolean onSchemaChanged(DbManager db,
            Class clazz, int oldVersion) {
        return false;
    }

}
