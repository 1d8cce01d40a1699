package com.tencent.qlauncher.resolver.grid;

import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.config.ResolverConfig;

/**
 * Computes where the chooser shows this launcher: index 0 of the result is its cell, index 1 the
 * badge area.
 */
public interface GridCellProvider {
    CellRect[] computeCells(ResolverConfig resolverConfig, int cellIndex, int subscribePageSize);
}
