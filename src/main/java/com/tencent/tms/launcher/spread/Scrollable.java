/*
 * Horizontally scrolling container as seen by SpreadTouchHandler and SpreadMainView.
 * SpreadTouchHandler treats a negative scroll X, down to minus the width, as the spread view
 * sliding open.
 */
package com.tencent.tms.launcher.spread;

public interface Scrollable
{
    public abstract void scrollTo(int i, int j);

    public abstract void scrollBy(int i, int j);

    public abstract int getScrollX();

    public abstract boolean isSpreadEnabled();

    public abstract boolean isSwipeable();

    public abstract int getWidth();

    public abstract boolean hitTest(int i, int j);

    public abstract boolean isAtEnd();

    public abstract int getPageOffset();

    public abstract boolean canScrollRight();

    public abstract void setActive(boolean flag);

    public abstract void settleScroll(int i);

    public abstract boolean isDragging();

    public abstract int getSlop();
}
