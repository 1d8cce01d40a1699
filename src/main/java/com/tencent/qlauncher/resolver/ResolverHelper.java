/*
 * Static helpers that lead the user toward choosing this launcher as home. resolveIntent reads
 * ResolverConfig and picks one launch Intent: the settings preferred-app screen, a vendor resolver
 * in the platform package, the current home's app-details page, a plain home Intent, or the
 * platform ResolverActivity. With no config it decides from the current default home and two
 * system properties. The other helpers build the sorted candidate list for the guide, use
 * ActivityManager to check which screen is on top, and decide whether this app already counts as
 * the default launcher.
 */
package com.tencent.qlauncher.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.preference.DefaultHomeHelper;
import com.tencent.qlauncher.preference.MockHomeSwitch;
import com.tencent.qlauncher.resolver.config.ResolverConfig;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.system.prop.SystemPropertyUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResolverHelper {
    /**
     * Shares its name with the method below; Java keeps field and method names in separate
     * namespaces.
     */
    public static byte resolveIntent = 0;

    /**
     * Branch order matters: isSetDefaultBySetting wins over romType "tos", then the vendor flag,
     * then isCustomLauncherSet. For example, a config with both isSetDefaultBySetting and "tos"
     * yields the preferred-app Intent. The result can be null when no default home is known.
     */
    public static Intent resolveIntent(Context context, boolean create) {
        Intent clearIntent = null;
        ResolverConfig config = ResolverConfig.getInstance(LauncherApp.getInstance());
        if(config != null) {//配置文件存在
            if(config.isSetDefaultBySetting) {
                clearIntent = buildPreferredAppIntent(context);
            } else if("tos".equals(config.romType)) {
                clearIntent = buildTencentResolverIntent(context);
            } else if(config.isGionee) {
                clearIntent = buildAmigoResolverIntent(context);
            } else if(config.isCustomLauncherSet) {
                // 没有MIUI或VIVO的Resolver时，引导去应用详情设置默认Launcher
                if(!config.isMiui && !config.isVivoOs){
                	// This preference is written only on the app-details route, in both the config
                	// and no-config branches.
                	SettingsManager.getInstance().preferences.putBoolean("guide_system_resolver_onresume", true);
                    clearIntent = buildAppDetailsIntent(context);
                } else {
                    // needFinishResolver picks a plain home Intent over an explicit chooser.
                    // needSystemClassName decides whether the platform ResolverActivity component
                    // is pinned.
                    clearIntent = config.needFinishResolver ? buildHomeIntent(context):buildSystemResolverIntent(config.needSystemClassName);
                }
            } else {
                clearIntent = config.needFinishResolver ? buildHomeIntent(context):buildSystemResolverIntent(config.needSystemClassName);
            }
        } else {//配置文件不存在按默认进行
            ComponentName defaultHome = DefaultHomeHelper.getDefaultHome();
            if(defaultHome != null) {

                // A default home in package "android" leads to the system chooser. Any other
                // package, on a device where neither system property is set, leads to that
                // package's app-details page.
                if(!defaultHome.getPackageName().equalsIgnoreCase("android") && !isMiuiRom() && !isVivoRom()) {
                	SettingsManager.getInstance().preferences.putBoolean("guide_system_resolver_onresume", true);
                    clearIntent = buildAppDetailsIntent(context);
                } else {
                    clearIntent = buildSystemResolverIntent(true);
                }
            }
        }
        return clearIntent;
    }

    private static boolean isMiuiRom() {
        // True only when the property reads as non-empty; TextUtils.isEmpty also treats null as
        // empty.
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.miui.ui.version.name"));
    }

    private static boolean isVivoRom() {
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.vivo.os.name"));
    }

    /**
     * Targets the settings preferred-app activity, with the home Intent and filter passed as
     * extras. The package-name extra is added only if this app is among the resolved home
     * activities. A repeated match just rewrites the same extra.
     */
    private static Intent buildPreferredAppIntent(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        Intent homeIntent = buildIntentFromFilter(filter);
        List<ResolveInfo> homes = PackageUtil.queryIntentActivities(context,
                homeIntent, 0);
        String launcherPackageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName("com.android.settings",
                "com.android.settings.Settings$PreferredSettingsActivity");
        intent.putExtra("preferred_app_intent", homeIntent);
        intent.putExtra("preferred_app_intent_filter", filter);
        intent.putExtra("preferred_app_label", context.getString(R.string.application_name));
        if (homes != null) {
            for (ResolveInfo info : homes) {
                String name = info.activityInfo.packageName;
                if (launcherPackageName.equals(name)) {
                    intent.putExtra("preferred_app_package_name", context.getPackageName());
                }
            }
        }
        return intent;
    }

    private static Intent buildIntentFromFilter(IntentFilter filter) {
        Intent intent = new Intent(filter.getAction(0));
        if (filter.countCategories() > 0 && !TextUtils.isEmpty(filter.getCategory(0))) {
            intent.addCategory(filter.getCategory(0));
        }
        if (filter.countDataSchemes() > 0 && !TextUtils.isEmpty(filter.getDataScheme(0))) {
            Uri uri = Uri.parse(filter.getDataScheme(0) + ":");
            String mime = null;
            if (filter.countDataTypes() > 0 && !TextUtils.isEmpty(filter.getDataType(0))) {
                mime = filter.getDataType(0);
                if (!mime.contains("\\") && !mime.contains("/")) {
                    mime = filter.getDataType(0) + "/*";
                }
            }
            intent.setDataAndType(uri, mime);
        }
        return intent;
    }

    private static Intent buildHomeIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent buildTencentResolverIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Clears EXCLUDE_FROM_RECENTS from the flags, then pins an explicit resolver component in
        // the platform package.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName component = new ComponentName("android", "com.tencent.qrom.app.TencentResolverActivity");
        intent.setComponent(component);
        return intent;
    }

    /**
     * Same shape as the Intent above, but pointing at another resolver component in the platform
     * package.
     */
    private static Intent buildAmigoResolverIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName component = new ComponentName("android", "com.amigo.internal.app.AmigoResolverActivity");
        intent.setComponent(component);
        return intent;
    }

    /**
     * Builds the app-details settings page for the current default home's package as a package:
     * URI. Returns null when no default home is known.
     */
    private static Intent buildAppDetailsIntent(Context context) {
        Intent intent = null;
        ComponentName component = DefaultHomeHelper.getDefaultHome();
        if(component != null) {
            String packageName = component.getPackageName();
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    packageName, null));
        }
        return intent;
    }

    /**
     * 获取所有可用的选择列表
     *
     * @param context
     */
    public static List<ResolveInfo> getResolveList(Context context) {
        // Keeps every candidate when isAllLauncherIconInDialog is set; otherwise it drops two
        // fixed launcher packages. It then sorts with the config's comparator, and that sorted
        // index is what ResolverStrategyFactory uses as homeIndex. The list is empty when there is
        // no config or the query returns null.
        List<ResolveInfo> result = new ArrayList<ResolveInfo>();
        Intent intent = buildSystemResolverIntent(false);
        List<ResolveInfo> allResolveList = PackageUtil.queryIntentActivities(context, intent,
                PackageManager.GET_RESOLVED_FILTER
                        | PackageManager.MATCH_DEFAULT_ONLY);
        ResolverConfig config = ResolverConfig.getInstance(context);
        if (config != null && allResolveList != null) {
            for (ResolveInfo info : allResolveList) {
                if(config.isAllLauncherIconInDialog || !("com.bbk.launcher2".equalsIgnoreCase(info.activityInfo.packageName)
                        || "com.bbk.vivolauncher".equalsIgnoreCase(info.activityInfo.packageName))) {
                    result.add(info);
                }
            }
            Collections.sort(result, ResolverConfig.getResolveComparator(context));
        }
        return result;
    }

    /**
     * With shortCut false no component is set, so the Intent matches every home activity, which
     * getResolveList needs. With true it pins the platform ResolverActivity.
     */
    private static Intent buildSystemResolverIntent(boolean shortCut) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if(shortCut) {
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        return intent;
    }

    /**
     * 获取当前顶层activity是否为应用详情
     */
    public static boolean isAppDetailsOnTop(Context context) {
        //获取当前正在运行的Activity
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns the foreground task first, and its top class is compared with
        // the settings app-details activity.
        if (am == null) return false;
        List<ActivityManager.RunningTaskInfo> tasksInfo =
                am.getRunningTasks(1);
        String cls = tasksInfo.get(0).topActivity.getClassName();
        return cls != null && !cls.isEmpty() && cls.equals("com.android.settings.applications.InstalledAppDetails");
    }

    /**
     * 判断当前顶层的activity是否是resolver界面、OPPO的resolver界面或者miui的默认应用设置界面
     *
     * @param context
     */
    public static boolean isResolverOnTop(Context context) {
        //获取当前正在运行的Activity
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        String cls = tasksInfo.get(0).topActivity.getClassName();

        // Exactly three class names count as on top: the platform resolver, a vendor settings
        // screen and a vendor resolver. Anything else gives false, and so does a missing
        // ActivityManager.
        boolean isResolverOnTop = cls != null && !cls.isEmpty() && cls.equals("com.android.internal.app.ResolverActivity");
        boolean isMiUiSettingsOnTop = cls != null && !cls.isEmpty() && cls.equals("com.android.settings.MiuiSettings");
        boolean isOPPOResolverTop = cls != null && !cls.isEmpty()
                && cls.equals("com.android.internal.app.OppoResolverActivity");
        return (isResolverOnTop || isMiUiSettingsOnTop || isOPPOResolverTop);
    }

    /**
     * A system app always counts as default. Otherwise, a home list holding only this package
     * returns true directly. With two or more candidates, the answer comes from
     * DefaultHomeHelper.isFallbackDefault.
     */
    public static boolean isDefaultLauncher(Context context, ResolverState state) {
        boolean isDefaultLauncher = true;

        if(!LauncherApp.isSystemApp(context)){
            PackageManager pm = LauncherApp.getInstance().getPackageManager();
            List<ResolveInfo> homeActivities = DefaultHomeHelper.getHomeActivities(pm);
            if(homeActivities != null && homeActivities.size() == 1
                    && TextUtils.equals(homeActivities.get(0).activityInfo.applicationInfo.packageName, context.getPackageName())){
                isDefaultLauncher = true;
            } else {
                isDefaultLauncher = DefaultHomeHelper.isFallbackDefault();
            }

        }
        return isDefaultLauncher;
    }

    /**
     * Same as isDefaultLauncher, except that with several candidates it defers to
     * isStrictFallbackDefault.
     */
    public static boolean isDefaultLauncherStrict(Context context, ResolverState state) {
        boolean isDefaultLauncher = true;

        if(!LauncherApp.isSystemApp(context)){
            PackageManager pm = LauncherApp.getInstance().getPackageManager();
            List<ResolveInfo> homeActivities = DefaultHomeHelper.getHomeActivities(pm);
            if(homeActivities != null && homeActivities.size() == 1
                    && TextUtils.equals(homeActivities.get(0).activityInfo.applicationInfo.packageName, context.getPackageName())){
                isDefaultLauncher = true;
            } else {
                isDefaultLauncher = DefaultHomeHelper.isStrictFallbackDefault();
            }
        }
        return isDefaultLauncher;
    }

    /**
     *  判断通过 getLastChosenActivity 取到的 component 是否是当前APP对应的
     * @param context
     */
    public static boolean isLauncherSelectedAsHome(Context context) {
        ResolveInfo chosenActivity = getLastChosenActivity(context);
        // Compares against AppConstants.launcherPackageName rather than the context's package. A
        // null result from getLastChosenActivity counts as not selected.
        return (chosenActivity != null && AppConstants.launcherPackageName.equals(chosenActivity.activityInfo.packageName));
    }

    /**
     * Calls IPackageManager.getLastChosenActivity through reflection. AppGlobals.getPackageManager
     * is static, so the receiver passed to the first invoke is ignored. Any reflection or remote
     * failure is printed and yields null.
     */
    private static ResolveInfo getLastChosenActivity(Context context) {
        ResolveInfo ret = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setComponent(null);
            intent.setFlags(intent.getFlags());

            Class<?> forName = Class.forName("android.app.AppGlobals");
            Method method = forName.getMethod("getPackageManager");
            Object iPackageManager = method.invoke(forName);

            method = Class.forName("android.content.pm.IPackageManager").getMethod("getLastChosenActivity", Intent.class, String.class, Integer.TYPE);
            ret = (ResolveInfo) method.invoke(iPackageManager, intent, intent.resolveTypeIfNeeded(context.getContentResolver()), PackageManager.MATCH_DEFAULT_ONLY);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Enables the MockHomeSwitch component, resolves the home Intent while it is enabled, then
     * resets the component to its manifest default state. DONT_KILL_APP keeps this process running
     * across both state changes. A null context does nothing.
     */
    public static void refreshPreferredHome(Context context) {
        if (context != null) {
            ComponentName name = new ComponentName(context.getPackageName(),
                    MockHomeSwitch.class.getName());
            PackageUtil.setComponentState(context, name,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);

            ResolveInfo resolveInfo = PackageUtil
                    .resolveActivity(
                            context,
                            homeIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                String authority = resolveInfo.activityInfo.packageName;
                String cls = resolveInfo.activityInfo.name;
            }
            PackageUtil.setComponentState(context, name,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }
}
