/*
 * Chooser entries are compared by their resolve priority, highest first, with equal priorities
 * ordered by label under the default-locale collator.
 */
package com.tencent.qlauncher.resolver.config;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders chooser entries as the ColorOS (v2) chooser lists them: higher priority first, then by
 * label.
 */
public final class OppoComparator implements Comparator<ResolveInfo> {
    private final PackageManager pm;
    private final Collator collator = Collator.getInstance();

    public OppoComparator(PackageManager pm) {
        this.pm = pm;
    }

    @Override
    public final int compare(ResolveInfo a, ResolveInfo b) {
        if (a.priority != b.priority) {
            // Subtracting a from b sorts in descending order: priorities 5 and 0 give -5, so the
            // priority-5 entry comes first.
            return b.priority - a.priority;
        }
        CharSequence la = a.loadLabel(pm);
        CharSequence lb = b.loadLabel(pm);
        // An entry without a label is compared by its activity class name.
        return collator.compare(la == null ? a.activityInfo.name : la.toString(),
                lb == null ? b.activityInfo.name : lb.toString());
    }
}
