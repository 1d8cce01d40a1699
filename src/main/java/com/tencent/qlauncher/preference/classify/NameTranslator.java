package com.tencent.qlauncher.preference.classify;

import android.text.TextUtils;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.AppItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives apps the category tag (a folder id) that the launcher already knows for them, when the
 * server can't: the tags of the stored apps, by package and by title.
 */
public final class NameTranslator {
    private final Map tagsByPackage = new HashMap();
    private final Map tagsByTitle = new HashMap();

    /** Reads the tags of the stored apps; the first app with a tag decides for its package and title. */
    public final void load() {
        this.tagsByPackage.clear();
        this.tagsByTitle.clear();
        for (AppItem appItem : (List<AppItem>) new LauncherDataStore().getAppItems()) {
            if (TextUtils.isEmpty(appItem.tags)) {
                continue;
            }
            if (!TextUtils.isEmpty(appItem.packageName) && !this.tagsByPackage.containsKey(appItem.packageName)) {
                this.tagsByPackage.put(appItem.packageName, appItem.tags);
            }
            if (!TextUtils.isEmpty(appItem.title) && !this.tagsByTitle.containsKey(appItem.title.toString())) {
                this.tagsByTitle.put(appItem.title.toString(), appItem.tags);
            }
        }
    }

    /**
     * The tag of the package, else the tag of the title, else null. Hidden apps are not sorted
     * into folders and get none.
     */
    public final String lookup(boolean hidden, String packageName, String title) {
        if (hidden) {
            return null;
        }
        String tags = TextUtils.isEmpty(packageName) ? null : (String) this.tagsByPackage.get(packageName);
        if (tags == null && !TextUtils.isEmpty(title)) {
            tags = (String) this.tagsByTitle.get(title);
        }
        return tags;
    }
}
