/*
 * Holds one action attached to an OperateItem: a priority, an action code with a parameter type
 * and four string parameters, and a version range. msg_id links it to the owning item's id, which
 * OperateItem sets whenever the action is attached or the item's id changes. getContentValues and
 * parserFromDbCursor map the same columns in both directions, and _id is written only on request.
 */
package com.tencent.qlauncher.operate.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * 功能描述: 用于OperateItem的动作封装类
 */
public final class OptMsgAction implements Serializable {

    private static final long serialVersionUID = 4855987798488212764L;

    /**
     * Priority each new action gets until setPri or a database read replaces it.
     */
    public static final int DEF_PRI = 8;

    private long id;

    /**
     * Id of the owning OperateItem, stored as msg_id; it is -1 while that item has no id yet.
     */
    private long optMsgId;
    private int pri = DEF_PRI;

    private int action;
    private int paramType;

    private String param1;
    private String param2;
    private String param3;
    private String param4;

    /**
     * Both bounds are plain ints that stay 0 unless set or read from a row.
     */
    private int minVersion; // 版本下限
    private int maxVersion; // 版本上限

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getOptMsgId() {
        return optMsgId;
    }

    public final void setOptMsgId(long msgId) {
        this.optMsgId = msgId;
    }

    public final int getPri() {
        return pri;
    }

    public final void setPri(int pri) {
        this.pri = pri;
    }

    public final int getAction() {
        return action;
    }

    public final void setAction(int action) {
        this.action = action;
    }

    public final int getParamType() {
        return paramType;
    }

    public final void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public final String getParam1() {
        return param1;
    }

    public final void setParam1(String param1) {
        this.param1 = param1;
    }

    public final String getParam2() {
        return param2;
    }

    public final void setParam2(String param2) {
        this.param2 = param2;
    }

    public final String getParam3() {
        return param3;
    }

    public final void setParam3(String param3) {
        this.param3 = param3;
    }

    public final String getParam4() {
        return param4;
    }

    public final void setParam4(String param4) {
        this.param4 = param4;
    }

    public final int getMinVersion() {
        return minVersion;
    }

    public final void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public final int getMaxVersion() {
        return maxVersion;
    }

    public final void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * With set_id false the _id column is left out, so the row key is not taken from this object.
     * With true, the current id is written as _id.
     */
    public final ContentValues getContentValues(boolean set_id) {
        ContentValues values = new ContentValues();

        if (set_id) {
            values.put("_id", id);
        }

        values.put("msg_id", optMsgId);
        values.put("pri", pri);

        values.put("action", action);
        values.put("param_type", paramType);

        values.put("param_1", param1);
        values.put("param_2", param2);
        values.put("param_3", param3);
        values.put("param_4", param4);

        values.put("min_version", minVersion);
        values.put("max_version", maxVersion);

        return values;
    }

    /**
     * Reads the cursor's current row, which the caller must already have positioned. Returns false
     * only for a null cursor, leaving the fields untouched. Every column must exist, since
     * getColumnIndex gives -1 for a missing name.
     */
    public final boolean parserFromDbCursor(Cursor c) {
        final boolean success;
        if (c == null) {
            success = false;
        } else {
            id = c.getLong(c.getColumnIndex("_id"));

            optMsgId = c.getLong(c.getColumnIndex("msg_id"));
            pri = c.getInt(c.getColumnIndex("pri"));

            action = c.getInt(c.getColumnIndex("action"));
            paramType = c.getInt(c.getColumnIndex("param_type"));

            param1 = c.getString(c.getColumnIndex("param_1"));
            param2 = c.getString(c.getColumnIndex("param_2"));
            param3 = c.getString(c.getColumnIndex("param_3"));
            param4 = c.getString(c.getColumnIndex("param_4"));

            minVersion = c.getInt(c.getColumnIndex("min_version"));
            maxVersion = c.getInt(c.getColumnIndex("max_version"));

            success = true;
        }
        return success;
    }
}
