package com.tencent.qlauncher.thirdpartycoop.push;

/**
 * The partner push broadcasts the launcher listens for. No partner is signed up in this build.
 */
public final class PushEvents {
    public static final PushEvent[] events = new PushEvent[0];

    private PushEvents() {
    }
}
