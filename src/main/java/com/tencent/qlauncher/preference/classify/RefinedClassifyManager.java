package com.tencent.qlauncher.preference.classify;

/**
 * Base of the classifiers that refine the layout already on the desktop instead of building a
 * new one; ClassifyManagerHolder.getRefinedManager hands out the held manager only when it is one.
 */
public abstract class RefinedClassifyManager extends ClassifyArrangeManager {
}
