/*
 * Chooser entries are compared first by whether each one's application carries the system flag,
 * then by label text under the default-locale collator, so the guide can predict where this
 * launcher sits in the Flyme list.
 */
package com.tencent.qlauncher.resolver.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders chooser entries as the Flyme chooser lists them: system apps before the others, then by
 * label.
 */
public final class MeizuComparator implements Comparator<ResolveInfo> {
    private final PackageManager pm;
    /**
     * The collator uses the default locale at the time the comparator is built, so labels are
     * ordered by that locale's rules.
     */
    private final Collator collator = Collator.getInstance();

    public MeizuComparator(PackageManager pm) {
        this.pm = pm;
    }

    @Override
    public final int compare(ResolveInfo a, ResolveInfo b) {
        boolean sysA = (a.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        boolean sysB = (b.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (sysA != sysB) {
            // A system entry against a non-system one gives -1, so the system entry comes first
            // whatever the labels.
            return sysA ? -1 : 1;
        }
        // Labels are loaded through the package manager on every comparison.
        CharSequence la = a.loadLabel(pm);
        CharSequence lb = b.loadLabel(pm);
        // An entry without a label is compared by its activity class name instead.
        return collator.compare(la == null ? a.activityInfo.name : la.toString(),
                lb == null ? b.activityInfo.name : lb.toString());
    }
}
