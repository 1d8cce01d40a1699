package com.tencent.qlauncher.drag;

import java.util.List;

/**
 * State of the drag in progress, handed to every drop target: the touch point (x, y) in drag
 * layer coordinates, the touch offset inside the dragged image, the image itself, the session the
 * drag came from and the dragged items (DragItem).
 */
public class DragObject {
    public int x = -1;
    public int y = -1;
    public int xOffset = -1;
    public int yOffset = -1;
    public DragView dragView;
    public DragSession dragSource;
    public List dragItems;
    /** Set once the drag has been dropped on a target that accepted it. */
    public boolean dropped;
    /** Set when the drag ended without a drop (cancelled or refused). */
    public boolean cancelled;
}
