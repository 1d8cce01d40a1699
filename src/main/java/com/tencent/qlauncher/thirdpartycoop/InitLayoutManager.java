/*
 * Builds the launcher's first layout from the asset customized/launcher_layout.xml. loadLayout
 * maps every launcher activity by package and class, then streams the XML with a pull parser.
 * Desktop and dockbar tags pick the active grid, screen tags set its screen index, and item tags
 * become apps, folders, app widgets, launcher widgets or fast links placed on that grid and
 * screen. Parsed items go to folders, to the folder list or to workspace items, and each placed
 * app leaves the activity map. The activities left over fill the rest-app folder or the leftover
 * list.
 */
package com.tencent.qlauncher.thirdpartycoop;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.tms.PackageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class InitLayoutManager {
    /**
     * Shared by every instance; it is looked up through reflection on the first widget that names
     * both a package and a class, and kept afterwards.
     */
    private static Method bindWidgetMethod = null;
    private final Context context;
    /**
     * Set from the first desktop tag only and never reset, so a later desktop tag or a second
     * loadLayout reuses its grid sizes.
     */
    private LayoutNode desktopLayout;
    private LayoutNode dockbarLayout;
    /**
     * Stays null unless loadLayout finds unplaced launcher activities and the layout defined no
     * restAppFolder.
     */
    private List leftoverApps;
    private final AppWidgetHost mAppWidgetHost;
    private final AppWidgetManager mAppWidgetManager;
    private final Intent mainIntent;
    private final PackageManager packageManager;
    /**
     * The first restAppFolder tag that opens on a valid screen; after parsing it receives the
     * launcher activities the layout did not place.
     */
    private ItemModelList restAppFolder;
    /**
     * Holds the parsed folders, the restAppFolder included, not single screens.
     */
    private List screens;
    /**
     * Apps outside a folder, app widgets, launcher widgets and fast links, in document order.
     */
    private List workspaceItems;

    public InitLayoutManager(Context context) {
        this.context = context;
        this.packageManager = LauncherApp.getInstance().getPackageManager();
        // Allocates a widget id for each appWidget tag and deletes it again when the widget cannot
        // be bound.
        this.mAppWidgetHost = new AppWidgetHost(context, 1024);
        this.mAppWidgetManager = AppWidgetManager.getInstance(context);
        // The MAIN action with the LAUNCHER category is what queryLauncherActivities resolves to
        // list every launchable activity.
        this.mainIntent = new Intent("android.intent.action.MAIN");
        this.mainIntent.addCategory("android.intent.category.LAUNCHER");
    }

    /**
     * True only when the layout asset can be opened; a missing asset throws IOException and gives
     * false. The stream is closed on both paths.
     */
    public final boolean hasCustomLayout() {
        boolean z = false;
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open("customized/launcher_layout.xml");
            if (inputStream != null) {
                z = true;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
        } catch (IOException e3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
        }
        return z;
    }

    /**
     * These three lists are null until loadLayout has run.
     */
    public final List getWorkspaceItems() {
        return this.workspaceItems;
    }

    public final List getScreens() {
        return this.screens;
    }

    public final List getLeftoverApps() {
        return this.leftoverApps;
    }

    /**
     * The desktop grid getters return 0 before loadLayout or when the layout has no desktop tag.
     */
    public final int getDesktopCellXCount() {
        return this.desktopLayout != null ? this.desktopLayout.cellXCount : 0;
    }

    public final int getDesktopCellYCount() {
        return this.desktopLayout != null ? this.desktopLayout.cellYCount : 0;
    }

    public final int getDesktopScreenCount() {
        return this.desktopLayout != null ? this.desktopLayout.screenCount : 0;
    }

    /**
     * The dockbar getters return 0 in the same cases, from the dockbar tag's attributes.
     */
    public final int getDockbarCellXCount() {
        return this.dockbarLayout != null ? this.dockbarLayout.cellXCount : 0;
    }

    public final int getDockbarCellYCount() {
        return this.dockbarLayout != null ? this.dockbarLayout.cellYCount : 0;
    }

    /**
     * Each call starts new workspace and folder lists, but the desktop, dockbar and restAppFolder
     * fields keep values from an earlier call.
     */
    public final void loadLayout() {
        this.workspaceItems = new ArrayList(128);
        this.screens = new ArrayList(8);
        // Keys come from AppItem.keyOf(package, class). Each app the layout places removes its
        // key, so only unplaced activities remain once parsing ends.
        Map queryLauncherActivities = queryLauncherActivities();
        InputStream inputStream = null;
        try {
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            inputStream = this.context.getAssets().open("customized/launcher_layout.xml");
            newPullParser.setInput(inputStream, "UTF-8");
            LayoutNode layoutNode = null;
            ItemModelList currentFolder = null;
            // The loop runs until END_DOCUMENT (1); event 2 is START_TAG and 3 is END_TAG, and
            // other events such as text are ignored.
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                // Reset for every event, so only a start tag that produced an item reaches the
                // sorting step below.
                ItemInfo item = null;
                if (eventType == 2) {
                    String name = newPullParser.getName();
                    if ("desktop".equalsIgnoreCase(name)) {
                        if (this.desktopLayout == null) {
                            this.desktopLayout = parseLayoutRoot(newPullParser);
                        }
                        layoutNode = this.desktopLayout;
                    } else if ("dockbar".equalsIgnoreCase(name)) {
                        if (this.dockbarLayout == null) {
                            this.dockbarLayout = parseLayoutRoot(newPullParser);
                        }
                        layoutNode = this.dockbarLayout;
                    } else if ("screen".equalsIgnoreCase(name)) {
                        if (layoutNode != null) {
                            // The screen index comes from the first attribute, whatever its name.
                            // A missing or non-numeric value gives -1, and items are then rejected
                            // until the next screen tag; index="2" puts the following items on
                            // screen 2.
                            layoutNode.currentScreen = newPullParser.getAttributeCount() > 0 ? parseIntOrDefault(newPullParser.getAttributeValue(0)) : -1;
                        }
                    } else if ("folder".equalsIgnoreCase(name)) {
                        if (!isScreenInvalid(layoutNode)) {
                            // From here until its end tag, eligible apps go into this folder
                            // instead of the workspace list.
                            currentFolder = parseFolder(newPullParser, layoutNode);
                            item = currentFolder;
                        }
                    } else if ("restAppFolder".equalsIgnoreCase(name)) {
                        // Only the first restAppFolder is kept, and it never becomes
                        // currentFolder; apps between its tags are not added to it here.
                        if (this.restAppFolder == null && !isScreenInvalid(layoutNode)) {
                            this.restAppFolder = parseFolder(newPullParser, layoutNode);
                            item = this.restAppFolder;
                        }
                    } else if ("app".equalsIgnoreCase(name)) {
                        if (!isScreenInvalid(layoutNode)) {
                            item = parseApp(newPullParser, layoutNode);
                        }
                    } else if ("shortcut".equalsIgnoreCase(name) || "webapp".equalsIgnoreCase(name)) {
                        // Shortcuts and web apps are skipped.
                    } else if ("appWidget".equalsIgnoreCase(name)) {
                        if (!isScreenInvalid(layoutNode)) {
                            item = parseAppWidget(newPullParser, layoutNode);
                        }
                    } else if ("launcherWidget".equalsIgnoreCase(name)) {
                        if (!isScreenInvalid(layoutNode)) {
                            item = parseLauncherWidget(newPullParser, layoutNode);
                        }
                    } else if ("fastlink".equalsIgnoreCase(name) && !isScreenInvalid(layoutNode)) {
                        item = parseFastLink(newPullParser, layoutNode);
                    }
                } else if (eventType == 3) {
                    String name = newPullParser.getName();
                    if ("desktop".equalsIgnoreCase(name)) {
                        // Leaving the desktop or dockbar clears the active grid, so item tags
                        // outside both are skipped.
                        layoutNode = null;
                    } else if ("dockbar".equalsIgnoreCase(name)) {
                        layoutNode = null;
                    } else if ("screen".equalsIgnoreCase(name)) {
                        if (layoutNode != null) {
                            // Closing a screen makes later items invalid until the next screen tag
                            // sets an index.
                            layoutNode.currentScreen = -1;
                        }
                    } else if ("folder".equalsIgnoreCase(name)) {
                        currentFolder = null;
                    }
                }
                if (item != null) {
                    // Folders go to the folder list whether or not a folder is open, so a folder
                    // nested in another stays top-level.
                    if (item instanceof ItemModelList) {
                        this.screens.add((ItemModelList) item);
                    } else if (item instanceof AppItem) {
                        AppItem appItem = (AppItem) item;
                        // Only apps flagged folderEligible join the open folder; their position is
                        // reset first so the folder controls their placement.
                        if (currentFolder != null && appItem.folderEligible) {
                            appItem.resetPosition();
                            currentFolder.items.add(appItem);
                        } else {
                            this.workspaceItems.add(item);
                        }
                        // Only items with itemType 0, the type parseApp gives, take their activity
                        // out of the map.
                        if (appItem.itemType == 0) {
                            queryLauncherActivities.remove(AppItem.keyOf(appItem.packageName, appItem.className));
                        }
                    } else {
                        this.workspaceItems.add(item);
                    }
                }
            }
            inputStream.close();
            // Launcher activities not placed by the layout go to the rest-app folder, or else to the leftover list.
            if (!queryLauncherActivities.isEmpty()) {
                List items;
                // The rest-app folder takes priority; the leftover list is created only when the
                // layout had none.
                if (this.restAppFolder != null) {
                    items = this.restAppFolder.items;
                } else {
                    this.leftoverApps = new ArrayList(queryLauncherActivities.size());
                    items = this.leftoverApps;
                }
                if (items != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) queryLauncherActivities.entrySet()) {
                        ActivityInfo activityInfo = (ActivityInfo) entry.getValue();
                        AppItem appItem2 = new AppItem(activityInfo);
                        appItem2.title = activityInfo.loadLabel(this.packageManager);
                        // Excluded activities are left out and appear nowhere in the result.
                        if (!appItem2.isExcluded()) {
                            items.add(appItem2);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Any exception during parsing ends the load with no error; items collected so far
            // stay in the lists, and the stream is closed here.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                }
            }
        }
    }

    /**
     * Returns null, not an empty map, when no activity resolves. When two activities share a
     * package and class key, the later one replaces the earlier.
     */
    private Map queryLauncherActivities() {
        Map map = null;
        // Clears any package restriction on the shared intent so the query covers every installed
        // launcher activity.
        this.mainIntent.setPackage(null);
        List queryActivities = ComponentRegistry.queryActivities(this.context, this.mainIntent, 0);
        if (!(queryActivities == null || queryActivities.isEmpty())) {
            map = new HashMap(queryActivities.size());
            for (ResolveInfo resolveInfo : (List<ResolveInfo>) queryActivities) {
                map.put(AppItem.keyOf(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name), resolveInfo.activityInfo);
            }
        }
        return map;
    }

    private static boolean isScreenInvalid(LayoutNode layoutNode) {
        // Items need an active desktop or dockbar and a screen index of 0 or more.
        return layoutNode == null || layoutNode.currentScreen < 0;
    }

    /**
     * Builds a desktop or dockbar node from the current tag and reads its grid attributes;
     * attributes that are missing keep the node's defaults, and non-numeric ones become -1.
     */
    private LayoutNode parseLayoutRoot(XmlPullParser xmlPullParser) {
        LayoutNode dockbarLayoutNode;
        String name = xmlPullParser.getName();
        if ("desktop".equalsIgnoreCase(name)) {
            dockbarLayoutNode = new DesktopLayoutNode(this);
        } else if ("dockbar".equalsIgnoreCase(name)) {
            dockbarLayoutNode = new DockbarLayoutNode(this);
        } else {
            dockbarLayoutNode = null;
        }
        if (dockbarLayoutNode != null) {
            int attributeCount = xmlPullParser.getAttributeCount();
            if (attributeCount > 0) {
                for (int i = 0; i < attributeCount; i++) {
                    String attributeName = xmlPullParser.getAttributeName(i);
                    if ("cellXCount".equalsIgnoreCase(attributeName)) {
                        dockbarLayoutNode.cellXCount = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                    } else if ("cellYCount".equalsIgnoreCase(attributeName)) {
                        dockbarLayoutNode.cellYCount = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                    } else if ("screenCount".equalsIgnoreCase(attributeName)) {
                        dockbarLayoutNode.screenCount = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                    }
                }
            }
        }
        return dockbarLayoutNode;
    }

    /**
     * Returns null for a folder tag without attributes. Otherwise it takes the title and cell from
     * the tag and places the folder on the active grid's current screen.
     */
    private static ItemModelList parseFolder(XmlPullParser xmlPullParser, LayoutNode layoutNode) {
        ItemModelList itemModelList = null;
        int attributeCount = xmlPullParser.getAttributeCount();
        if (attributeCount > 0) {
            itemModelList = new ItemModelList();
            for (int i = 0; i < attributeCount; i++) {
                String attributeName = xmlPullParser.getAttributeName(i);
                if ("title".equalsIgnoreCase(attributeName)) {
                    itemModelList.title = xmlPullParser.getAttributeValue(i);
                } else if ("cellX".equalsIgnoreCase(attributeName)) {
                    itemModelList.cellX = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("cellY".equalsIgnoreCase(attributeName)) {
                    itemModelList.cellY = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                }
            }
            itemModelList.setPosition(layoutNode.containerId, layoutNode.currentScreen, itemModelList.cellX, itemModelList.cellY);
        }
        return itemModelList;
    }

    private AppItem parseApp(XmlPullParser xmlPullParser, LayoutNode layoutNode) {
        ActivityInfo activityInfo;
        AppItem appItem = null;
        int attributeCount = xmlPullParser.getAttributeCount();
        if (attributeCount > 0) {
            // Used only to hold the parsed attributes; the returned item is built fresh from the
            // resolved activity.
            AppItem appItem2 = new AppItem();
            appItem2.itemType = 0;
            for (int i = 0; i < attributeCount; i++) {
                String attributeName = xmlPullParser.getAttributeName(i);
                if ("cellX".equalsIgnoreCase(attributeName)) {
                    appItem2.cellX = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("cellY".equalsIgnoreCase(attributeName)) {
                    appItem2.cellY = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("packageName".equalsIgnoreCase(attributeName)) {
                    appItem2.packageName = xmlPullParser.getAttributeValue(i);
                } else if ("className".equalsIgnoreCase(attributeName)) {
                    appItem2.className = xmlPullParser.getAttributeValue(i);
                }
            }
            if (!TextUtils.isEmpty(appItem2.packageName)) {
                // Without a class name, the package's launch intent decides the activity; with
                // one, that exact component is looked up. A failed lookup at any step gives a null
                // activity, so no item is made.
                if (TextUtils.isEmpty(appItem2.className)) {
                    Intent launchIntent = PackageUtil.getLaunchIntent(this.context, appItem2.packageName);
                    if (launchIntent != null) {
                        ComponentName component = launchIntent.getComponent();
                        if (component == null) {
                            activityInfo = null;
                        } else {
                            try {
                                activityInfo = PackageUtil.getActivityInfo(this.context, component, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                activityInfo = null;
                            }
                        }
                    } else {
                        activityInfo = null;
                    }
                } else {
                    try {
                        activityInfo = PackageUtil.getActivityInfo(this.context, new ComponentName(appItem2.packageName, appItem2.className), 0);
                    } catch (PackageManager.NameNotFoundException e2) {
                        activityInfo = null;
                    }
                }
            } else {
                activityInfo = null;
            }
            if (activityInfo != null) {
                appItem = new AppItem(activityInfo);
                appItem.title = activityInfo.loadLabel(this.packageManager);
                // The title comes from the activity label and the cell from the tag, on the active
                // grid's current screen.
                appItem.setPosition(layoutNode.containerId, layoutNode.currentScreen, appItem2.cellX, appItem2.cellY);
            }
        }
        return appItem;
    }

    private AppItemInfo parseAppWidget(XmlPullParser xmlPullParser, LayoutNode layoutNode) {
        AppItemInfo appItemInfo = null;
        int attributeCount = xmlPullParser.getAttributeCount();
        if (attributeCount > 0) {
            // An id is allocated before the attributes are checked, so even a tag without a
            // package or class uses one until the check below.
            AppItemInfo appItemInfo2 = new AppItemInfo(this.mAppWidgetHost.allocateAppWidgetId());
            for (int i = 0; i < attributeCount; i++) {
                String attributeName = xmlPullParser.getAttributeName(i);
                if ("cellX".equalsIgnoreCase(attributeName)) {
                    appItemInfo2.cellX = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("cellY".equalsIgnoreCase(attributeName)) {
                    appItemInfo2.cellY = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("spanX".equalsIgnoreCase(attributeName)) {
                    appItemInfo2.spanX = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("spanY".equalsIgnoreCase(attributeName)) {
                    appItemInfo2.spanY = parseIntOrDefault(xmlPullParser.getAttributeValue(i));
                } else if ("packageName".equalsIgnoreCase(attributeName)) {
                    appItemInfo2.packageName = xmlPullParser.getAttributeValue(i);
                } else if ("className".equalsIgnoreCase(attributeName)) {
                    appItemInfo2.className = xmlPullParser.getAttributeValue(i);
                }
            }
            if (!(TextUtils.isEmpty(appItemInfo2.packageName) || TextUtils.isEmpty(appItemInfo2.className))) {
                try {
                    if (bindWidgetMethod == null) {
                        // On SDK levels above 18 the bindAppWidgetIdIfAllowed method is looked up,
                        // and on older ones bindAppWidgetId; both take the id and the provider
                        // component.
                        if (Build.VERSION.SDK_INT > 18) {
                            bindWidgetMethod = AppWidgetManager.class.getMethod("bindAppWidgetIdIfAllowed", new Class[]{Integer.TYPE, ComponentName.class});
                        } else {
                            bindWidgetMethod = AppWidgetManager.class.getMethod("bindAppWidgetId", new Class[]{Integer.TYPE, ComponentName.class});
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                // Reflection failures are only printed; the result is decided by the widget info
                // check that follows.
                if (bindWidgetMethod != null) {
                    try {
                        bindWidgetMethod.invoke(this.mAppWidgetManager, new Object[]{Integer.valueOf(appItemInfo2.appWidgetId), new ComponentName(appItemInfo2.packageName, appItemInfo2.className)});
                    } catch (IllegalArgumentException e2) {
                        e2.printStackTrace();
                    } catch (IllegalAccessException e3) {
                        e3.printStackTrace();
                    } catch (InvocationTargetException e4) {
                        e4.getTargetException().printStackTrace();
                        e4.printStackTrace();
                    }
                }
            }
            // A widget is kept only if the manager reports info for its id. Otherwise the id is
            // deleted and null is returned, so ids that were never bound do not pile up in the
            // host.
            if (this.mAppWidgetManager.getAppWidgetInfo(appItemInfo2.appWidgetId) != null) {
                appItemInfo = appItemInfo2;
            } else {
                this.mAppWidgetHost.deleteAppWidgetId(appItemInfo2.appWidgetId);
            }
            if (appItemInfo != null) {
                appItemInfo.setPosition(layoutNode.containerId, layoutNode.currentScreen, appItemInfo.cellX, appItemInfo.cellY);
            }
        }
        return appItemInfo;
    }

    /**
     * The widget comes from the type attribute through DefaultWorkspaceConfig. Cell and span
     * values are held in locals, so attribute order does not matter. Without a type, or with an
     * unknown one, the result is null.
     */
    private ShortcutWidgetInfo parseLauncherWidget(XmlPullParser xmlPullParser, LayoutNode layoutNode) {
        ShortcutWidgetInfo shortcutWidgetInfo = null;
        int attributeCount = xmlPullParser.getAttributeCount();
        if (attributeCount > 0) {
            int i = -1;
            int i2 = -1;
            int i3 = -1;
            int i4 = -1;
            for (int i5 = 0; i5 < attributeCount; i5++) {
                String attributeName = xmlPullParser.getAttributeName(i5);
                if ("cellX".equalsIgnoreCase(attributeName)) {
                    i4 = parseIntOrDefault(xmlPullParser.getAttributeValue(i5));
                } else if ("cellY".equalsIgnoreCase(attributeName)) {
                    i3 = parseIntOrDefault(xmlPullParser.getAttributeValue(i5));
                } else if ("spanX".equalsIgnoreCase(attributeName)) {
                    i = parseIntOrDefault(xmlPullParser.getAttributeValue(i5));
                } else if ("spanY".equalsIgnoreCase(attributeName)) {
                    i2 = parseIntOrDefault(xmlPullParser.getAttributeValue(i5));
                } else if ("type".equalsIgnoreCase(attributeName)) {
                    shortcutWidgetInfo = DefaultWorkspaceConfig.createWidget(this.context, parseIntOrDefault(xmlPullParser.getAttributeValue(i5)));
                }
            }
            if (shortcutWidgetInfo != null) {
                // Spans from the tag replace whatever createWidget set, and become -1 when the tag
                // leaves them out.
                shortcutWidgetInfo.spanX = i;
                shortcutWidgetInfo.spanY = i2;
                shortcutWidgetInfo.setPosition(layoutNode.containerId, layoutNode.currentScreen, i4, i3);
            }
        }
        return shortcutWidgetInfo;
    }

    /**
     * Makes a special app item from the type attribute and places it at the tag's cell, -1 for a
     * missing coordinate. No type attribute gives null.
     */
    private AppItem parseFastLink(XmlPullParser xmlPullParser, LayoutNode layoutNode) {
        AppItem appItem = null;
        int attributeCount = xmlPullParser.getAttributeCount();
        if (attributeCount > 0) {
            int i = -1;
            int i2 = -1;
            for (int i3 = 0; i3 < attributeCount; i3++) {
                String attributeName = xmlPullParser.getAttributeName(i3);
                if ("cellX".equalsIgnoreCase(attributeName)) {
                    i2 = parseIntOrDefault(xmlPullParser.getAttributeValue(i3));
                } else if ("cellY".equalsIgnoreCase(attributeName)) {
                    i = parseIntOrDefault(xmlPullParser.getAttributeValue(i3));
                } else if ("type".equalsIgnoreCase(attributeName)) {
                    appItem = DefaultWorkspaceConfig.createSpecialItem(this.context, parseIntOrDefault(xmlPullParser.getAttributeValue(i3)));
                }
            }
            if (appItem != null) {
                appItem.setPosition(layoutNode.containerId, layoutNode.currentScreen, i2, i);
            }
        }
        return appItem;
    }

    /**
     * Parses a decimal attribute value, giving -1 for null, empty or non-numeric input: "3" gives
     * 3, "" and "x" give -1.
     */
    private static int parseIntOrDefault(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return Integer.parseInt(str);
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
