package com.tencent.qlauncher.thirdpartycoop;

/**
 * The desktop container (-100): its items sit on the screen whose element encloses them.
 */
final class DesktopLayoutNode extends LayoutNode {
    DesktopLayoutNode(InitLayoutManager manager) {
        super(manager, -100L, -1);
    }
}
