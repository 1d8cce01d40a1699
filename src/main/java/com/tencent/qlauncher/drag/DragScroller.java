package com.tencent.qlauncher.drag;

/**
 * The paged view that turns pages while a drag rests at its left or right edge.
 */
public interface DragScroller {
    /**
     * The drag rests at an edge (direction 0 left, 1 right); true when there is a page to go to.
     */
    boolean onDragPageEdge(int x, int y, int direction);

    void onScrollLeft();

    void onScrollRight();

    /** The drag left the edge; true if a page switch was pending. */
    boolean consumePendingPageSwitch();
}
