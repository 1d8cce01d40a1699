/*
 * Holds a folder that the server recommends for the user's Dock: its tags, folder id, icon URL and
 * title. It is filled either from a CateFolderPos message or from a database row through
 * parserFromDbCursor, and written back through toContentValues. The tag list is stored as one
 * ";"-joined string, so joinTags and splitTags must stay inverses of each other.
 */
package com.tencent.qlauncher.operate.model;

import TRom.CateFolderPos;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 服务器方运营推荐到用户Dock的文件夹
 */
public final class FolderData {

    /**
     * Row key, set only when read from the database; toContentValues never writes it.
     */
    private long id;
    private List tags;  //分类
    private int folderId;
    private List items;

    private String iconUrl;
    private String dockTitle;

    public FolderData() {
    }

    /**
     * The tag list is taken by reference, so when vTags is non-null the category insert below also
     * changes the caller's message list.
     */
    public FolderData(CateFolderPos item) {
        this.tags = item.vTags;
        if (tags == null) {
            tags = new ArrayList();
        }
        // 主分类不在列表中时插到首位
        if (!tags.contains(item.sCategoryName)) {
            tags.add(0, item.sCategoryName);
        }
        this.folderId = item.iFolderId;
        this.iconUrl = item.sFolderDockIcon;
        this.dockTitle = item.sFolderDockTitle;
    }

    public final long getId() {
        return id;
    }

    public final List getTags() {
        return tags;
    }

    public final void setTags(List tags) {
        this.tags = tags;
    }

    public final int getFolderId() {
        return folderId;
    }

    public final void setFolderId(int panelId) {
        this.folderId = panelId;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getDockTitle() {
        return dockTitle;
    }

    public final void setDockTitle(String dockTitle) {
        this.dockTitle = dockTitle;
    }

    public final ContentValues toContentValues(boolean build) {
        final ContentValues values = new ContentValues();

        values.put("tags", joinTags(tags));
        values.put("folder_id", folderId);
        values.put("opt_icon_url", iconUrl);
        values.put("opt_title", dockTitle);

        return values;
    }

    public final boolean parserFromDbCursor(Cursor c) {
        boolean success = false;
        if (c != null) {
            id = c.getLong(c.getColumnIndex("_id"));

            tags = splitTags(c.getString(c.getColumnIndex("tags")));
            folderId = c.getInt(c.getColumnIndex("folder_id"));
            iconUrl = c.getString(c.getColumnIndex("opt_icon_url"));
            dockTitle = c.getString(c.getColumnIndex("opt_title"));

            success = true;
        }
        return success;
    }

    /**
     * A null or empty list gives null, not "", so the column stores null. Example:
     * ["game","puzzle"] becomes "game;puzzle".
     */
    public static String joinTags(List tags) {
        String ret = null;
        if (tags != null && !tags.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            final int size = tags.size();
            String tag;
            for (int i = 0; i < size; i++) {
                tag = (String) tags.get(i);
                sb.append(tag);
                if (i < size - 1) {
                    sb.append(";");
                }
            }
            // trim works only on the whole string, so spaces around inner separators stay in the
            // stored value.
            ret = sb.toString().trim();
        }
        return ret;
    }

    /**
     * split drops trailing empty pieces, so "a;b;" gives [a, b]. Arrays.asList returns a
     * fixed-size list, so calling add or remove on the result throws
     * UnsupportedOperationException.
     */
    public static List splitTags(String dbContent) {
        List tags = null;
        if (!TextUtils.isEmpty(dbContent)) {
            String[] strs = dbContent.split(";");
            tags = Arrays.asList(strs);
        }
        return tags;
    }
}
