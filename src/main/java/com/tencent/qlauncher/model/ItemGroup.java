package com.tencent.qlauncher.model;

/**
 * A group of launcher items updated together by GroupUpdateTask. Its callers read no members.
 */
public class ItemGroup {
}
