/*
 * Asks the shared grid code for enough columns to fit all entries in three rows.
 */
package com.tencent.qlauncher.resolver.grid;

import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.config.ResolverConfig;

// 三行: the entries spread over three rows
public final class ThreeRowGridCalculator implements GridCellProvider {

    @Override
    public final CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
        // The column count is the entry count divided by three, rounded up: 7 entries give 3
        // columns, which RowsGridCalculator turns into 7/3 + 1 = 3 rows.
        int columns = subscribePageSize / 3 + (subscribePageSize % 3 != 0 ? 1 : 0);
        return RowsGridCalculator.computeCells(resolverConfig, cellIndex, subscribePageSize, columns);
    }
}
