package com.tencent.qlauncher.model;

/**
 * One tag of an app (see TagParser): its name.
 */
public final class TagInfo {
    public final String name;

    public TagInfo(String name) {
        this.name = name;
    }
}
