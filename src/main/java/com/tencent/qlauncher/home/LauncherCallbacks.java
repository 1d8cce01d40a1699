/*
 * Defines the UI-side events that the loading and install tasks deliver on the main thread. Each
 * task's runnable checks that its callback is still the manager's current one before calling,
 * except ProgressRunnable, which checks only for null.
 */
package com.tencent.qlauncher.home;

import java.util.List;

//deal with launcher callbacks
public interface LauncherCallbacks
{
    void onLoadingChanged(boolean flag);

    void onReset();

    /**
     * The tasks shown pass lists of ItemWrapper here, always with true.
     */
    void onItemsLoaded(List list, boolean isLoading);

    /**
     * The tasks shown pass lists of plain AppItem here, always with true.
     */
    void onItemsBound(List list, boolean bound);

    void onItemsAdded(List list);

    void onItemsUpdated(List list);

    void onItemsRemoved(List list);

    void onFinish();

    /**
     * The tasks shown pass false as the second argument while loading is under way and true from
     * FinishRunnable when it completes.
     */
    void onStateChanged(boolean inNormalView, boolean isLoading);

    void onWorkspaceChanged(boolean changed, boolean writeSettings);

    void onItemsDeleted(List list);

    void onItemsFiltered(List list, String s);

    void onPageSelected(int i, boolean screenTransitions);

    void onItemsPlaced(List list, int x, int y);

    void onItemsMoved(List list, int x, int y);

    /** The system wallpaper changed. */
    void onWallpaperChanged();
}
