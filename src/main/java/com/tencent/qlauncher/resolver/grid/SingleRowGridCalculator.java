/*
 * Lays all chooser entries out in a single row by asking the shared grid code for as many columns
 * as there are entries.
 */
package com.tencent.qlauncher.resolver.grid;

import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.config.ResolverConfig;

// 一行: all entries side by side in one row
public final class SingleRowGridCalculator implements GridCellProvider {

    @Override
    public final CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
        // RowsGridCalculator limits the column count to between 1 and the entry count, so an empty
        // page still yields one cell.
        return RowsGridCalculator.computeCells(resolverConfig, cellIndex, subscribePageSize, subscribePageSize);
    }
}
