package com.tencent.qlauncher.folder;

public enum ChangeType {
    ADD, REMOVE, REPLACE, UPDATE
}
