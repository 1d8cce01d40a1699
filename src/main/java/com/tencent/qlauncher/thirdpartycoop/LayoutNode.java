package com.tencent.qlauncher.thirdpartycoop;

/**
 * One container of the custom layout (desktop or dockbar) while InitLayoutManager reads it: the
 * grid and screen counts its element gives, the container id its items get and the screen being
 * read (-1 outside a screen).
 */
abstract class LayoutNode {
    final InitLayoutManager manager;
    int cellXCount;
    int cellYCount;
    int screenCount;
    int currentScreen;
    final long containerId;

    LayoutNode(InitLayoutManager manager, long containerId, int currentScreen) {
        this.manager = manager;
        this.containerId = containerId;
        this.currentScreen = currentScreen;
    }
}
