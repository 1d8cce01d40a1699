package com.tencent.qlauncher.folder;

import java.util.List;

/**
 * What a LockPatternView tells while a pattern is drawn: the first dot was reached, and the
 * finger lifted with the dots it joined (their indices 0-8, in order).
 */
public interface PatternListener {
    void onPatternStart();

    void onPatternDetected(List pattern);
}
