package com.tencent.qlauncher.folder;

/**
 * How a folder's content changed: items added, removed, one replaced by another, or one updated.
 */
public enum ChangeType {
    ADD, REMOVE, REPLACE, UPDATE
}
