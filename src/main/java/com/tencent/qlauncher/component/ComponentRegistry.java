package com.tencent.qlauncher.component;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the launcher knows about installed activities: the launcher activities seen during the
 * current load, the default app of each AppCategory, and the activities hidden or excluded from
 * the desktop. Also wraps the PackageManager queries so that a dead package service is restored
 * and asked again.
 */
public class ComponentRegistry {
    private static ComponentRegistry instance;

    private final Object lock = new Object();
    private Set<String> launcherActivities;
    private boolean loading;
    private final Set<String> removed = new HashSet<String>();
    private final Set<String> excluded = new HashSet<String>();
    private final Set<String> hidden = new HashSet<String>();
    private final Map<AppCategory, ComponentName> defaults = new HashMap<AppCategory, ComponentName>();

    private ComponentRegistry() {
    }

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    // ---- PackageManager queries ----

    /** Activities for the intent; an empty list when the package service fails twice. */
    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent, int flags) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.queryIntentActivities(intent, flags);
        } catch (RuntimeException e) {
            restorePackageManager(context);
            try {
                return context.getPackageManager().queryIntentActivities(intent, flags);
            } catch (RuntimeException e2) {
                return new ArrayList<ResolveInfo>();
            }
        }
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {
        return queryIntentActivities(context, intent, flags);
    }

    /**
     * Drops the PackageManager that the context's base caches, so the next getPackageManager
     * fetches a live one.
     */
    public static void restorePackageManager(Context context) {
        Context base = context;
        while (base instanceof ContextWrapper && ((ContextWrapper) base).getBaseContext() != null) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        clearField(base, "mPackageManager");
    }

    /** Drops the AppWidgetManager's cached service so it is fetched again. */
    public static void restoreAppWidgetService(Context context) {
        clearField(AppWidgetManager.getInstance(context), "mService");
    }

    private static void clearField(Object target, String name) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, null);
                return;
            } catch (NoSuchFieldException e) {
            } catch (Exception e) {
                return;
            }
        }
    }

    // ---- loading ----

    /** Takes a fresh snapshot of the launcher activities for the load that follows. */
    public final void beginLoad() {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> keys = new HashSet<String>();
        for (ResolveInfo ri : queryIntentActivities(LauncherApp.getInstance(), main, 0)) {
            keys.add(AppItem.keyOf(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        synchronized (this.lock) {
            this.launcherActivities = keys;
            this.loading = true;
            this.removed.clear();
        }
    }

    public final void endLoad() {
        synchronized (this.lock) {
            this.loading = false;
            this.launcherActivities = null;
        }
    }

    public final boolean isInstalled(String packageName, String className) {
        synchronized (this.lock) {
            if (this.launcherActivities != null) {
                return this.launcherActivities.contains(AppItem.keyOf(packageName, className));
            }
        }
        return resolve(packageName, className) != null;
    }

    public final boolean isRemoved(String packageName, String className) {
        synchronized (this.lock) {
            if (this.removed.contains(AppItem.keyOf(packageName, className))) {
                return true;
            }
        }
        return !isInstalled(packageName, className);
    }

    public final void markRemoved(String packageName, String className) {
        synchronized (this.lock) {
            this.removed.add(AppItem.keyOf(packageName, className));
        }
    }

    public final boolean isExcluded(String packageName, String className) {
        synchronized (this.lock) {
            return this.excluded.contains(AppItem.keyOf(packageName, className));
        }
    }

    public final boolean isHidden(String packageName, String className) {
        synchronized (this.lock) {
            return this.hidden.contains(AppItem.keyOf(packageName, className));
        }
    }

    private static ActivityInfo resolve(String packageName, String className) {
        try {
            return LauncherApp.getInstance().getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- categories ----

    /**
     * The default app of the category: one set by the classify layout, else the system's
     * preferred activity, else the first activity that answers the category's intent.
     */
    public final ComponentName getDefaultComponent(AppCategory category) {
        synchronized (this.lock) {
            ComponentName set = this.defaults.get(category);
            if (set != null) {
                return set;
            }
        }
        Context context = LauncherApp.getInstance();
        Intent intent = category.getIntent();
        PackageManager pm = context.getPackageManager();
        ResolveInfo best = null;
        try {
            best = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException e) {
        }
        if (best != null && best.activityInfo != null && !"android".equals(best.activityInfo.packageName)) {
            return new ComponentName(best.activityInfo.packageName, best.activityInfo.name);
        }
        List<ResolveInfo> all = queryIntentActivities(context, intent, 0);
        if (all != null && !all.isEmpty()) {
            ActivityInfo ai = all.get(0).activityInfo;
            return new ComponentName(ai.packageName, ai.name);
        }
        return null;
    }

    public final ComponentName getComponent(AppCategory category) {
        return getDefaultComponent(category);
    }

    /**
     * An application item for the launcher activity of the category's default app, or null when
     * that app has no launcher activity.
     */
    public final AppItem findByCategory(AppCategory category) {
        ComponentName cn = getDefaultComponent(category);
        if (cn == null) {
            return null;
        }
        Context context = LauncherApp.getInstance();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(cn.getPackageName());
        List<ResolveInfo> list = queryIntentActivities(context, main, 0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ResolveInfo ri = list.get(0);
        AppItem item = new AppItem(ri.activityInfo);
        item.title = ri.loadLabel(context.getPackageManager());
        return item;
    }

    /** Records the category's default as laid out by the classify server. */
    public final void setDefaultComponent(AppCategory category, ComponentName component) {
        synchronized (this.lock) {
            this.defaults.put(category, component);
        }
    }

    /**
     * Stores the defaults: each category under its ordinal in the classify preferences as
     * "package/class".
     */
    public final void commit() {
        SharedPreferences.Editor editor = LauncherApp.getInstance().getSharedPreferences("component_registry", 0).edit();
        synchronized (this.lock) {
            for (Map.Entry<AppCategory, ComponentName> e : this.defaults.entrySet()) {
                editor.putString(e.getKey().name(), e.getValue().flattenToString());
            }
        }
        editor.apply();
    }

    /** The label shown for a device app of the given classify type (1 phone, 2 people, 4 message). */
    public static String getTypeLabel(int type) {
        Context context = LauncherApp.getInstance();
        switch (type) {
            case 1:
                return context.getString(R.string.deviceconfig_phone);
            case 2:
                return context.getString(R.string.deviceconfig_people);
            case 4:
                return context.getString(R.string.deviceconfig_message);
            default:
                return null;
        }
    }
}
