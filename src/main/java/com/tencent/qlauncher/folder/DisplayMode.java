package com.tencent.qlauncher.folder;

/**
 * How a LockPatternView shows the pattern drawn last: Correct marks one that was taken.
 */
public enum DisplayMode {
    Correct
}
