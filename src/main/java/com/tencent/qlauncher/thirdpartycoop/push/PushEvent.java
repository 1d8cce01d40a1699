package com.tencent.qlauncher.thirdpartycoop.push;

/**
 * A partner app's push broadcast: its action, and the package whose desktop icon shows the mark.
 */
public final class PushEvent {
    public final String action;
    public final String packageName;

    public PushEvent(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }
}
