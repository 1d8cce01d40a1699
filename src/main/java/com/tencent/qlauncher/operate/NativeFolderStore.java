/*
 * Keeps one row per folder id in the launcher content provider, with the folder's item ids stored
 * as a comma-separated string in native_folder_ids. addItemToFolder and removeItemFromFolder each
 * read the current list with queryFolderItemIds, change it in memory and write it back. They
 * insert a row for a folder that has none and delete the row once its list is empty. syncFolderIds
 * merges all items returned by LauncherDataStore into the stored lists in one pass, grouping them
 * by the folder id parsed from innerTitle. joinIds writes the stored format, and both query
 * methods split it back into ids.
 */
package com.tencent.qlauncher.operate;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

public final class NativeFolderStore {
    /**
     * Items with a null or empty title are ignored. With no stored ids the folder gets a fresh row
     * holding only this id. An id already in the list leaves the row untouched, so repeated adds
     * create no duplicates.
     */
    protected static void addItemToFolder(Context context, int folderId, ItemModelList item) {
        if (item != null && !TextUtils.isEmpty(item.title)) {
            List<Long> itemIds = queryFolderItemIds(context, folderId);
            ContentResolver resolver = context.getContentResolver();
            if (itemIds == null) {
                List<Long> insertIds = new ArrayList<Long>();
                insertIds.add(item.id);
                insertFolderIds(resolver, folderId, insertIds);
            } else if (!itemIds.contains(item.id)) {
                itemIds.add(item.id);
                updateFolderIds(resolver, folderId, itemIds);
            }
        }
    }

    protected static void removeItemFromFolder(Context context, int folderId, ItemModelList item) {
        if (item != null && !TextUtils.isEmpty(item.title)) {
            List<Long> itemIds = queryFolderItemIds(context, folderId);
            ContentResolver resolver = context.getContentResolver();
            // Nothing stored means nothing to remove, so this branch does nothing.
            if (itemIds == null || itemIds.isEmpty()) {
            } else if (itemIds.contains(item.id)) {
                itemIds.remove(item.id);
                // Removing the last id deletes the whole row rather than storing an empty string,
                // so an absent row keeps meaning an empty folder.
                if (itemIds.isEmpty()) {
                    deleteFolderIds(resolver, folderId);
                } else {
                    updateFolderIds(resolver, folderId, itemIds);
                }
            }
        }
    }

    /**
     * Maps each folder id to its parsed id list for rows with a non-empty id string. Returns null
     * when the query yields no cursor or no rows.
     */
    protected static SparseArray<List<Long>> queryAllFolderIds(Context context) {
        SparseArray<List<Long>> folderItemIds = null;
        Cursor c = context.getContentResolver().query(LauncherProvider.NATIVE_FOLDER_URI, null, null, null, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    folderItemIds = new SparseArray<List<Long>>();
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        List<Long> itemIds = null;
                        String folderIds = c.getString(c.getColumnIndex("native_folder_ids"));
                        int folderId = c.getInt(c.getColumnIndex("folder_id"));
                        // Rows whose id string is empty are left out of the array rather than
                        // mapped to an empty list.
                        if (!TextUtils.isEmpty(folderIds)) {
                            String[] ids = folderIds.split(",");
                            itemIds = new ArrayList<Long>();
                            for (String id : ids) {
                                itemIds.add(Long.parseLong(id));
                            }
                            folderItemIds.put(folderId, itemIds);
                        }
                        c.moveToNext();
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }
        return folderItemIds;
    }

    /**
     * True when at least one row was removed.
     */
    public static boolean deleteAllFolderIds(Context context) {
        return context.getContentResolver().delete(LauncherProvider.NATIVE_FOLDER_URI, null, null) > 0;
    }

    /**
     * Builds the merged lists in memory, then writes only folders that changed. nInsertFolders
     * holds ids with no stored row, and nUpdateFolders holds ids whose stored list gained an item.
     * Example: stored {5: [1,2]} with items (innerTitle "5", id 3) and (innerTitle "", id 4)
     * updates folder 5 to "1,2,3" and inserts folder 3, the parse default, as "4". Always returns
     * true.
     */
    protected static boolean syncFolderIds(Context context) {
        List<ItemModelList> items = new LauncherDataStore().loadNativeFolderItems();
        if (!(items == null || items.isEmpty())) {
            SparseArray<List<Long>> folderItemIds = queryAllFolderIds(context);
            if (folderItemIds == null) {
                folderItemIds = new SparseArray<List<Long>>();
            }
            List<Integer> nInsertFolders = new ArrayList<Integer>();
            List<Integer> nUpdateFolders = new ArrayList<Integer>();
            for (ItemModelList item : items) {
                List<Long> itemIds;
                int folderId = OperateDataManager.parseIntOrDefault(item.innerTitle);
                List<Long> ids = folderItemIds.get(folderId);
                if (ids == null) {
                    itemIds = new ArrayList<Long>();
                    // A folder queued for insert is kept out of the update list by the check
                    // below, so each folder gets at most one write.
                    if (!nInsertFolders.contains(Integer.valueOf(folderId))) {
                        nInsertFolders.add(Integer.valueOf(folderId));
                    }
                } else {
                    itemIds = ids;
                }
                if (!itemIds.contains(Long.valueOf(item.id))) {
                    itemIds.add(item.id);
                    if (!(nInsertFolders.contains(Integer.valueOf(folderId)) || nUpdateFolders.contains(Integer.valueOf(folderId)))) {
                        nUpdateFolders.add(Integer.valueOf(folderId));
                    }
                }
                // Putting the list back makes a new folder's list visible to later items in the
                // same loop, so they append to it instead of starting another.
                folderItemIds.put(folderId, itemIds);
            }
            if (folderItemIds.size() != 0) {
                ContentResolver cr = context.getContentResolver();
                int count = folderItemIds.size();
                for (int i = 0; i < count; i++) {
                    int folderId2 = folderItemIds.keyAt(i);
                    // Folders read from the table that gained no item are in neither list and are
                    // not rewritten.
                    if (nInsertFolders.contains(Integer.valueOf(folderId2))) {
                        insertFolderIds(cr, folderId2, folderItemIds.get(folderId2));
                    } else if (nUpdateFolders.contains(Integer.valueOf(folderId2))) {
                        updateFolderIds(cr, folderId2, folderItemIds.get(folderId2));
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reads the first row for the folder and splits its id string. Returns null when there is no
     * cursor, no row or an empty string; otherwise a new ArrayList that callers change and write
     * back.
     */
    protected static List<Long> queryFolderItemIds(Context context, int folderId) {
        String folderIds = null;
        Cursor c = context.getContentResolver().query(LauncherProvider.NATIVE_FOLDER_URI, null, "folder_id=?", new String[]{String.valueOf(folderId)}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    folderIds = c.getString(c.getColumnIndex("native_folder_ids"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }
        List<Long> itemIds = null;
        if (!TextUtils.isEmpty(folderIds)) {
            String[] ids = folderIds.split(",");
            itemIds = new ArrayList<Long>();
            for (String id : ids) {
                itemIds.add(Long.parseLong(id));
            }
        }
        return itemIds;
    }

    /**
     * A null or empty list deletes the row instead, matching the rule that empty folders have no
     * row.
     */
    private static void updateFolderIds(ContentResolver cr, int folderId, List<Long> itemIds) {
        if (itemIds == null || itemIds.isEmpty()) {
            deleteFolderIds(cr, folderId);
            return;
        }
        String newIds = joinIds(itemIds);
        ContentValues values = new ContentValues();
        values.put("folder_id", Integer.valueOf(folderId));
        values.put("native_folder_ids", newIds);
        cr.update(LauncherProvider.NATIVE_FOLDER_URI, values, "folder_id=?", new String[]{String.valueOf(folderId)});
    }

    /**
     * Both callers in this class pass a list holding at least one id.
     */
    private static void insertFolderIds(ContentResolver cr, int folderId, List<Long> itemIds) {
        String newIds = joinIds(itemIds);
        ContentValues values = new ContentValues();
        values.put("folder_id", Integer.valueOf(folderId));
        values.put("native_folder_ids", newIds);
        cr.insert(LauncherProvider.NATIVE_FOLDER_URI, values);
    }

    /**
     * Joins ids with commas and no spaces, e.g. [5, 12, 7] becomes "5,12,7", the form both query
     * methods split again. Null or empty gives "".
     */
    private static String joinIds(List<Long> itemIds) {
        String newIds;
        if (itemIds == null || itemIds.isEmpty()) {
            newIds = "";
        } else {
            StringBuilder sb = new StringBuilder();
            int length = itemIds.size();
            for (int i = 0; i < length; i++) {
                sb.append(String.valueOf(itemIds.get(i)));
                if (i != length - 1) {
                    sb.append(",");
                }
            }
            newIds = sb.toString().trim();
        }
        return newIds;
    }

    /**
     * True when at least one row matched the folder id.
     */
    private static boolean deleteFolderIds(ContentResolver cr, int folderId) {
        return cr.delete(LauncherProvider.NATIVE_FOLDER_URI, "folder_id=?", new String[]{String.valueOf(folderId)}) > 0;
    }
}
