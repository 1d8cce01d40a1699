package com.tencent.qlauncher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.widget.v2.MsgType;

import java.net.URISyntaxException;

/**
 * A launcher icon: an application activity (type 0), a shortcut (1), a web or pushed shortcut (2,
 * 3), a built-in entry with a qlauncher:// uri (7) or an operate message item. The icon bitmap is
 * held in iconBitmap and freed with recycleIcon.
 */
public class AppItem extends ItemInfo {
    public String packageName;
    public String className;
    public String uri;
    public Intent intent;
    public String intentUri;
    public String dataUri;

    public Bitmap iconBitmap;
    public int iconState;
    public boolean customIcon;
    public String iconUrl;

    public String webAppId;
    public String uniqueId;
    public String ownerId;
    public String sourceKey;
    public int sourceType;
    public String message;
    public int pushItemType;
    public String pushKey;
    public String pushTag;
    public String targetPackage;
    public String infoTips;

    public String linkKey;
    public String uniqueKey;
    public String shortcutKey;
    public String widgetKey;
    public String alias;
    public String reportId;

    public int versionCode;
    public int appVersion;
    public int updateType;
    public boolean needsUpdate;
    public boolean needsResolve;
    public int resolveState;
    public int stateFlag;
    public int status;
    public int appFlag;
    public int downloadProgress;
    public int downloadPercent;
    /** The download of a pushed app: its state (3 and 6 stopped, others running), its apk file name. */
    public int downloadState;
    public String apkName;
    /** Whether the item stands for an app downloaded through the launcher, or one waiting to be installed. */
    public boolean fromDownload;
    public boolean pendingInstall;
    /** 2 when a newer version of the app is available. */
    public int updateState;

    private AppCategory appCategory;
    private boolean categoryLooked;

    public boolean available = true;
    public boolean visible = true;
    public boolean isBound;
    public boolean isOpt;
    public boolean isThirdParty;
    public boolean packageWide;
    public boolean hidden;
    public boolean locked;
    public boolean isSystem;
    public boolean isUninstallable;
    public boolean needOptimize;
    public boolean canAddToFolder = true;
    public boolean folderEligible = true;
    /** Whether dropping another shortcut on this one may make a folder. */
    public boolean canGroup = true;
    /** The app category (its id as text) used to name a folder made from this shortcut. */
    public String category;
    /** When set, the flag is cleared each time the shortcut is loaded. */
    public boolean clearFlagOnLoad;
    public boolean flagged;
    public boolean isDragging;
    public boolean isOperateItem;
    public String extraId;
    public String tagData;

    /** The row id of the operate message this item shows, or -1. */
    public long operateId = -1;

    public AppItem() {
        this.itemType = 1;
    }

    /** An application item for the activity. */
    public AppItem(ActivityInfo info) {
        this.itemType = 0;
        this.packageName = info.packageName;
        this.className = info.name;
        this.intent = makeLaunchIntent(info.packageName, info.name);
        if (info.applicationInfo != null) {
            setApplicationInfo(info.applicationInfo);
        }
    }

    /** System apps can't be uninstalled; updated system apps can have their update removed. */
    public final void setApplicationInfo(ApplicationInfo ai) {
        this.isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        boolean updated = (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        this.isUninstallable = !this.isSystem || updated;
    }

    public static Intent makeLaunchIntent(String packageName, String className) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** The key under which an activity is known: package and class joined by a slash. */
    public static String keyOf(String packageName, String className) {
        return packageName + "/" + className;
    }

    /**
     * Items with the same key are duplicates of each other. The shortcuts of operate messages
     * share one uri, so they are told apart by package and class.
     */
    public final String getUniqueKey() {
        if (this.uri != null && this.uri.length() > 0 && !this.isOpt) {
            return this.uri;
        }
        return getItemKey();
    }

    public final String getItemKey() {
        return keyOf(this.packageName, this.className);
    }

    public final void setComponent(ComponentName component) {
        this.packageName = component.getPackageName();
        this.className = component.getClassName();
        if (this.intent == null) {
            this.intent = makeLaunchIntent(this.packageName, this.className);
        } else {
            this.intent.setComponent(component);
        }
    }

    /**
     * The stored intent, else one parsed from intentUri, else the launch intent of the component.
     */
    public final Intent getIntent() {
        if (this.intent == null && !TextUtils.isEmpty(this.intentUri)) {
            try {
                this.intent = Intent.parseUri(this.intentUri, 0);
            } catch (URISyntaxException e) {
            }
        }
        if (this.intent == null && !TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.className)) {
            this.intent = makeLaunchIntent(this.packageName, this.className);
        }
        return this.intent;
    }

    /** The activity the intent resolves to now, or null. */
    public final ResolveInfo getBoundTarget(Context context) {
        Intent i = getIntent();
        if (i == null) {
            return null;
        }
        return context.getPackageManager().resolveActivity(i, 0);
    }

    /** Whether the item has a cell on the desktop, the hotseat or in a folder. */
    public final boolean isPlaced() {
        return this.container != -1 && this.cellX >= 0 && this.cellY >= 0;
    }

    /** Whether an item for this activity is already stored. */
    public final boolean isPresent() {
        return new LauncherDataStore().findShortcut(this.packageName, this.className) != null;
    }

    public final boolean linksTo(AppItem other) {
        return other != null && !TextUtils.isEmpty(this.linkKey) && TextUtils.equals(this.linkKey, other.linkKey);
    }

    public final boolean sharesKey(AppItem other) {
        return other != null && !TextUtils.isEmpty(this.packageName)
                && TextUtils.equals(this.packageName, other.packageName)
                && TextUtils.equals(this.className, other.className);
    }

    /** Same component, or the same uri for entries without one. */
    public final boolean matches(AppItem other) {
        if (other == null) {
            return false;
        }
        if (!TextUtils.isEmpty(this.uri) || !TextUtils.isEmpty(other.uri)) {
            return TextUtils.equals(this.uri, other.uri);
        }
        return sharesKey(other);
    }

    /** An application item without a component can't be launched. */
    public final boolean isInvalid() {
        return this.itemType == 0 && (TextUtils.isEmpty(this.packageName) || TextUtils.isEmpty(this.className));
    }

    /** The launcher's own activities are not shown as icons. */
    public final boolean isExcluded() {
        Context context = LauncherApp.getInstance();
        return context != null && TextUtils.equals(this.packageName, context.getPackageName());
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isSystemApp() {
        return this.isSystem;
    }

    public final boolean isPreinstalled() {
        return this.isSystem;
    }

    /** A system app that can't be uninstalled is protected from deletion. */
    public final boolean isProtected() {
        return this.isSystem && !this.isUninstallable;
    }

    public final boolean isUndeletable() {
        return this.unableRemove;
    }

    public final void setIcon(Bitmap icon) {
        this.iconBitmap = icon;
        this.iconState = icon != null ? 1 : 0;
    }

    /** Sets the icon drawn by the current theme. */
    public final void setThemeIcon(Bitmap icon) {
        setIcon(icon);
    }

    /** Loads the themed icon into iconBitmap when none is held. */
    public final Bitmap loadIcon() {
        return loadIcon(LauncherApp.getInstance());
    }

    public final Bitmap loadIcon(LauncherApp app) {
        if (this.iconBitmap == null || this.iconBitmap.isRecycled()) {
            setIcon(app.getThemeIconManager().getIcon(this));
        }
        return this.iconBitmap;
    }

    private static final Paint ICON_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Draws the icon into rect. scale is the icon's size against its full size: a scaled icon is
     * drawn with bitmap filtering. With refresh the themed icon is drawn anew first (for icons
     * that show the date or the time).
     */
    public final void drawIcon(Canvas canvas, Rect rect, float scale, boolean refresh) {
        if (refresh) {
            recycleIcon();
            setIcon(LauncherApp.getInstance().getThemeIconManager().getThemeIcon(this));
        }
        Bitmap icon = loadIcon();
        if (icon == null || icon.isRecycled()) {
            return;
        }
        ICON_PAINT.setFilterBitmap(scale != 1f);
        canvas.drawBitmap(icon, null, rect, ICON_PAINT);
    }

    public final void recycleIcon() {
        if (this.iconBitmap != null && !this.iconBitmap.isRecycled()) {
            this.iconBitmap.recycle();
        }
        this.iconBitmap = null;
        this.iconState = 0;
    }

    public final void bindOperateItem(OperateItem item) {
        this.operateId = item == null ? -1 : item.getId();
        this.isOpt = item != null;
    }

    /** The operate message bound to this item, or null. */
    public final OperateItem getOperateItem(Context context) {
        if (this.operateId < 0) {
            return null;
        }
        return OperateDataManager.getInstance(context).getMsgById(this.operateId);
    }

    public final OperateItem toOperateItem(Context context) {
        return getOperateItem(context);
    }

    public final boolean hasMoreMsg() {
        return !TextUtils.isEmpty(this.message);
    }

    public final String getMoreMsg() {
        return this.message;
    }

    /**
     * The kind of system app this is (the category whose default app is this package), or null.
     * Looked up once per item.
     */
    public final AppCategory getCategory() {
        if (!this.categoryLooked && !TextUtils.isEmpty(this.packageName)) {
            this.categoryLooked = true;
            for (AppCategory c : AppCategory.values()) {
                ComponentName cn = ComponentRegistry.getInstance().getComponent(c);
                if (cn != null && this.packageName.equals(cn.getPackageName())) {
                    this.appCategory = c;
                    break;
                }
            }
        }
        return this.appCategory;
    }

    /** A numeric message shows as a count, any other text as an ellipsis. */
    public final MsgType getMoreMsgType() {
        if (TextUtils.isEmpty(this.message)) {
            return null;
        }
        try {
            Integer.parseInt(this.message);
            return MsgType.NumType;
        } catch (NumberFormatException e) {
            return MsgType.EllipsisType;
        }
    }

    @Override
    public void toContentValues(android.content.ContentValues values) {
        super.toContentValues(values);
        values.put("packageName", this.packageName);
        values.put("className", this.className);
        values.put("uri", this.uri);
        Intent i = this.intent;
        values.put("intent", i != null ? i.toUri(0) : this.intentUri);
        values.put("webappId", this.webAppId);
        values.put("hidden", Boolean.valueOf(this.hidden));
        values.put("locked", Boolean.valueOf(this.locked));
        values.put("operateId", Long.valueOf(this.operateId));
    }
}
