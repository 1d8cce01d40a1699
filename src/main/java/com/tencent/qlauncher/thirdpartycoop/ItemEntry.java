package com.tencent.qlauncher.thirdpartycoop;

/**
 * One renamed partner component: the package and class stored shortcuts still use, and the ones
 * that replace them (blank keeps the old value).
 */
public final class ItemEntry {
    public String oldPackageName;
    public String oldClassName;
    public String packageName;
    public String className;
}
