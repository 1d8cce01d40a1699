/*
 * Maps launcher items to and from rows of the provider's favorites table through a ContentResolver
 * taken from the application when the store is built. valuesOf turns an item into a row, adding
 * its kind column and, for custom icons, PNG bytes. fromCursor rebuilds the matching item type
 * from a row, with defaults for columns that are absent or null. Every read goes through query,
 * which sorts by container, screen, row then column, so first returns the top-left match. Writes
 * go straight to the provider, item by item, with nothing cached.
 */
package com.tencent.qlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.AppWidgetItemInfo;
import com.tencent.qlauncher.model.BuiltinWidgetInfo;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the launcher items in LauncherProvider's favorites table. Each row carries a
 * kind: "app" rows load as AppItem, "folder" rows as FolderInfo, "appwidget" rows as
 * AppWidgetItemInfo and "widget" rows (the launcher's own widgets) as BuiltinWidgetInfo. Containers:
 * -100 is the desktop, -101 the hotseat, a positive value the id of a folder.
 */
public class LauncherDataStore {
    /**
     * restoreItems treats container>0 as a folder id, so these two fixed containers must stay
     * negative.
     */
    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_HOTSEAT = -101L;
    /** innerTitle of the WeChat group folder. */
    public static final String WECHAT_GROUP = "wechat_group";

    private final ContentResolver resolver;

    /**
     * LauncherApp.getInstance() must already be set up before any store is built, including the
     * one FolderDao creates in its field initialiser.
     */
    public LauncherDataStore() {
        this.resolver = LauncherApp.getInstance().getContentResolver();
    }

    // ---- rows ----

    private static String kindOf(ItemInfo item) {
        // The first matching type wins. Anything that matches none of the three, such as a plain
        // shortcut, is stored as app.
        if (item instanceof ItemModelList) {
            return "folder";
        }
        if (item instanceof AppItemInfo) {
            return "appwidget";
        }
        if (item instanceof ShortcutWidgetInfo) {
            return "widget";
        }
        return "app";
    }

    private static ContentValues valuesOf(ItemInfo item) {
        ContentValues values = new ContentValues();
        // The kind is put after the item's own columns, so ContentValues.put replaces any kind the
        // item wrote.
        item.toContentValues(values);
        values.put("kind", kindOf(item));
        if (item instanceof AppItem) {
            Bitmap icon = ((AppItem) item).iconBitmap;
            // Only custom icons are stored. A recycled bitmap cannot be compressed, so it is
            // skipped and the row gets no icon value.
            if (icon != null && !icon.isRecycled() && ((AppItem) item).customIcon) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality argument, so 100 has no effect on the
                // bytes.
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                values.put("icon", out.toByteArray());
            }
        }
        return values;
    }

    private static String str(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // getColumnIndex gives -1 for a column the cursor lacks, so a missing column and SQL NULL
        // both read as null instead of throwing.
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static int num(Cursor c, String col, int def) {
        int i = c.getColumnIndex(col);
        // This follows the same rule as str, with a default chosen by the caller; for example, a
        // missing spanX reads as 1.
        return i < 0 || c.isNull(i) ? def : c.getInt(i);
    }

    private static long lng(Cursor c, String col, long def) {
        int i = c.getColumnIndex(col);
        return i < 0 || c.isNull(i) ? def : c.getLong(i);
    }

    private static ItemInfo fromCursor(Cursor c) {
        // A null or unknown kind falls through to the app branch, so rows without a kind load as
        // AppItem.
        String kind = str(c, "kind");
        ItemInfo item;
        if ("folder".equals(kind)) {
            item = new FolderInfo();
        } else if ("appwidget".equals(kind)) {
            // The provider info is an empty placeholder. Only the id, package and class come from
            // the row, and appWidgetId -1 marks a row without one.
            AppWidgetItemInfo w = new AppWidgetItemInfo(new AppWidgetProviderInfo(), null, null);
            w.appWidgetId = num(c, "appWidgetId", -1);
            w.packageName = str(c, "packageName");
            w.className = str(c, "className");
            item = w;
        } else if ("widget".equals(kind)) {
            BuiltinWidgetInfo w = new BuiltinWidgetInfo();
            w.packageName = str(c, "packageName");
            w.className = str(c, "className");
            w.uri = str(c, "uri");
            item = w;
        } else {
            AppItem s = new AppItem();
            s.packageName = str(c, "packageName");
            s.className = str(c, "className");
            s.uri = str(c, "uri");
            s.intentUri = str(c, "intent");
            s.webAppId = str(c, "webappId");
            s.hidden = num(c, "hidden", 0) != 0;
            s.locked = num(c, "locked", 0) != 0;
            // A missing or NULL operateId gives -1, so isOpt is false. Any stored value of 0 or
            // more sets isOpt.
            s.operateId = lng(c, "operateId", -1);
            s.isOpt = s.operateId >= 0;
            item = s;
        }
        item.id = lng(c, "_id", -1);
        item.title = str(c, "title");
        item.innerTitle = str(c, "innerTitle");
        // Passing the field's current value as the default keeps whatever the new object's
        // constructor set when the column is missing; priority below works the same way.
        item.itemType = num(c, "itemType", item.itemType);
        // Missing placement columns give -1, which leaves the item unplaced rather than putting it
        // in cell 0,0.
        item.container = lng(c, "container", -1);
        item.screen = num(c, "screen", -1);
        item.cellX = num(c, "cellX", -1);
        item.cellY = num(c, "cellY", -1);
        item.spanX = num(c, "spanX", 1);
        item.spanY = num(c, "spanY", 1);
        item.isDefault = num(c, "isDefault", 0) != 0;
        item.unableRemove = num(c, "unableRemove", 0) != 0;
        item.tags = str(c, "tags");
        item.excludeClassification = num(c, "excludeClassification", 0) != 0;
        item.priority = num(c, "priority", item.priority);
        // Only itemType 0 rows with a package get their ApplicationInfo. getApplicationInfo throws
        // NameNotFoundException for an uninstalled package, and the item is then returned without
        // it.
        if (item instanceof AppItem && item.itemType == 0 && ((AppItem) item).packageName != null) {
            try {
                ((AppItem) item).setApplicationInfo(LauncherApp.getInstance().getPackageManager().getApplicationInfo(((AppItem) item).packageName, 0));
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // an app that is gone: the loader's package checks handle it
            }
        }
        return item;
    }

    private List query(String selection, String... args) {
        List out = new ArrayList();
        Cursor c = null;
        try {
            // A null projection reads every column so fromCursor can fill each field. Args become
            // null when none are given, because such selections have no placeholders. The sort
            // groups rows by place and reads each page row by row, left to right.
            c = this.resolver.query(LauncherProvider.CONTENT_URI, null, selection, args.length == 0 ? null : args, "container, screen, cellY, cellX");
            if (c != null) {
                while (c.moveToNext()) {
                    out.add(fromCursor(c));
                }
            }
        } finally {
            // The cursor is closed even if fromCursor throws. A null cursor simply yields an empty
            // list.
            if (c != null) {
                c.close();
            }
        }
        return out;
    }

    private Object first(String selection, String... args) {
        // The whole query is run and only the first row is kept. For example, two apps of one
        // package on desktop screens 2 and 0 return the screen-0 one.
        List list = query(selection, args);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String arg(long v) {
        // Selection arguments are bound as strings, so numeric ids are passed through this.
        return String.valueOf(v);
    }

    // ---- writes ----

    /** Inserts the item and gives it the new row id. */
    public final void insert(ItemInfo item) {
        Uri uri = this.resolver.insert(LauncherProvider.CONTENT_URI, valuesOf(item));
        if (uri != null) {
            // parseId reads the trailing id segment of the returned uri. A null uri leaves the id
            // unchanged, so update still treats a 0 or negative id as unsaved next time.
            item.id = ContentUris.parseId(uri);
        }
    }

    public final void insertAll(List items) {
        for (Object o : items) {
            insert((ItemInfo) o);
        }
    }

    /** Items without a row are inserted. */
    public final void update(ItemInfo item) {
        // An id of 0 or below means the row was never stored; fromCursor gives -1 when _id was
        // missing.
        if (item.id <= 0) {
            insert(item);
            return;
        }
        // This rewrites all of the item's columns. If the row has since been deleted, nothing is
        // written and the item is not inserted again.
        this.resolver.update(LauncherProvider.CONTENT_URI, valuesOf(item), "_id=?", new String[]{arg(item.id)});
    }

    public final void updateAll(List items) {
        for (Object o : items) {
            update((ItemInfo) o);
        }
    }

    /** Writes each folder, then its items, which take the folder's id as their container. */
    public final void updateFolders(List folders) {
        for (Object o : folders) {
            ItemInfo folder = (ItemInfo) o;
            // The folder must be written first: a new folder only gets its id from insert, and its
            // children's container is set from that id.
            update(folder);
            if (folder instanceof ItemModelList) {
                // Children are re-parented wherever they were stored, so adding an item to a
                // folder's list and calling this moves its row into the folder.
                for (Object child : ((ItemModelList) folder).items) {
                    ((ItemInfo) child).container = folder.id;
                    update((ItemInfo) child);
                }
            }
        }
    }

    /** Writes only container, screen and cell. */
    public final void updateItemLocations(List items) {
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            // Spans, title and icon are left untouched. An item with id 0 or below matches no row
            // and, unlike update, is not inserted.
            ContentValues values = new ContentValues();
            values.put("container", item.container);
            values.put("screen", item.screen);
            values.put("cellX", item.cellX);
            values.put("cellY", item.cellY);
            this.resolver.update(LauncherProvider.CONTENT_URI, values, "_id=?", new String[]{arg(item.id)});
        }
    }

    /** Writes only the spans. */
    public final void updateSize(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        this.resolver.update(LauncherProvider.CONTENT_URI, values, "_id=?", new String[]{arg(item.id)});
    }

    /** Deleting a folder deletes its children too. */
    public final void deleteItem(ItemInfo item) {
        if (item == null) {
            return;
        }
        // The item's own row goes first. For a folder, its children are then removed by container;
        // for example, folder 12 removes every row with container 12, whatever its kind.
        this.resolver.delete(LauncherProvider.CONTENT_URI, "_id=?", new String[]{arg(item.id)});
        // The id>0 test keeps an unsaved folder from deleting rows by a container value that is
        // not a folder id.
        if (item instanceof ItemModelList && item.id > 0) {
            this.resolver.delete(LauncherProvider.CONTENT_URI, "container=?", new String[]{arg(item.id)});
        }
    }

    public final void deleteItems(List items) {
        for (Object o : items) {
            deleteItem((ItemInfo) o);
        }
    }

    /** Removes every item. */
    public final void clear() {
        // A null selection deletes every favorites row. The all-apps list at ALL_APPS_URI is
        // untouched.
        this.resolver.delete(LauncherProvider.CONTENT_URI, null, null);
    }

    /**
     * Moves items whose folder no longer exists back to the desktop, unplaced, so the loader finds
     * them a cell.
     */
    public final void restoreItems() {
        // A row counts as orphaned when its positive container matches no folder row; for example,
        // container 7 after folder 7 was removed. Desktop and hotseat rows are excluded by
        // container>0.
        List orphans = query("container>0 AND container NOT IN (SELECT _id FROM favorites WHERE kind='folder')");
        for (Object o : orphans) {
            ItemInfo item = (ItemInfo) o;
            // setPosition only changes the in-memory item. The call below writes container, screen
            // and cells for every orphan at once.
            item.setPosition(CONTAINER_DESKTOP, 0, -1, -1);
        }
        updateItemLocations(orphans);
    }

    /** Drops stored applications that have lost their component, before classifying. */
    public final void prepareClassify() {
        // Only plain application rows (itemType 0) are removed; app rows of other item types
        // without a class are kept.
        this.resolver.delete(LauncherProvider.CONTENT_URI, "kind='app' AND itemType=0 AND (packageName IS NULL OR className IS NULL)", null);
    }

    // ---- screens ----

    /**
     * The page that placing starts from: the last desktop page that holds items (0 when none
     * does). Items are placed after its last taken cell, and past it on the next page, which holds
     * nothing: so a new item takes no cell of another and leaves no empty page before it.
     */
    public final int getFirstPage() {
        // Starting at 0 gives 0 for an empty desktop and ignores negative screens. For example,
        // desktop items on screens 0, 2 and 1 give 2.
        int last = 0;
        for (Object o : query("container=?", arg(CONTAINER_DESKTOP))) {
            last = Math.max(last, ((ItemInfo) o).screen);
        }
        return last;
    }

    /** The screen that new items of a classification go to: the one placing starts from. */
    public final int allocateScreenId() {
        // New classification screens therefore share the last occupied desktop page rather than
        // opening a fresh one.
        return getFirstPage();
    }

    /** The desktop items on the screen. */
    public final List getScreens(int screen) {
        return getItemsOnScreen(screen);
    }

    public final List getItemsOnScreen(int screen) {
        // This returns rows of every kind on that desktop page, in row then column order.
        return query("container=? AND screen=?", arg(CONTAINER_DESKTOP), String.valueOf(screen));
    }

    /** Items of the container whose cells cover the row. */
    public final List queryCell(long container, int screen, int row) {
        // An item covers row r when cellY <= r < cellY+spanY. For example, cellY 1 with spanY 2
        // covers rows 1 and 2 but not 3. An unplaced item (cellY -1, spanY 1) covers no row from 0
        // up.
        return query("container=? AND screen=? AND cellY<=? AND cellY+spanY>?", arg(container), String.valueOf(screen), String.valueOf(row), String.valueOf(row));
    }

    /** Items of the container whose cells cover the column. */
    public final List queryColumn(long container, int screen, int column) {
        // This is the same coverage test as queryCell, applied to cellX and spanX: cellX 2 with
        // spanX 2 covers columns 2 and 3.
        return query("container=? AND screen=? AND cellX<=? AND cellX+spanX>?", arg(container), String.valueOf(screen), String.valueOf(column), String.valueOf(column));
    }

    // ---- queries ----

    /** Every stored app and shortcut. */
    public final List getAllItems() {
        // Every app row is returned, wherever it is placed, including folder children and hidden
        // apps.
        return query("kind='app'");
    }

    /** The apps in the private folder. */
    public final List getItems() {
        // itemType 8 marks the private folder, as in getPrivateFolder and getFolders. Only direct
        // children of such a folder are returned.
        return query("kind='app' AND container IN (SELECT _id FROM favorites WHERE kind='folder' AND itemType=8)");
    }

    public final ItemInfo findItem(long id) {
        return (ItemInfo) first("_id=?", arg(id));
    }

    /**
     * The stored app of the package and class; the push key is not stored, so it doesn't narrow,
     * and a pushed shortcut (no class) is not found.
     */
    public final AppItem findItem(String packageName, String pushKey, String className) {
        // A null package or class returns null without a query.
        return packageName == null || className == null ? null : findShortcut(packageName, className);
    }

    /** The tags of the stored app with that package and title, or null. */
    public final String findTitle(String packageName, String title) {
        // With several matches, the first by position is used. Its tags may also be null, so a
        // null result does not prove there was no match.
        AppItem item = (AppItem) first("kind='app' AND packageName=? AND title=?", packageName, title);
        return item == null ? null : item.tags;
    }

    public final List getAppItems() {
        return query("kind='app'");
    }

    public final List getUriItems() {
        // The empty-string test also excludes rows whose uri was stored as empty text.
        return query("kind='app' AND uri IS NOT NULL AND uri<>''");
    }

    public final List getInternalApps() {
        return query("kind='app' AND uri LIKE 'qlauncher://launcher_app_%'");
    }

    public final List getScreenShortcuts() {
        // This is the complement of getInternalApps outside the hotseat, so desktop apps and
        // folder children are both included.
        return query("kind='app' AND container<>? AND (uri IS NULL OR uri NOT LIKE 'qlauncher://launcher_app_%')", arg(CONTAINER_HOTSEAT));
    }

    public final List getHotseatItems() {
        return query("kind='app' AND container=?", arg(CONTAINER_HOTSEAT));
    }

    public final List getDesktopItems() {
        // Rows of every kind on the desktop are returned: apps, folders and widgets.
        return query("container=?", arg(CONTAINER_DESKTOP));
    }

    public final List getItemsInContainer(long container) {
        // Only app rows are returned, so folders or widgets stored with this container are left
        // out.
        return query("kind='app' AND container=?", arg(container));
    }






    /** Apps tagged with the folder id. */
    public final List queryItemsByFolder(String folderId) {
        // The tags column must equal the id exactly; this is not a partial match.
        return query("kind='app' AND tags=?", folderId);
    }

    public final ArrayList<String> getHiddenApps() {
        ArrayList<String> out = new ArrayList<String>();
        for (Object o : query("kind='app' AND hidden=1")) {
            // Names repeat when a package has several hidden entries, and they can be null.
            out.add(((AppItem) o).packageName);
        }
        return out;
    }

    public final AppItem findByUri(String uri) {
        return (AppItem) first("kind='app' AND uri=?", uri);
    }

    public final AppItem findByPackage(String packageName) {
        return (AppItem) first("kind='app' AND packageName=?", packageName);
    }

    public final List findShortcutsByPackage(String packageName) {
        return query("kind='app' AND packageName=?", packageName);
    }

    public final AppItem findShortcut(String packageName, String className) {
        return (AppItem) first("kind='app' AND packageName=? AND className=?", packageName, className);
    }

    public final AppItem queryAppByComponent(String packageName, String className) {
        return findShortcut(packageName, className);
    }

    public final AppItem findByLabelAndIntent(String title, String intentUri) {
        return (AppItem) first("kind='app' AND title=? AND intent=?", title, intentUri);
    }

    public final AppItem findByLabelAndPackage(String title, String packageName) {
        return (AppItem) first("kind='app' AND title=? AND packageName=?", title, packageName);
    }

    public final AppItem findAppItem(String webAppId) {
        return (AppItem) first("kind='app' AND webappId=?", webAppId);
    }

    public final AppItem getAppItem(String intentUri) {
        return (AppItem) first("kind='app' AND intent=?", intentUri);
    }

    public final String getAppTitle(String packageName, String className) {
        AppItem item = findShortcut(packageName, className);
        return item == null || item.title == null ? null : item.title.toString();
    }

    /** The stored icon of the item with that intent, or null. */
    public final byte[] getIconBytes(String intentUri) {
        Cursor c = null;
        try {
            // Only the icon column is fetched, so fromCursor is skipped. With several rows of one
            // intent, the first cursor row is used, in no set order.
            c = this.resolver.query(LauncherProvider.CONTENT_URI, new String[]{"icon"}, "intent=?", new String[]{intentUri}, null);
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getBlob(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    public final List getFolders() {
        // The private folder (itemType 8) and the group folder are left out. IS NULL is needed
        // because <> against a NULL innerTitle is never true in SQL.
        return query("kind='folder' AND itemType<>8 AND (innerTitle IS NULL OR innerTitle<>?)", WECHAT_GROUP);
    }

    public final List queryFolders() {
        return getFolders();
    }

    public final List loadNativeFolderItems() {
        return getFolders();
    }

    public final List getFoldersByInnerTitle(String innerTitle) {
        return query("kind='folder' AND innerTitle=?", innerTitle);
    }

    public final FolderInfo getPrivateFolder() {
        // If more than one folder matches, the first in position order is returned.
        return (FolderInfo) first("kind='folder' AND itemType=8");
    }

    public final FolderInfo getWechatGroupFolder() {
        return (FolderInfo) first("kind='folder' AND innerTitle=?", WECHAT_GROUP);
    }

    public final FolderInfo getSpecialFolder() {
        return getWechatGroupFolder();
    }

    public final List getAppWidgets() {
        return query("kind='appwidget'");
    }

    public final List getAppWidgetInfos() {
        return getAppWidgets();
    }

    public final List getAppInfos() {
        return getAppWidgets();
    }

    public final List getBuiltinWidgets() {
        return query("kind='widget'");
    }

    public final List getWidgetInfos() {
        return getBuiltinWidgets();
    }

    public final BuiltinWidgetInfo findWidgetByUri(String uri) {
        return (BuiltinWidgetInfo) first("kind='widget' AND uri=?", uri);
    }

    // ---- all apps ----

    /** Replaces the stored list of launcher activities. */
    public final void saveAllApps(List apps) {
        // The old list is deleted before the bulk insert, so an empty apps list leaves the table
        // empty.
        this.resolver.delete(LauncherProvider.ALL_APPS_URI, null, null);
        ContentValues[] rows = new ContentValues[apps.size()];
        for (int i = 0; i < rows.length; i++) {
            AppItem app = (AppItem) apps.get(i);
            rows[i] = new ContentValues();
            // The title is a CharSequence and is stored as plain text, so any styling is lost.
            rows[i].put("title", app.title == null ? null : app.title.toString());
            rows[i].put("packageName", app.packageName);
            rows[i].put("className", app.className);
        }
        this.resolver.bulkInsert(LauncherProvider.ALL_APPS_URI, rows);
    }
}
