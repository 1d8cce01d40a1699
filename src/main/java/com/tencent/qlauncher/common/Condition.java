package com.tencent.qlauncher.common;

/**
 * A condition that is met or not (see operate/view/OptCountThreshold).
 */
public interface Condition {
    boolean isMet();
}
