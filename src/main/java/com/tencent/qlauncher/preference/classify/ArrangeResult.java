package com.tencent.qlauncher.preference.classify;

import java.util.ArrayList;
import java.util.List;

/**
 * What an arrangement produced: the groups by index, and the per-group outputs (DragEndListener)
 * by index.
 */
public class ArrangeResult {
    public final List groups = new ArrayList();
    public final List listeners = new ArrayList();
}
