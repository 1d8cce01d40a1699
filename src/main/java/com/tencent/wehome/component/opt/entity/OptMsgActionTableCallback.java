package com.tencent.wehome.component.opt.entity;

import com.tencent.component.db.Database;
import com.tencent.component.db.callback.TableCallback;

public class OptMsgActionTableCallback implements TableCallback {

    @Override
    public boolean onUpgrade(Database db, Class clazz,
            int oldVersion, int newVersion) {
        return true;
    }

    @Override
    public boolean onDowngrade(Database db, Class clazz,
            int oldVersion, int newVersion) {
        return false;
    }

    @Override
    public boolean onSchemaChanged(Database db,
            Class clazz, int oldVersion) {
        return false;
    }

}
