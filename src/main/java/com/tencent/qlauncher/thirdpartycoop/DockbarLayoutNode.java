package com.tencent.qlauncher.thirdpartycoop;

/**
 * The dockbar container (-101): it has a single row and no screen elements of its own, so its
 * items are read on screen 0.
 */
final class DockbarLayoutNode extends LayoutNode {
    DockbarLayoutNode(InitLayoutManager manager) {
        super(manager, -101L, 0);
    }
}
