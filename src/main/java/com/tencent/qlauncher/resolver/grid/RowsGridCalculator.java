package com.tencent.qlauncher.resolver.grid;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.config.ResolverConfig;
import com.tencent.tms.qube.util2.ScreenUtil;

// 变行: as many columns as fit across the screen, as many rows as the entries need
public final class RowsGridCalculator implements GridCellProvider {

    @Override
    public final CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
        int screenWidth = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenWidth();
        int columns = resolverConfig.iconLayout.width > 0 ? screenWidth / resolverConfig.iconLayout.width : 1;
        return computeCells(resolverConfig, cellIndex, subscribePageSize, columns);
    }

    /**
     * The grid of the chooser: columns cells per row, rows filled from the top left, the block
     * centred on the screen. Index 0 of the result is the cell at cellIndex (inset by the icon
     * paddings), index 1 the button area right under the grid, left-aligned with it. As in
     * GridCoordinateCalculator, direction 2 makes the button area the primary rect.
     */
    static CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize, int columns) {
        int count = Math.max(subscribePageSize, 1);
        columns = Math.max(1, Math.min(columns, count));
        int rows = count / columns + (count % columns != 0 ? 1 : 0);

        int screenWidth = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenWidth();
        int screenHeight = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenHeight();

        int widthOfAIcon = resolverConfig.iconLayout.width;
        int heightOfAIcon = resolverConfig.iconLayout.height;
        int marginLeft = resolverConfig.iconLayout.leftPadding;
        int marginRight = resolverConfig.iconLayout.rightPadding;
        int marginTop = resolverConfig.iconLayout.topPadding;
        int marginBottom = resolverConfig.iconLayout.bottomPadding;

        int gridLeft = (screenWidth - widthOfAIcon * columns) / 2;
        int gridTop = (screenHeight - heightOfAIcon * rows) / 2;
        int gridBottom = gridTop + heightOfAIcon * rows;

        int row = cellIndex / columns;
        int column = cellIndex % columns;
        int cellLeft = gridLeft + column * widthOfAIcon + marginLeft;
        int cellRight = cellLeft + widthOfAIcon - marginRight - marginLeft;
        int cellTop = gridTop + row * heightOfAIcon + marginTop;
        int cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;

        int tipsLeft = gridLeft + resolverConfig.buttonLayout.leftPadding;
        tipsLeft = tipsLeft < 0 ? 20 : tipsLeft;
        int tipsRight = tipsLeft + resolverConfig.buttonLayout.width - resolverConfig.buttonLayout.rightPadding
                - resolverConfig.buttonLayout.leftPadding;
        int tipsTop = gridBottom + resolverConfig.buttonLayout.topPadding;
        int tipsBottom = tipsTop + resolverConfig.buttonLayout.height - resolverConfig.buttonLayout.bottomPadding
                - resolverConfig.buttonLayout.topPadding;

        if (cellBottom >= tipsTop) {
            cellBottom -= 20;
        }

        boolean isAddIcon = resolverConfig.animShowDirection != 2;
        CellRect[] cells = new CellRect[2];
        cells[0] = new CellRect(cellLeft, cellTop, cellRight, cellBottom, isAddIcon);
        cells[1] = new CellRect(tipsLeft, tipsTop, tipsRight, tipsBottom, !isAddIcon);
        return cells;
    }
}
