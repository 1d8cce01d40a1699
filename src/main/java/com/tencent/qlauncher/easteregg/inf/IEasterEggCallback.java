package com.tencent.qlauncher.easteregg.inf;

/**
 * Told by a playing egg of its course.
 */
public interface IEasterEggCallback {
}
