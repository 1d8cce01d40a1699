package com.tencent.qlauncher.home;

import com.tencent.qlauncher.component.AppCategory;

/**
 * One default-workspace slot: alternative {packageName, title} rows in order of preference, and a
 * category with its title used when none of the packages was placed.
 */
final class WorkspaceItemSpec {
    final String[][] packages;
    final AppCategory category;
    final String title;
    boolean added;

    WorkspaceItemSpec(String[][] packages, AppCategory category, String title) {
        this.packages = packages;
        this.category = category;
        this.title = title;
    }
}
