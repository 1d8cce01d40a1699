/*
 * Computes two screen-space rectangles for one item on a page: the item's own cell, and a badge
 * area placed under the whole grid block. computeCells hands off to a helper that picks a
 * two-column layout when the page size is exactly 2 and a three-column layout otherwise. Each
 * layout turns the index into a 1-based row and column, then centres the block of cells on the
 * screen size read from ScreenUtil. It insets each rectangle by the paddings of the ResolverConfig
 * icon and button layouts. Rows stack around half the screen height for one to four rows. No state
 * is kept between calls, and screen size is read again on each call.
 */
package com.tencent.qlauncher.resolver.grid;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.config.ResolverConfig;
import com.tencent.tms.qube.util2.ScreenUtil;

// 2\3格子坐标计算
public final class GridCoordinateCalculator implements GridCellProvider {

    public final String name = "TwoToThreeGridCoordinate";
    
    /**
     * Returns a two-element array: index 0 is the item's cell and index 1 is the badge rectangle.
     * Coordinates are absolute pixels from the screen's top-left corner.
     */
    @Override
	public final CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
    	return computeCellsByRows(resolverConfig, cellIndex, subscribePageSize);
	}
    
    /**
     * 计算格子坐标
     * subscribePageSize 为 2 时按2列计算，否则按3列计算
     */
    private static CellRect[] computeCellsByRows(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {

    	// Only a page size of exactly 2 takes the two-column path. Sizes 0, 1, 3 and above all use
    	// three columns, so a page size of 1 gives one row with the item in column 1.
    	if (subscribePageSize == 2) {
    		return computeTwoRowCells(resolverConfig, cellIndex, subscribePageSize);
        } else {
        	return computeThreeRowCells(resolverConfig, cellIndex, subscribePageSize);
        }
    }
    
    /**
     * 计算格子坐标
     * 2列
     */
    private static CellRect[] computeTwoRowCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
    	CellRect[] cells = new CellRect[2];
    	// 当前坐标
        int cellLeft;
        int cellRight;
        int cellTop = -1;
        int cellBottom = -1;
        
        // Makes the index 1-based, so that ceiling division gives the row directly. For example,
        // cellIndex 0 becomes 1, which is row 1.
        int currentIndex = cellIndex;
        currentIndex++;
        
        // Both sizes come from the app-wide ScreenUtil instance on every call, so a screen-size
        // change is picked up on the next computation.
        int screenWidth = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenWidth();
        int screenHeight = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenHeight();
        
        // 格子布局默认宽而高 (的一半)
        int cellLayoutDefaultWidth = screenWidth / 2;
        int cellLayoutDefaultHeight = screenHeight / 2;
        
        // layout布局
        int widthOfAIcon = resolverConfig.iconLayout.width;
        int heightOfAIcon = resolverConfig.iconLayout.height;
        int marginLeft = resolverConfig.iconLayout.leftPadding;
        int marginRight = resolverConfig.iconLayout.rightPadding;
        int marginTop = resolverConfig.iconLayout.topPadding;
        int marginBottom = resolverConfig.iconLayout.bottomPadding;
        
        // 角标布局
        int widthOfSecondLayout = resolverConfig.buttonLayout.width;
        int heightOfSecondLayout = resolverConfig.buttonLayout.height;
        int marginLeftOfSecondLayout = resolverConfig.buttonLayout.leftPadding;
        int marginRightOfSecondLayout = resolverConfig.buttonLayout.rightPadding;
        int marginTopOfSecondLayout = resolverConfig.buttonLayout.topPadding;
        int marginBottomOfSecondLayout = resolverConfig.buttonLayout.bottomPadding;
        
        // This is ceiling division of the page size by two. This method is reached only when
        // subscribePageSize is 2, so cellTotal is 1 here and the case 1 branch below is the one
        // taken.
        int cellTotal = subscribePageSize / 2 + (subscribePageSize % 2 != 0 ? 1 : 0);
        
        // Odd 1-based indexes give column flag 1, which is the left column, and even ones give 0,
        // the right column. cellIndex 0, 1 and 2 map to (row 1, left), (row 1, right) and (row 2,
        // left).
        int cellRow = currentIndex / 2 + (currentIndex % 2 != 0 ? 1 : 0);
        int cellColumn = currentIndex % 2 != 0 ? 1 : 0;
        // 图标left/right 顶格靠左对齐
        if (cellColumn != 0) {
            // The two columns together span twice the icon width, centred on the screen. With
            // screenWidth 1080 and icon width 300, the left column starts at 240 and the right at
            // 540, just where the left one ends. cellRight takes off both paddings after
            // marginLeft was added, so it ends up at column start + width - marginRight.
            cellLeft = (screenWidth - widthOfAIcon * 2) / 2;
            cellLeft += marginLeft;
            cellRight = cellLeft + widthOfAIcon - marginRight - marginLeft;
        } else {
            cellLeft = cellLayoutDefaultWidth;
            cellLeft += marginLeft;
            cellRight = cellLeft + widthOfAIcon - marginRight - marginLeft;
        }
        
        // 角标left/right 居中
        int tipsLeft = (screenWidth - widthOfAIcon * 2) / 2;
        tipsLeft += marginLeftOfSecondLayout;
        // 限制角标的左边界不能超过格子
        tipsLeft = tipsLeft < 0 ? 20 : tipsLeft;
        int tipsRight = tipsLeft + widthOfSecondLayout - marginRightOfSecondLayout - marginLeftOfSecondLayout;
        
        // 全部格子的下边界
        int gridBottom;
        // 角标布局的下边界
        int tipsLayoutBottom;
        // cellTotal is the number of rows. The rows are stacked so the block sits centred on
        // screenHeight / 2, and half-heights use integer division. For example, with screenHeight
        // 1920 and icon height 200, one row gives cellTop 860 + marginTop and gridBottom 1060. A
        // cellRow larger than the row count matches no inner case, so cellTop and cellBottom stay
        // -1.
        switch (cellTotal) {
            case 1:
            {
                cellTop = cellLayoutDefaultHeight - heightOfAIcon / 2;
                cellTop += marginTop;
                cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon / 2;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            case 2:
            {
                switch (cellRow) {
                    case 1:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 2:
                    {
                        cellTop = cellLayoutDefaultHeight;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                }
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            case 3:
            {
                switch (cellRow) {
                    case 1:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon - heightOfAIcon / 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 2:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon / 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 3:
                    {
                        cellTop = cellLayoutDefaultHeight + heightOfAIcon / 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                }
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon + heightOfAIcon / 2;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            case 4:
            {
                switch (cellRow) {
                    case 1:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon * 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 2:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 3:
                    {
                        cellTop = cellLayoutDefaultHeight;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 4:
                    {
                        cellTop = cellLayoutDefaultHeight + heightOfAIcon;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                }
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon * 2;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            // For a row count outside 1..4, the grid bottom and the badge-layout bottom become -1.
            // The cell's top and bottom keep their initial -1, so the result holds -1 coordinates
            // rather than an exception.
            default:
            {
                gridBottom = -1;
                tipsLayoutBottom = -1;
                break;
            }
        }
        
        // The badge sits right under the grid block, moved down by its top margin. tipsBottom
        // takes its bottom margin off tipsLayoutBottom.
        int tipsTop = gridBottom + marginTopOfSecondLayout;
        int tipsBottom = tipsLayoutBottom - marginBottomOfSecondLayout;
        
        // 格子下边界不能压到角标
        if (cellBottom >= tipsTop) {
            cellBottom -= 20;
        }
        
        // The flag is true on the cell rectangle unless animShowDirection is 2. The badge
        // rectangle always carries the opposite value, so exactly one of the two is true.
        boolean isAddIcon = (resolverConfig.animShowDirection == 2 ? false : true);
        cells[0] = new CellRect(cellLeft, cellTop, cellRight, cellBottom, isAddIcon);
        cells[1] = new CellRect(tipsLeft, tipsTop, tipsRight, tipsBottom, !isAddIcon);
        return cells;
    }

    /**
     * 计算格子坐标
     * 3列
     */
    private static CellRect[] computeThreeRowCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
    	CellRect[] cells = new CellRect[2];
        // 当前坐标
        int cellLeft = -1;
        int cellRight = -1;
        int cellTop = -1;
        int cellBottom = -1;
        
        int currentIndex = cellIndex;
        currentIndex++;
        
        int screenWidth = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenWidth();
        int screenHeight = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenHeight();
        
        // 格子布局默认宽而高 (的一半)
        int cellLayoutDefaultWidth = screenWidth / 2;
        int cellLayoutDefaultHeight = screenHeight / 2;
        
        // layout布局
        int widthOfAIcon = resolverConfig.iconLayout.width * 2 / 3;
        int heightOfAIcon = resolverConfig.iconLayout.height;
        int marginLeft = resolverConfig.iconLayout.leftPadding;
        int marginRight = resolverConfig.iconLayout.rightPadding;
        int marginTop = resolverConfig.iconLayout.topPadding;
        int marginBottom = resolverConfig.iconLayout.bottomPadding;
        
        // 角标布局
        int widthOfSecondLayout = resolverConfig.buttonLayout.width;
        int heightOfSecondLayout = resolverConfig.buttonLayout.height;
        int marginLeftOfSecondLayout = resolverConfig.buttonLayout.leftPadding;
        int marginRightOfSecondLayout = resolverConfig.buttonLayout.rightPadding;
        int marginTopOfSecondLayout = resolverConfig.buttonLayout.topPadding;
        int marginBottomOfSecondLayout = resolverConfig.buttonLayout.bottomPadding;
        
        // This is ceiling division by three. A page size of 7 gives 3 rows and 12 gives 4. A size
        // of 13 or more, or 0, falls into the default branch below.
        int cellTotal = subscribePageSize / 3 + (subscribePageSize % 3 != 0 ? 1 : 0);
        int cellColumn;
        // A remainder of 0 maps to column 3, so cellIndex 0 to 5 gives columns 1, 2, 3, 1, 2, 3 in
        // rows 1, 1, 1, 2, 2, 2. A negative currentIndex gives a negative remainder in Java, which
        // matches no column branch, so cellLeft and cellRight stay -1.
        if (currentIndex % 3 == 0) {
        	cellColumn = 3;
        } else {
        	cellColumn = currentIndex % 3;
        }
        int cellRow = currentIndex / 3 + (currentIndex % 3 != 0 ? 1 : 0);
        
        // 3列     
        // 图标left/right
        if (cellColumn == 1) {
        	// Example with screenWidth 1080 and column width 200, before marginLeft: column 1
        	// starts at 240, column 2 at 440 and column 3 at 540 + 100 = 640. That is right at
        	// the end of column 2, because its offset is 0.5 of a width. The int casts truncate
        	// toward zero.
        	cellLeft = (int) (cellLayoutDefaultWidth - 1.5 * widthOfAIcon + marginLeft);
            cellRight = cellLeft + widthOfAIcon - marginRight - marginLeft;
        } else if (cellColumn == 2) {
        	// Here widthOfAIcon / 2 is integer division, so with an odd width such as 201 the
        	// column is offset by 100 and sits within one pixel of the true centre.
        	cellLeft = (int) (cellLayoutDefaultWidth - widthOfAIcon / 2);
            cellLeft += marginLeft;
            cellRight = cellLeft + widthOfAIcon - marginRight - marginLeft;
        } else if (cellColumn == 3) {
        	cellLeft = (int) (cellLayoutDefaultWidth + 0.5 * widthOfAIcon + marginLeft);
            cellRight = cellLeft + widthOfAIcon - marginRight - marginLeft;
        }
        
        // 角标left/right 居中
        int tipsLeft = (int) (cellLayoutDefaultWidth - 1.5 * widthOfAIcon + marginLeftOfSecondLayout);
        // 限制角标的左边界不能超过格子
        tipsLeft = tipsLeft < 0 ? 20 : tipsLeft;
        int tipsRight = tipsLeft + widthOfSecondLayout - marginRightOfSecondLayout - marginLeftOfSecondLayout;
        
        // 全部格子的下边界
        int gridBottom;
        // 角标布局的下边界
        int tipsLayoutBottom;
        // The vertical layout follows the same row rules as the two-column path. Here cellTotal
        // can take any value from 1 to 4, for page sizes 1 through 12.
        switch (cellTotal) {
            case 1:
            {
                cellTop = cellLayoutDefaultHeight - heightOfAIcon / 2;
                cellTop += marginTop;
                cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon / 2;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            case 2:
            {
                switch (cellRow) {
                    case 1:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 2:
                    {
                        cellTop = cellLayoutDefaultHeight;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                }
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            case 3:
            {
                switch (cellRow) {
                    case 1:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon - heightOfAIcon / 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 2:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon / 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 3:
                    {
                        cellTop = cellLayoutDefaultHeight + heightOfAIcon / 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                }
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon + heightOfAIcon / 2;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            case 4:
            {
                switch (cellRow) {
                    case 1:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon * 2;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 2:
                    {
                        cellTop = cellLayoutDefaultHeight - heightOfAIcon;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 3:
                    {
                        cellTop = cellLayoutDefaultHeight;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                    case 4:
                    {
                        cellTop = cellLayoutDefaultHeight + heightOfAIcon;
                        cellTop += marginTop;
                        cellBottom = cellTop + heightOfAIcon - marginBottom - marginTop;
                        break;
                    }
                }
                gridBottom = cellLayoutDefaultHeight + heightOfAIcon * 2;
                tipsLayoutBottom = gridBottom + heightOfSecondLayout;
                break;
            }
            default:
            {
                gridBottom = -1;
                tipsLayoutBottom = -1;
                break;
            }
        }
        
        int tipsTop = gridBottom + marginTopOfSecondLayout;
        int tipsBottom = tipsLayoutBottom - marginBottomOfSecondLayout;
        
        // 格子下边界不能压到角标
        if (cellBottom >= tipsTop) {
            cellBottom -= 20;
        }
        
        boolean isAddIcon = (resolverConfig.animShowDirection == 2 ? false : true);
        cells[0] = new CellRect(cellLeft, cellTop, cellRight, cellBottom, isAddIcon);
        cells[1] = new CellRect(tipsLeft, tipsTop, tipsRight, tipsBottom, !isAddIcon);
        return cells;
    }
}
