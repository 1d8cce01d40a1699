/*
 * Adapter for a list of launchable apps that the user checks to build a memory white list; each
 * row shows an icon, a title and a check box. The constructor starts LoadAppsTask on a thread pool
 * and sets up an IconLoader with a default icon. loadAppList builds one entry per installed
 * package that has a launcher activity and a stored title. setItems sorts a list and replaces the
 * adapter contents. getView binds each row and attaches a WhiteListCheckListener for its position,
 * and getCheckedPackages collects the package names of the checked entries.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.pinyin.core.PinyinConverter;
import com.tencent.pinyin.core.PinyinToken;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.memory.ImageParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MemoryWhiteListAdapter extends BaseAdapter {
    private final Context context;
    private IconLoader iconLoader;
    /**
     * Raw list that holds WhiteListEntry objects; getEntry casts each one on read.
     */
    private List items = new ArrayList();

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public MemoryWhiteListAdapter(Context context) {
        this.context = context;
        // Loading runs off the calling thread, so getCount stays 0 until setItems supplies
        // entries.
        new LoadAppsTask(this).executeOnThreadPool(new Void[0]);
        this.iconLoader = new IconLoader(this, context);
        this.iconLoader.setDefaultIcon(R.drawable.launcher_setting_icon_compare_default);
        this.iconLoader.setRatio(0.1f);
    }

    /**
     * A null list is ignored, and an empty list clears the adapter. Collections.sort uses
     * WhiteListEntry's natural ordering and sorts the caller's list in place before it is copied.
     */
    public final void setItems(List list) {
        if (list != null) {
            Collections.sort(list);
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public final WhiteListEntry getEntry(int position) {
        return (WhiteListEntry) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever setItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: views are looked up once per inflated row and reused through the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.launcher_memory_white_list_item, null);
            ViewHolder holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.white_list_imageview);
            holder.title = (TextView) convertView.findViewById(R.id.white_list_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.white_list_checkbox);
            convertView.setTag(holder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        WhiteListEntry whiteListEntry = getEntry(position);
        viewHolder.title.setText(whiteListEntry.label);
        // Entries without applicationInfo make no icon request.
        if (whiteListEntry.applicationInfo != null) {
            ImageParams imageParams = new ImageParams();
            imageParams.type = 1;
            imageParams.packageName = whiteListEntry.packageName;
            imageParams.appInfo = whiteListEntry.applicationInfo;
            this.iconLoader.loadIcon(imageParams, viewHolder.icon);
        }
        viewHolder.checkBox.setChecked(whiteListEntry.checked);
        // A new listener is set on every bind because a recycled row can show a different
        // position.
        viewHolder.checkBox.setOnClickListener(new WhiteListCheckListener(this, position));
        return convertView;
    }

    /**
     * The label is trimmed the same way as the entry's label field, and the pinyin of each token
     * is concatenated with no separator. For example, tokens "wei" and "xin" give "weixin".
     */
    private static String toPinyin(String label) {
        String trimLabel = LauncherItemView.trimWithChinese(label);
        StringBuilder sb = new StringBuilder();
        Iterator it = PinyinConverter.getInstance().convert(trimLabel).iterator();
        while (it.hasNext()) {
            sb.append(((PinyinToken) it.next()).pinyin);
        }
        return sb.toString();
    }

    /**
     * Names come back in the sorted order of items.
     */
    public final List getCheckedPackages() {
        List names = new ArrayList();
        for (WhiteListEntry whiteListEntry : (List<WhiteListEntry>) this.items) {
            if (whiteListEntry.checked) {
                names.add(whiteListEntry.packageName);
            }
        }
        return names;
    }

    /**
     * selectedSet may be null, which leaves every entry unchecked; uninstallApps must be non-null.
     * The result is empty if either package query returns null.
     */
    final List loadAppList(HashSet selectedSet, HashSet uninstallApps) {
        List entries = new ArrayList();
        List packages = PackageUtil.getInstalledPackages(this.context, 0);
        if (packages != null) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            List resolvedList = PackageUtil.queryIntentActivities(this.context, intent, 0);
            if (resolvedList != null) {
                LauncherDataStore launcherDataStore = new LauncherDataStore();
                for (PackageInfo packageInfo : (List<PackageInfo>) packages) {
                    // Skips the launcher's own package and any package listed in uninstallApps.
                    if (!(AppConstants.PACKAGE_NAME.equals(packageInfo.packageName) || uninstallApps.contains(packageInfo.packageName))) {
                        Iterator it = resolvedList.iterator();
                        while (it.hasNext()) {
                            ResolveInfo info = (ResolveInfo) it.next();
                            if (info.activityInfo != null && packageInfo.packageName.equals(info.activityInfo.packageName)) {
                                // The title comes from LauncherDataStore for the package's first
                                // matching launcher activity.
                                String realName = launcherDataStore.getAppTitle(info.activityInfo.packageName, info.activityInfo.name);
                                if (realName != null) {
                                    WhiteListEntry whiteListEntry = new WhiteListEntry(this);
                                    whiteListEntry.packageName = packageInfo.packageName;
                                    whiteListEntry.applicationInfo = packageInfo.applicationInfo;
                                    whiteListEntry.label = LauncherItemView.trimWithChinese(realName);
                                    whiteListEntry.pinyin = toPinyin(realName);
                                    whiteListEntry.checked = selectedSet != null && selectedSet.contains(packageInfo.packageName);
                                    entries.add(whiteListEntry);
                                }
                                // The loop stops at the first matching activity even when its
                                // title is null, so each package yields at most one entry, and a
                                // package whose first activity has no stored title yields none.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return entries;
    }
}
