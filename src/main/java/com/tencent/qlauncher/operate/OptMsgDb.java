/*
 * Static helpers that store operate messages and their action rows through LauncherProvider.
 * Message rows live under OPT_MSG_CONTENT_URI and child action rows under
 * OPT_MSG_ACTION_CONTENT_URI, linked by msg_id. Reads turn each message row into an OperateItem
 * with parserFromDbCursor, then attach the actions that queryActions finds for that row's id.
 * Writes that touch both tables collect ContentProviderOperations and send them in one applyBatch
 * call, reporting false only for RemoteException or OperationApplicationException. saveAll joins
 * both paths: findExisting looks up a stored row by folder, position, type, package and class, and
 * the item is either merged and updated or inserted.
 */
package com.tencent.qlauncher.operate;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.OptMsgAction;
import com.tencent.qlauncher.operate.util.OptMsgConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptMsgDb {
    // Updates messages that are already stored and inserts the rest.
    protected static boolean saveAll(Context context, List list) {
        // Null or empty input returns false. Otherwise the result is true even when single writes
        // fail, because the booleans from updateOptMsg and insertOptMsg are not checked.
        if ((list == null || list.isEmpty())) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            OperateItem operateItem = (OperateItem) it.next();
            OperateItem operateItemFindExisting = findExisting(context, operateItem);
            if (operateItemFindExisting != null) {
                // The stored copy found above has a database id, and updateOptMsg rejects ids
                // below 0. mergeOptMsgState combines that stored copy with the incoming item
                // before the write.
                updateOptMsg(context, OptMsgConverter.mergeOptMsgState(operateItemFindExisting, operateItem));
            } else {
                insertOptMsg(context, operateItem);
            }
        }
        return true;
    }

    /**
     * Inserts the message row and stores the id parsed from the returned Uri on the item. It then
     * writes each action in one batch. A null item returns false, and so does a batch that throws.
     */
    protected static boolean insertOptMsg(Context context, OperateItem operateItem) {
        long jParseId;
        if (operateItem == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // The provider's returned Uri ends with the new row id, which ContentUris.parseId reads; a
        // null Uri is mapped to -1 below.
        Uri uriInsert = contentResolver.insert(LauncherProvider.OPT_MSG_CONTENT_URI, operateItem.getContentValues());
        if (uriInsert != null) {
            jParseId = ContentUris.parseId(uriInsert);
        } else {
            jParseId = -1;
        }
        // With no usable id, the item's id is left unchanged and no action rows are written.
        if (jParseId <= -1) {
            return true;
        }
        operateItem.setId(jParseId);
        List optMsgActions = operateItem.getOptMsgActions();
        if ((optMsgActions != null && !optMsgActions.isEmpty())) {
            // Action rows are built only after the message row exists and the item holds its new
            // id.
            ArrayList arrayList = new ArrayList();
            Iterator it = optMsgActions.iterator();
            while (it.hasNext()) {
                arrayList.add(ContentProviderOperation.newInsert(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withValues(((OptMsgAction) it.next()).getContentValues(false)).build());
            }
            if (!arrayList.isEmpty()) {
                try {
                    contentResolver.applyBatch(LauncherProvider.AUTHORITY, arrayList);
                } catch (RemoteException e) {
                    return false;
                } catch (OperationApplicationException e2) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Deletes every listed message and its actions in one batch. Action deletes are inserted at
     * index 0 and message deletes are appended, so items A and B give [actions B, actions A, msg
     * A, msg B]. All child rows therefore go before any message row. An empty list returns false
     * without touching the provider.
     */
    protected static boolean deleteAll(Context context, List list) {
        if (list.isEmpty()) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        // The outer loop runs once: the inner loop drains the iterator and the try block always
        // returns.
        while (true) {
            boolean z = true;
            while (it.hasNext()) {
                OperateItem operateItem = (OperateItem) it.next();
                arrayList.add(0, ContentProviderOperation.newDelete(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withSelection("msg_id=?", new String[]{String.valueOf(operateItem.getId())}).build());
                arrayList.add(ContentProviderOperation.newDelete(LauncherProvider.OPT_MSG_CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(operateItem.getId())}).build());
            }
            try {
                context.getContentResolver().applyBatch(LauncherProvider.AUTHORITY, arrayList);
                return z;
            } catch (RemoteException e) {
                return false;
            } catch (OperationApplicationException e2) {
                return false;
            }
        }
    }

    /**
     * Collects the _id of every message row in folder i at position 2, then deletes each row and
     * its action rows in one batch. A null cursor or no match returns true. A read error is
     * swallowed, and only the ids read so far are deleted.
     */
    protected static boolean deleteByFolderPosition(Context context, int i, int i2) {
        boolean z;
        Cursor cursorQuery = context.getContentResolver().query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "folder_id=? and position=?", new String[]{String.valueOf(i), String.valueOf(2)}, null);
        ArrayList<Long> arrayList = new ArrayList<>();
        if (cursorQuery != null) {
            try {
                if (cursorQuery.getCount() > 0) {
                    cursorQuery.moveToFirst();
                    while (!cursorQuery.isAfterLast()) {
                        arrayList.add(Long.valueOf(cursorQuery.getLong(cursorQuery.getColumnIndex("_id"))));
                        cursorQuery.moveToNext();
                    }
                }
            } catch (Exception e) {
            } finally {
                // The cursor is closed in finally, so it is released even when reading throws.
                cursorQuery.close();
            }
        }
        if (arrayList.isEmpty()) {
            return true;
        }
        ArrayList arrayList2 = new ArrayList();
        // Here each message delete is followed directly by its own action delete, unlike
        // deleteAll, which puts all action deletes first.
        for (Long l : arrayList) {
            long jLongValue = l.longValue();
            arrayList2.add(ContentProviderOperation.newDelete(LauncherProvider.OPT_MSG_CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(jLongValue)}).build());
            arrayList2.add(ContentProviderOperation.newDelete(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withSelection("msg_id=?", new String[]{String.valueOf(jLongValue)}).build());
        }
        try {
            context.getContentResolver().applyBatch(LauncherProvider.AUTHORITY, arrayList2);
            z = true;
        } catch (RemoteException e2) {
            z = false;
        } catch (OperationApplicationException e3) {
            z = false;
        }
        return z;
    }

    /**
     * Rewrites each listed message and replaces its action rows in one batch. Updates go to index
     * 0 while action deletes and inserts are appended, so items A and B give [update B, update A,
     * delete actions A, insert actions A, delete actions B, insert actions B]. Each item's delete
     * comes before its inserts, so old action rows are cleared before new ones are added. An empty
     * list returns false.
     */
    protected static boolean updateAll(Context context, List list) {
        if (list.isEmpty()) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        // As in deleteAll, this loop runs once because the try block always returns.
        while (true) {
            boolean z = true;
            while (it.hasNext()) {
                OperateItem operateItem = (OperateItem) it.next();
                arrayList.add(0, ContentProviderOperation.newUpdate(LauncherProvider.OPT_MSG_CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(operateItem.getId())}).withValues(operateItem.getContentValues()).build());
                arrayList.add(ContentProviderOperation.newDelete(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withSelection("msg_id=?", new String[]{String.valueOf(operateItem.getId())}).build());
                List optMsgActions = operateItem.getOptMsgActions();
                if (optMsgActions != null && !optMsgActions.isEmpty()) {
                    Iterator it2 = optMsgActions.iterator();
                    while (it2.hasNext()) {
                        arrayList.add(ContentProviderOperation.newInsert(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withValues(((OptMsgAction) it2.next()).getContentValues(false)).build());
                    }
                }
            }
            try {
                context.getContentResolver().applyBatch(LauncherProvider.AUTHORITY, arrayList);
                return z;
            } catch (RemoteException e) {
                return false;
            } catch (OperationApplicationException e2) {
                return false;
            }
        }
    }

    /**
     * Single-item form of updateAll: it updates the row with the item's id, deletes that row's
     * actions, then inserts the current actions, all in one batch. A null item or an id below 0
     * returns false before any write.
     */
    protected static boolean updateOptMsg(Context context, OperateItem operateItem) {
        boolean z;
        if ((operateItem == null || operateItem.getId() < 0)) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(0, ContentProviderOperation.newUpdate(LauncherProvider.OPT_MSG_CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(operateItem.getId())}).withValues(operateItem.getContentValues()).build());
        arrayList.add(ContentProviderOperation.newDelete(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withSelection("msg_id=?", new String[]{String.valueOf(operateItem.getId())}).build());
        List optMsgActions = operateItem.getOptMsgActions();
        // Both branches set true; a null or empty action list simply leaves the message with its
        // action rows deleted.
        if (optMsgActions != null) {
            if (!optMsgActions.isEmpty()) {
                Iterator it = optMsgActions.iterator();
                while (it.hasNext()) {
                    arrayList.add(ContentProviderOperation.newInsert(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI).withValues(((OptMsgAction) it.next()).getContentValues(false)).build());
                }
            }
            z = true;
        } else {
            z = true;
        }
        try {
            context.getContentResolver().applyBatch(LauncherProvider.AUTHORITY, arrayList);
            return z;
        } catch (RemoteException e) {
            return false;
        } catch (OperationApplicationException e2) {
            return false;
        }
    }

    /**
     * Loads the message with _id j and its actions. It returns null when no row matches, the
     * cursor is null, or parserFromDbCursor rejects the row.
     */
    protected static OperateItem queryOptMsg(Context context, long j) {
        OperateItem operateItem = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursorQuery = contentResolver.query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "_id=?", new String[]{String.valueOf(j)}, null);
        if (cursorQuery != null) {
            try {
                try {
                    if (cursorQuery.moveToFirst()) {
                        operateItem = new OperateItem();
                        if (operateItem.parserFromDbCursor(cursorQuery)) {
                            List listQueryActions = queryActions(contentResolver, j);
                            if (listQueryActions != null && !listQueryActions.isEmpty()) {
                                operateItem.addOptMsgAction(listQueryActions);
                            }
                        } else {
                            operateItem = null;
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown after the item is created is printed, and that item is
                    // still returned, possibly without its actions.
                    e.printStackTrace();
                }
            } finally {
                cursorQuery.close();
            }
        }
        return operateItem;
    }

    /**
     * Returns null for a null cursor or no matching rows. Otherwise it returns a list that skips
     * rows rejected by parserFromDbCursor, so the list can be empty. Actions are attached only
     * when queryActions finds some.
     */
    protected static List queryByFolderPosition(Context context, int i, int i2) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursorQuery = contentResolver.query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "folder_id=? and position=?", new String[]{String.valueOf(i), String.valueOf(i2)}, null);
        ArrayList arrayList = null;
        if (cursorQuery != null) {
            try {
                try {
                    if (cursorQuery.getCount() > 0) {
                        arrayList = new ArrayList();
                        cursorQuery.moveToFirst();
                        while (!cursorQuery.isAfterLast()) {
                            OperateItem operateItem = new OperateItem();
                            if (operateItem.parserFromDbCursor(cursorQuery)) {
                                List listQueryActions = queryActions(contentResolver, operateItem.getId());
                                if (listQueryActions != null && !listQueryActions.isEmpty()) {
                                    operateItem.addOptMsgAction(listQueryActions);
                                }
                                arrayList.add(operateItem);
                            }
                            cursorQuery.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    // A read error is printed and the items collected so far are returned.
                    e.printStackTrace();
                }
            } finally {
                cursorQuery.close();
            }
        }
        return arrayList;
    }

    /**
     * Matches folder i and package str at position i2 with type i3. Returns null when nothing
     * matches or the cursor is null.
     */
    protected static List queryByFolderTypePackage(Context context, int i, int i2, int i3, String str) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursorQuery = contentResolver.query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "folder_id=? and position=? and type=? and package_name=?", new String[]{String.valueOf(i), String.valueOf(i2), String.valueOf(i3), str}, null);
        ArrayList arrayList = null;
        if (cursorQuery != null) {
            try {
                if (cursorQuery.getCount() > 0) {
                    arrayList = new ArrayList();
                    cursorQuery.moveToFirst();
                    while (!cursorQuery.isAfterLast()) {
                        OperateItem operateItem = new OperateItem();
                        // Rows rejected by parserFromDbCursor are skipped, and an exception while
                        // reading returns the items gathered up to that row.
                        if (operateItem.parserFromDbCursor(cursorQuery)) {
                            List listQueryActions = queryActions(contentResolver, operateItem.getId());
                            if (listQueryActions != null && !listQueryActions.isEmpty()) {
                                operateItem.addOptMsgAction(listQueryActions);
                            }
                            arrayList.add(operateItem);
                        }
                        cursorQuery.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursorQuery.close();
            }
        }
        return arrayList;
    }

    /**
     * True when at least one message row sits in folder i at position 2. A null cursor or a
     * failing getCount leaves the start value of -1, which gives false.
     */
    protected static boolean existsInFolder(Context context, int i, int i2) {
        Cursor cursorQuery = context.getContentResolver().query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "folder_id=? and position=?", new String[]{String.valueOf(i), String.valueOf(2)}, null);
        int i3 = -1;
        if (cursorQuery != null) {
            try {
                i3 = cursorQuery.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursorQuery.close();
            }
        }
        return i3 > 0;
    }

    /**
     * Returns the first stored row, with its actions, that matches the item's folder, position,
     * type, package and class. It returns null when queryByColumns gives null or an empty list.
     * saveAll uses this result to choose between update and insert.
     */
    protected static OperateItem findExisting(Context context, OperateItem operateItem) {
        List listQueryByColumns = queryByColumns(context, new String[]{"folder_id", "position", "type", "package_name", "class_name"}, new String[]{String.valueOf(operateItem.getFolderId()), String.valueOf(operateItem.getPosition()), String.valueOf(operateItem.getType()), operateItem.getPkgName(), operateItem.getClassName()});
        return listQueryByColumns != null && !listQueryByColumns.isEmpty() ? (OperateItem) listQueryByColumns.get(0) : null;
    }

    /**
     * Uses the same five-column match as findExisting but only counts rows instead of building
     * items; a null cursor or a read error gives false.
     */
    protected static boolean existsOptMsg(Context context, OperateItem operateItem) {
        int i = 0;
        Cursor cursorQuery = context.getContentResolver().query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "folder_id=? and position=? and type=? and package_name=? and class_name=?", new String[]{String.valueOf(operateItem.getFolderId()), String.valueOf(operateItem.getPosition()), String.valueOf(operateItem.getType()), operateItem.getPkgName(), operateItem.getClassName()}, null);
        if (cursorQuery != null) {
            try {
                try {
                    i = cursorQuery.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                cursorQuery.close();
            }
        }
        return i > 0;
    }

    /**
     * Returns every parsed message for package str with its actions. The list is created before
     * any row is read, so no match gives an empty list: moveToFirst fails and isAfterLast ends the
     * loop at once. Null comes only from a null cursor.
     */
    protected static List queryByPackage(Context context, String str) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursorQuery = contentResolver.query(LauncherProvider.OPT_MSG_CONTENT_URI, null, "package_name=?", new String[]{str}, null);
        ArrayList arrayList = null;
        if (cursorQuery != null) {
            try {
                try {
                    arrayList = new ArrayList();
                    cursorQuery.moveToFirst();
                    while (!cursorQuery.isAfterLast()) {
                        OperateItem operateItem = new OperateItem();
                        if (operateItem.parserFromDbCursor(cursorQuery)) {
                            operateItem.addOptMsgAction(queryActions(contentResolver, operateItem.getId()));
                            arrayList.add(operateItem);
                        }
                        cursorQuery.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                cursorQuery.close();
            }
        }
        return arrayList;
    }

    // Builds a "col1=? and col2=? ..." selection from the given column names.
    protected static List queryByColumns(Context context, String[] strArr, String[] strArr2) {
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder sb = new StringBuilder();
        // strArr2 must hold one value per column, in the same order. For {"folder_id","position"}
        // the loop yields "folder_id=? and position=?". The " and " is added only while i2 is
        // below the length, so none trails the last column.
        if (strArr.length > 0) {
            int length = strArr.length;
            int i = 0;
            for (String str : strArr) {
                sb.append(str).append("=?");
                int i2 = i + 1;
                if (i2 < length) {
                    sb.append(" and ");
                }
                i = i2;
            }
        }
        // Like queryByPackage, this returns an empty list when no rows match and null only for a
        // null cursor; rows that fail to parse are skipped.
        Cursor cursorQuery = contentResolver.query(LauncherProvider.OPT_MSG_CONTENT_URI, null, sb.toString().trim(), strArr2, null);
        ArrayList arrayList = null;
        if (cursorQuery != null) {
            try {
                try {
                    arrayList = new ArrayList();
                    cursorQuery.moveToFirst();
                    while (!cursorQuery.isAfterLast()) {
                        OperateItem operateItem = new OperateItem();
                        if (operateItem.parserFromDbCursor(cursorQuery)) {
                            operateItem.addOptMsgAction(queryActions(contentResolver, operateItem.getId()));
                            arrayList.add(operateItem);
                        }
                        cursorQuery.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                cursorQuery.close();
            }
        }
        return arrayList;
    }

    /**
     * Reads every action row whose msg_id is j. It returns null for a null cursor or no rows, and
     * drops rows rejected by parserFromDbCursor. The folder and id queries test for null or empty
     * before calling addOptMsgAction.
     */
    private static List queryActions(ContentResolver contentResolver, long j) {
        Cursor cursorQuery = contentResolver.query(LauncherProvider.OPT_MSG_ACTION_CONTENT_URI, null, "msg_id=?", new String[]{String.valueOf(j)}, null);
        ArrayList arrayList = null;
        if (cursorQuery != null) {
            try {
                try {
                    if (cursorQuery.getCount() > 0) {
                        arrayList = new ArrayList();
                        cursorQuery.moveToFirst();
                        while (!cursorQuery.isAfterLast()) {
                            OptMsgAction optMsgAction = new OptMsgAction();
                            if (optMsgAction.parserFromDbCursor(cursorQuery)) {
                                arrayList.add(optMsgAction);
                            }
                            cursorQuery.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                cursorQuery.close();
            }
        }
        return arrayList;
    }
}
