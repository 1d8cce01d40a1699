/*
 * Asks the shared grid code for enough columns to fit all entries in two rows.
 */
package com.tencent.qlauncher.resolver.grid;

import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.config.ResolverConfig;

// 二行: the entries spread over two rows
public final class TwoRowGridCalculator implements GridCellProvider {

    @Override
    public final CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize) {
        // The column count is half the entry count, rounded up: 5 entries give 3 columns, which
        // RowsGridCalculator turns into 5/3 + 1 = 2 rows.
        int columns = subscribePageSize / 2 + (subscribePageSize % 2 != 0 ? 1 : 0);
        return RowsGridCalculator.computeCells(resolverConfig, cellIndex, subscribePageSize, columns);
    }
}
