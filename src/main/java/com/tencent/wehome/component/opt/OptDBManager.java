/*
 * Stores and reads opt messages and their actions through a content provider at
 * OptMsgProvider.baseUri. Each entity is encoded by OptDataCodec into one
 * KEY_OPT_TRANSMISSION_DATA blob and addressed by a table path built from its class name. The
 * insert paths first assign ids with generateId, using the service id that OptIdGenerator resolves
 * for the message, and write the message row before its action rows. queryMessages reads messages,
 * then fetches their actions in batches and attaches each action to its parent by message id. The
 * update and delete paths build one ContentProviderOperation per message and per action, submit
 * them together in a single applyBatch call, and locate rows by a primary-key column found through
 * TableInfo.
 */
package com.tencent.wehome.component.opt;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.tencent.component.db.table.Column;
import com.tencent.component.db.table.PrimaryKeyColumn;
import com.tencent.component.db.table.TableInfo;
import com.tencent.wehome.component.opt.entity.OptMsgAction;
import com.tencent.wehome.component.opt.entity.OptMsgBase;
import com.tencent.wehome.component.opt.utils.OptDataCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OptDBManager {

    private Context context = null;
    /**
     * Caches the class-to-table-name results so each name string is built once per class.
     */
    private Map tableNames = new HashMap();
    /**
     * Created lazily on the first fallback id in generateId.
     */
    private Random random;

    public OptDBManager(Context context) {
        this.context = context;
    }

    /**
     * Turns a class's fully qualified name into a table path segment by replacing every dot with
     * an underscore, so com.x.Msg becomes com_x_Msg, and memoizes the result per class.
     */
    private String getTableName(Class cls) {

        String tableName = null;

        if (tableNames.containsKey(cls)) {
            tableName = (String) tableNames.get(cls);
        } else {
            tableName = cls.getName().replaceAll("\\.", "_");
            tableNames.put(cls, tableName);
        }

        return tableName;
    }

    /**
     * Registers a service id against a class name through registerUri. Returns true when the
     * provider gives back a row Uri and false when insert yields null.
     */
    public final boolean insertServiceClass(int serviceId, Class _class) {

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentValues.put("service_id", serviceId);
        contentValues.put("class_name", _class.getName());

        Uri resultUri = contentResolver.insert(OptMsgProvider.registerUri, contentValues);

        if (resultUri == null) {
            return false;
        }

        return true;
    }

    /**
     * Returns the decoded messages with their actions attached, or null when the query gives no
     * cursor or no rows. The message cursor is closed before the action lookups start, and the
     * same cursor variable is then reused for each action query.
     */
    public final List queryMessages(Class _class, String selection, String[] selectionArgs,
            String sort) {

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(OptMsgProvider.baseUri, getTableName(_class));

        List resultList = null;
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, sort);
        if (cursor != null && cursor.moveToFirst()) {
            resultList = OptDataCodec.decode(_class, cursor, ArrayList.class);
            cursor.close();
            if (resultList != null) {

                int dataSize = resultList.size();

                // 分批查询msgAction
                int fetchSize = 500;

                // Ceiling division. For 1201 messages, 1201 % 500 = 201, so 1201 / 500 + 1 = 3
                // batches of 500, 500 and 201; exactly 1000 messages give 2. Each action query
                // therefore binds at most 500 arguments.
                int fetchTimes = (dataSize) % fetchSize == 0 ? dataSize / fetchSize : dataSize
                        / fetchSize + 1;

                for (int times = 0; times < fetchTimes; times++) {

                    int size;
                    int offset;
                    List subList;
                    // A single batch reuses the whole list. Otherwise a copy of [offset, end) is
                    // taken, with end clamped to dataSize for the last partial batch.
                    if (fetchTimes == 1) {
                        size = dataSize;
                        subList = resultList;
                    } else {

                        offset = times * fetchSize;

                        int end = offset + fetchSize;
                        if (end > dataSize) {
                            end = dataSize;
                        }
                        size = end - offset;

                        subList = new ArrayList(resultList.subList(offset, end));

                    }

                    // 取Action
                    Map msgIdMap = new HashMap();
                    // Builds "msg_id=? OR msg_id=? ..." with one placeholder per message and a
                    // matching argument list. It also maps each id to its message so actions can
                    // be routed back; if two messages share an id, the later one wins the map
                    // entry.
                    List msgIdList = new ArrayList(size);
                    StringBuilder selectionBuilder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        selectionBuilder.append("msg_id");
                        selectionBuilder.append("=?");
                        if (i < size - 1) {
                            selectionBuilder.append(" OR ");
                        }
                        OptMsgBase base = (OptMsgBase) subList.get(i);
                        // id=?
                        msgIdList.add(String.valueOf(base.getId()));
                        // 寻址
                        msgIdMap.put(base.getId(), base);
                    }
                    uri = Uri.withAppendedPath(OptMsgProvider.baseUri,
                            getTableName(OptMsgAction.class));
                    // Actions come back ordered by pri ascending and are added in that order, so
                    // each message's action list follows pri order.
                    cursor = contentResolver.query(uri, null, selectionBuilder.toString(),
                            (String[]) msgIdList.toArray(new String[msgIdList.size()]), "pri ASC");
                    if (cursor != null && cursor.moveToFirst()) {
                        List actionList = OptDataCodec.decode(OptMsgAction.class, cursor,
                                ArrayList.class);
                        cursor.close();

                        // 把action放进去
                        Iterator iterator = actionList.iterator();
                        while (iterator.hasNext()) {

                            OptMsgAction action = (OptMsgAction) iterator.next();

                            OptMsgBase msgBase = (OptMsgBase) msgIdMap.get(action
                                    .getOptMsgId());
                            // Actions whose message id is not in this batch's map are dropped.
                            if (msgBase != null) {
                                msgBase.addOptMsgAction(action);
                            }

                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }

                }
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return resultList;
    }

    /**
     * Assigns ids, encodes and inserts the message, then inserts each action only if the message
     * insert returned a Uri. With no actions the result is the message Uri; otherwise it is the
     * Uri from the last action insert, which is null if that insert failed. A null result right
     * after the message insert means the message itself was not stored.
     */
    public final Uri insertMessage(OptMsgBase msgBase) {

        // 填充数据，写入数据库
        int serviceId = OptIdGenerator.getInstance().getServiceId(msgBase);
        // The id must be set before encode so that the stored blob carries it.
        msgBase.setId(generateId(serviceId, msgBase.getServiceMsgId()));

        byte[] compressData = OptDataCodec.encode(msgBase);

        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = contentResolver.insert(Uri.withAppendedPath(OptMsgProvider.baseUri,
                getTableName(msgBase.getClass())), contentValues);

        if (uri != null) {
            // 插入msgAction
            List actionList = msgBase.getOptMsgActions();
            if (actionList != null && actionList.size() > 0) {
                Iterator iterator = actionList.iterator();
                while (iterator.hasNext()) {
                    OptMsgAction action = (OptMsgAction) iterator.next();

                    // Actions use the message's service id, so their ids fall in the same service
                    // range.
                    action.setId(generateId(serviceId, action.getServiceActionId()));

                    compressData = OptDataCodec.encode(action);

                    contentValues = new ContentValues();
                    contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);

                    uri = contentResolver.insert(Uri.withAppendedPath(OptMsgProvider.baseUri,
                            getTableName(action.getClass())), contentValues);

                }
            }
        }
        return uri;

    }

    /**
     * Bulk-inserts the messages into the table of the first element's class, then bulk-inserts all
     * their actions in one call. Returns the provider's count for the message insert, or 0 for a
     * null or empty list.
     */
    public final int insertMessages(List msgList) {
        int resultCount = 0;
        if (msgList != null && msgList.size() > 0) {

            // The first message's service id is applied to every message and action in the list,
            // so a list mixing services gets all its ids in that one range.
            int serviceId = OptIdGenerator.getInstance().getServiceId(
                    (OptMsgBase) msgList.get(0));

            // bulkinsert
            int dataSize = msgList.size();
            ContentValues[] cvs = new ContentValues[dataSize];
            byte[] compressData;
            ContentValues contentValues;

            List actionCVs = new ArrayList();

            for (int i = 0; i < dataSize; i++) {

                OptMsgBase msgBase = (OptMsgBase) msgList.get(i);
                msgBase.setId(generateId(serviceId, msgBase.getServiceMsgId()));

                compressData = OptDataCodec.encode(msgBase);

                cvs[i] = new ContentValues();
                cvs[i].put("KEY_OPT_TRANSMISSION_DATA", compressData);

                // 插入msgAction
                List actionList = msgBase.getOptMsgActions();
                if (actionList != null && actionList.size() > 0) {
                    Iterator iterator = actionList.iterator();
                    while (iterator.hasNext()) {
                        OptMsgAction action = (OptMsgAction) iterator.next();

                        action.setId(generateId(serviceId, action.getServiceActionId()));

                        compressData = OptDataCodec.encode(action);

                        contentValues = new ContentValues();
                        contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);
                        actionCVs.add(contentValues);
                    }

                }
            }

            @SuppressWarnings("unused")
            long time = System.currentTimeMillis();

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(OptMsgProvider.baseUri, getTableName(((OptMsgBase) msgList
                    .get(0)).getClass()));
            resultCount = contentResolver.bulkInsert(uri, cvs);

            // Actions are written only when at least one message row was inserted.
            if (resultCount > 0 && actionCVs.size() > 0) {

                time = System.currentTimeMillis();

                ContentValues[] contentValues2 = new ContentValues[actionCVs.size()];
                uri = Uri.withAppendedPath(OptMsgProvider.baseUri,
                        getTableName(OptMsgAction.class));
                contentResolver.bulkInsert(uri, (ContentValues[]) actionCVs
                        .toArray(contentValues2));
            }

        }
        return resultCount;
    }

    /**
     * Replaces the stored blob of one message and of each of its actions in a single batch,
     * matching rows by primary key. Returns 0 when the message class has no primary-key column and
     * 1 otherwise, whatever the batch outcome, because RemoteException and
     * OperationApplicationException are caught with no further action.
     */
    public final int updateMessage(OptMsgBase msgBase) {

        Class<? extends OptMsgBase> senderClazz = msgBase.getClass();
        String senderTable = getTableName(senderClazz);
        Column c = getPrimaryKeyColumn(senderClazz);
        if (c == null) {
            return 0;
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        String selection = c.getColumnName() + "=?";
        String[] selectionArgs = {getPrimaryKeyValue(msgBase, c)};
        byte[] compressData = OptDataCodec.encode(msgBase);
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);

        ContentProviderOperation contentProviderOperation = ContentProviderOperation
                .newUpdate(
                        Uri.withAppendedPath(OptMsgProvider.baseUri,
                                senderTable))
                .withValues(contentValues).withSelection(
                        selection, selectionArgs).build();

        operations.add(contentProviderOperation);

        List actionList = msgBase.getOptMsgActions();

        Class<? extends OptMsgAction> actionClazz = OptMsgAction.class;
        Column c2 = getPrimaryKeyColumn(actionClazz);
        String tableName = getTableName(actionClazz);
        if (actionList != null && actionList.size() > 0) {
            Iterator iterator = actionList.iterator();
            while (iterator.hasNext()) {
                OptMsgAction action = (OptMsgAction) iterator.next();

                // Each action row is located by its own primary-key value, not by its message id.
                selection = c2.getColumnName() + "=?";
                String[] selectionArgs2 = {getPrimaryKeyValue(action, c2)};
                compressData = OptDataCodec.encode(action);
                contentValues = new ContentValues();
                contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);

                contentProviderOperation = ContentProviderOperation
                        .newUpdate(
                                Uri.withAppendedPath(OptMsgProvider.baseUri,
                                        tableName))
                        .withValues(contentValues)
                        .withSelection(selection, selectionArgs2).build();

                operations.add(contentProviderOperation);
            }

        }

        try {
            context.getContentResolver().applyBatch(OptMsgProvider.authority, operations);
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
        return 1;
    }

    /**
     * Works like updateMessage for a whole list, using the first element's class and table for
     * every message. The return value is the list size, not the number of rows changed. It is 0
     * for a null or empty list or when no key column is found.
     */
    public final int updateMessages(List msgBases) {

        int itemCount = 0;

        if (msgBases != null && !msgBases.isEmpty()) {

            itemCount = msgBases.size();

            OptMsgBase opt = (OptMsgBase) msgBases.get(0);
            Class<? extends OptMsgBase> senderClazz = opt.getClass();

            String senderTable = getTableName(senderClazz);
            Column c = getPrimaryKeyColumn(senderClazz);
            if (c == null) {
                return 0;
            }

            Class<? extends OptMsgAction> actionClazz = OptMsgAction.class;
            Column c2 = getPrimaryKeyColumn(actionClazz);
            String tableName = getTableName(actionClazz);

            String selection = c.getColumnName() + "=?";
            String[] selectionArgs = new String[1];
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(
                    msgBases.size());

            byte[] compressData;
            ContentValues contentValues;
            ContentProviderOperation contentProviderOperation;

            Iterator it = msgBases.iterator();
            while (it.hasNext()) {
                opt = (OptMsgBase) it.next();

                compressData = OptDataCodec.encode(opt);
                contentValues = new ContentValues();
                contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);

                selectionArgs[0] = getPrimaryKeyValue(opt, c);

                contentProviderOperation = ContentProviderOperation.newUpdate(
                        Uri.withAppendedPath(OptMsgProvider.baseUri,
                                senderTable))
                        .withValues(contentValues)
                        .withSelection(selection, selectionArgs).build();

                operations.add(contentProviderOperation);

                List actionList = opt.getOptMsgActions();
                // Action updates are skipped when OptMsgAction has no primary-key column.
                if (actionList != null && actionList.size() > 0 && c2 != null) {
                    Iterator iterator = actionList.iterator();
                    while (iterator.hasNext()) {
                        OptMsgAction action = (OptMsgAction) iterator.next();

                        String actionSelection = c2.getColumnName() + "=?";

                        String[] selectionArgs2 = {getPrimaryKeyValue(action, c2)};

                        compressData = OptDataCodec.encode(action);
                        contentValues = new ContentValues();
                        contentValues.put("KEY_OPT_TRANSMISSION_DATA", compressData);

                        contentProviderOperation = ContentProviderOperation
                                .newUpdate(
                                        Uri.withAppendedPath(OptMsgProvider.baseUri,
                                                tableName))
                                .withValues(contentValues)
                                .withSelection(actionSelection, selectionArgs2).build();

                        operations.add(contentProviderOperation);
                    }

                }

            }

            try {
                context.getContentResolver().applyBatch(OptMsgProvider.authority, operations);
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }
        }

        return itemCount;
    }

    /**
     * Deletes each message row and each of its action rows by primary key in one batch. Returns
     * the list size, or 0 for a null or empty list or a class with no key column. Action rows that
     * are not in a message's own action list are left in place.
     */
    public final int deleteMessages(List msgBases) {

        int itemCount = 0;

        if (msgBases != null && !msgBases.isEmpty()) {

            itemCount = msgBases.size();

            OptMsgBase opt = (OptMsgBase) msgBases.get(0);
            Class<? extends OptMsgBase> senderClazz = opt.getClass();

            String senderTable = getTableName(senderClazz);
            Column c = getPrimaryKeyColumn(senderClazz);
            if (c == null) {
                return 0;
            }

            Class<? extends OptMsgAction> actionClazz = OptMsgAction.class;
            Column c2 = getPrimaryKeyColumn(actionClazz);
            String tableName = getTableName(actionClazz);

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(
                    msgBases.size());

            ContentProviderOperation contentProviderOperation;

            String selection = c.getColumnName() + "=?";
            String[] selectionArgs = new String[1];

            Iterator it = msgBases.iterator();
            while (it.hasNext()) {
                opt = (OptMsgBase) it.next();

                selectionArgs[0] = getPrimaryKeyValue(opt, c);

                contentProviderOperation = ContentProviderOperation.newDelete(
                        Uri.withAppendedPath(OptMsgProvider.baseUri,
                                senderTable)).withSelection(selection, selectionArgs).build();

                operations.add(contentProviderOperation);

                List actionList = opt.getOptMsgActions();
                if (actionList != null && actionList.size() > 0 && c2 != null) {
                    Iterator iterator = actionList.iterator();
                    while (iterator.hasNext()) {
                        OptMsgAction action = (OptMsgAction) iterator.next();

                        String actionSelection = c2.getColumnName() + "=?";
                        String[] selectionArgs2 = {getPrimaryKeyValue(action, c2)};

                        contentProviderOperation = ContentProviderOperation.newDelete(
                                Uri.withAppendedPath(OptMsgProvider.baseUri,
                                        tableName))
                                .withSelection(actionSelection, selectionArgs2).build();

                        operations.add(contentProviderOperation);
                    }

                }

            }

            try {
                context.getContentResolver().applyBatch(OptMsgProvider.authority, operations);
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }
        }
        return itemCount;
    }

    /**
     * Uses the table's declared primary key when there is one. Otherwise it scans the column map
     * and returns the first column flagged isPrimaryKey in the map's iteration order, or null when
     * no column is flagged.
     */
    private static Column getPrimaryKeyColumn(Class clazz) {
        TableInfo table = TableInfo.get(clazz);
        PrimaryKeyColumn pks = table.getPrimaryKey();
        if (pks == null) {
            // 没有显式主键时，取第一个标记为主键的列
            Map columns = table.getColumns();
            Column pkcolumn = null;
            boolean find = false;
            Iterator<String> iterator = columns.keySet().iterator();
            while (iterator.hasNext()) {
                Column take = (Column) columns.get(iterator.next());

                if (take.isPrimaryKey()) {
                    pkcolumn = take;
                    find = true;
                }

                if (find) {
                    break;
                }

            }
            return pkcolumn;
        }

        return pks;
    }

    /**
     * Turns the key column's value into the selection argument. An INTEGER value is read as a Long
     * and passed through String.valueOf, and a TEXT value is cast to String; any other column type
     * leaves the initial value unchanged.
     */
    private static String getPrimaryKeyValue(Object table, Column c) {
        String id = "";

        switch (c.getColumnType()) {
            case INTEGER:
                id = String.valueOf(((Long) c.getColumnValue(table)));
                break;
            case TEXT:
                id = (String) c.getColumnValue(table);
                break;
        }

        return id;
    }

    /**
     * When both ids are positive, combines them as serviceId * 100000000 + serviceDataId; for
     * example, service 3 and data id 42 give 300000042. Ids stay distinct within a service only
     * while serviceDataId stays below 100000000.
     */
    private long generateId(long serviceId, long serviceDataId) {

        if (serviceId > 0 && serviceDataId > 0) {
            return serviceId * 100000000L + serviceDataId;
        }

        // 以固定时间点为基准，用时间加随机数生成id
        if (random == null) {
            random = new Random();
        }

        // Fallback id: milliseconds elapsed since a fixed reference time, multiplied by 1000, plus
        // a random value from 0 to 999. Two calls in the same millisecond collide only if their
        // random parts match.
        return (System.currentTimeMillis() - 1443596114828L) * 1000 + random.nextInt(1000);

    }

}
