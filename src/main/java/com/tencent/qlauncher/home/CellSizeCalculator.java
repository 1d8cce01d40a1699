package com.tencent.qlauncher.home;

/**
 * The size of one workspace cell: the area the workspace measures for its pages (setAvailableSize)
 * shared by the grid's columns and rows. The grid counts are read again when they are saved anew
 * (onGridSizeChanged).
 */
public final class CellSizeCalculator {
    private static CellSizeCalculator instance;

    private volatile int availableWidth;
    private volatile int availableHeight;
    /** -1 until first read from the saved counts. */
    private volatile int countX = -1;
    private volatile int countY = -1;

    private CellSizeCalculator() {
    }

    public static synchronized CellSizeCalculator getInstance() {
        if (instance == null) {
            instance = new CellSizeCalculator();
        }
        return instance;
    }

    public void setAvailableSize(int width, int height) {
        availableWidth = Math.max(0, width);
        availableHeight = Math.max(0, height);
    }

    public void onGridSizeChanged() {
        countX = LauncherManagerRefined.getWorkspaceXCount();
        countY = LauncherManagerRefined.getWorkspaceYCount();
    }

    /**
     * Width and height of one cell of a grid with the given counts, or null before the workspace
     * has been measured or when the counts are not the workspace's.
     */
    public int[] getCellSize(int x, int y) {
        if (countX < 0) {
            onGridSizeChanged();
        }
        int width = availableWidth;
        int height = availableHeight;
        if (width <= 0 || height <= 0 || x <= 0 || y <= 0 || x != countX || y != countY) {
            return null;
        }
        return new int[] { width / x, height / y };
    }
}
