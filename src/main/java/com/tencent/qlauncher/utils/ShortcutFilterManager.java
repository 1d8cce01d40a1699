/*
 * Collects filtered shortcut items keyed by title and turns them into display maps for a dialog.
 * addShortcut keeps the first item per title; getShortcutInfos builds one map per item with its
 * icon, title and, when the package has a launcher activity, a "from" line naming that app.
 * clearShortcuts empties the collection and sends a count report.
 */
package com.tencent.qlauncher.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.report.CountReporter;
import com.tencent.qlauncher.component.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShortcutFilterManager {

    private static ShortcutFilterManager instance = null;

    public static ShortcutFilterManager getInstance() {
        if (instance == null) {
            instance = new ShortcutFilterManager();
        }
        return instance;
    }
	
    private Map shortcutMap = null;
    private ShortcutFilterManager(){
        shortcutMap = new HashMap(8);
    }
    
    public final void addShortcut(ShortcutFilterItem item){
        // A later item whose title is already present is ignored, neither merged nor replacing the
        // first.
        if (!shortcutMap.containsKey(item.title)){
            shortcutMap.put(item.title, item);
        }
    }
    
    public final List getShortcutInfos(){
        // Order follows HashMap key iteration, so it is not the order items were added.
        List shortcutInfoList = new ArrayList();
        Set keys = shortcutMap.keySet();
        for (Iterator i = keys.iterator(); i.hasNext();){
            String key = (String)i.next();
            ShortcutFilterItem item = (ShortcutFilterItem)shortcutMap.get(key);
            Map shortcutInfo = new HashMap();
            shortcutInfo.put("icon", item.icon);
            shortcutInfo.put("title", item.title);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setPackage(item.packageName);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Only the first resolved launcher activity names the source app; with none, the map
            // has no "from" key.
            List acts = ComponentRegistry.queryActivities(LauncherApp.getInstance(), intent, 0);
            if (acts != null && acts.size() > 0){
                ResolveInfo resolveInfo = (ResolveInfo)acts.get(0);
                String appName = resolveInfo.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager()).toString();
                // An empty label falls back to the activity's class name.
                if (TextUtils.isEmpty(appName)){
                    appName = resolveInfo.activityInfo.name;
                }
                shortcutInfo.put("from", LauncherApp.getInstance().getString(R.string.filter_shortcut_dialog_from_app, appName));
            }
            shortcutInfoList.add(shortcutInfo);
        }
        return shortcutInfoList;
    }
    
    public final List getShortcutItems(){
        // A new list, so callers may change it without affecting the map.
        return new ArrayList(shortcutMap.values());
    }
    
    public final void clearShortcuts(){
        shortcutMap.clear();
        CountReporter.sendCount(LauncherApp.getInstance(), 130002);
    }
    
    public final int getShortcutCount(){
        return shortcutMap.size();
    }
}
