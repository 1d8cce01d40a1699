/*
 * A table callback for the theme_opt_msg table named in ThemeRecommOptMsg's @Table annotation. Its
 * upgrade, downgrade and schema-change hooks return false and do nothing with the DatabaseManager
 * or the entity class.
 */
package com.tencent.qlauncher.theme.opt.entity;

import com.tencent.component.db.DatabaseManager;
import com.tencent.component.db.table.TableCallback;

public class ThemeOptMsgTableCallback implements TableCallback {
    public boolean onUpgrade(DatabaseManager manager, Class entityClass, int oldVersion, int newVersion) {
        return false;
    }

    public boolean onDowngrade(DatabaseManager manager, Class entityClass, int oldVersion, int newVersion) {
        return false;
    }

    public boolean onSchemaChanged(DatabaseManager manager, Class entityClass, int version) {
        return false;
    }
}
