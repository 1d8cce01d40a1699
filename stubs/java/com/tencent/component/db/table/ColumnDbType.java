// Stand-in for the ORM library's column types: the SQLite storage class of a column.
package com.tencent.component.db.table;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
