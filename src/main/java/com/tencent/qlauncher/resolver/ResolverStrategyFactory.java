/*
 * Works out the screen rectangles of the guide cells inside the system chooser. It takes the
 * sorted candidate list from ResolverHelper and finds this launcher's index in it. It then picks a
 * grid calculator from config.iconDisplayType to compute the cells. The two-slot array of nulls
 * comes back when there is no config, when there are too many candidates, or when selection goes
 * through settings.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.resolver.config.ResolverConfig;
import com.tencent.qlauncher.resolver.grid.GridCellProvider;
import com.tencent.qlauncher.resolver.grid.GridCoordinateCalculator;
import com.tencent.qlauncher.resolver.grid.RowsGridCalculator;
import com.tencent.qlauncher.resolver.grid.SingleRowGridCalculator;
import com.tencent.qlauncher.resolver.grid.ThreeRowGridCalculator;
import com.tencent.qlauncher.resolver.grid.TwoRowGridCalculator;

import java.util.List;

public final class ResolverStrategyFactory {
    /**
     * Static, and replaced only when the display type matches a case. An unrecognised type
     * therefore reuses the calculator from an earlier call; it is null only before the first
     * match.
     */
    private static GridCellProvider strategy;

    public static CellRect[] getResolveSlots(Context context) {
        CellRect[] cellRects = new CellRect[2];
        int homeIndex = 0, count = 0;
        ResolverConfig config = ResolverConfig.getInstance(LauncherApp.getInstance());
        if(config != null) {
            List<ResolveInfo> lists = ResolverHelper.getResolveList(context);
            if(!lists.isEmpty()) {
                count = lists.size();
                for(int i=0;i<lists.size();i++){
                    ResolveInfo info = lists.get(i);
                    // Keeps the last matching index; if this launcher is not listed, homeIndex
                    // stays 0.
                    if(config != null && info.activityInfo.packageName.equals(AppConstants.launcherPackageName)){
                        homeIndex = i;
                    }
                }
            }
            // Example: 6 candidates with maxPageCapacity 4 return the null pair, and so does
            // settings-based selection.
            if(count > config.maxPageCapacity || config.isSetDefaultBySetting) {//不支持选择的数量，不显示额外引导。
                return cellRects;
            }
            switch (config.iconDisplayType) {
                case 1: {//一行
                    strategy = new SingleRowGridCalculator();
                    break;
                }
                case 2: {//变行
                    strategy = new RowsGridCalculator();
                    break;
                }
                case 3: {//二行
                    strategy = new TwoRowGridCalculator();
                    break;
                }
                case 4: {//三行
                    strategy = new ThreeRowGridCalculator();
                    break;
                }
                case 5: {//坐标设置
                    strategy = new GridCoordinateCalculator();
                    break;
                }
            }
            if (strategy == null) {
                return cellRects;
            }
            // The calculator gets the config, this launcher's position and the candidate count,
            // for example index 2 of 3 candidates.
            cellRects = strategy.computeCells(config,homeIndex,count);
        }
        return cellRects;
    }
}
