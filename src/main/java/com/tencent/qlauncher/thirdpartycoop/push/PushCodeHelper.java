package com.tencent.qlauncher.thirdpartycoop.push;

/**
 * The actions registered for partner pushes: the same events that LauncherManagerRefined handles.
 */
public final class PushCodeHelper {
    public static final PushEvent[] pushCodes = PushEvents.events;

    private PushCodeHelper() {
    }
}
