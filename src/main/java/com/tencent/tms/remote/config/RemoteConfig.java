package com.tencent.tms.remote.config;

import android.os.Build;

/**
 * Switches that pick a code path by what the running platform offers. Each is worked out once
 * from the SDK level when the class loads; none is read from anywhere else.
 */
public final class RemoteConfig {
    private static final int SDK = Build.VERSION.SDK_INT;

    /** Hardware acceleration came with API 11. */
    public static boolean hardwareAccelerationDisabled = SDK < 11;
    /** View layers (setLayerType) came with API 11. */
    public static boolean layerBlocked = SDK < 11;
    public static boolean supportsHardwareLayer = SDK >= 11;
    public static boolean useHardwareLayer = SDK >= 11;
    /** Software rendering is never forced. */
    public static boolean forceSoftware = false;

    /** Over-scroll modes came with API 9. */
    public static boolean supportsOverScroll = SDK >= 9;
    public static boolean overScrollLocked = SDK < 9;

    /** App widget resizing came with API 12. */
    public static boolean widgetResizeDisabled = SDK < 12;
    /** The scroll kept while dragging over a page uses view translation (API 11). */
    public static boolean dropScrollDisabled = SDK < 11;
    /** Before property animators (API 11) the views are moved by view animations. */
    public static boolean useViewAnimation = SDK < 11;
    public static boolean isPreHoneycomb = SDK < 11;
    /** Before API 11 a view's bottom can only be moved through its field. */
    public static boolean isLegacySdk = SDK < 11;

    /** Smooth list scrolling came with API 8. */
    public static boolean disableSmoothScroll = SDK < 8;
    public static boolean globalScrollEnabled = true;

    /** The web view keeps its scroll bar style; overlay is set when false. */
    public static boolean keepScrollBarStyle = false;
    /** removeJavascriptInterface came with API 11. */
    public static boolean keepSearchBoxBridge = SDK < 11;
    /** A loaded dex file is closed after use. */
    public static boolean keepDexOpen = false;
    /** Layout params are copied with their margins. */
    public static boolean useMarginLayout = true;
    /** Before API 11 the player shows a plain foreground notification without controls. */
    public static boolean useForegroundNotification = SDK < 11;

    /** Broadcast sent when a newer launcher build has been installed over an older one. */
    public static final String upgradeAction = com.tencent.qlauncher.common.LauncherConstants.ACTION_REFRESH;

    private RemoteConfig() {
    }
}
