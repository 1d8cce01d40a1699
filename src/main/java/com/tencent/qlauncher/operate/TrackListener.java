/*
 * Cache listener that reports statistics only when an entry is removed; cached and expired events
 * do nothing. The removed entry's map is read under the track_key_opt_msg key, and only an
 * OperateItem found there is reported.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.CacheEntryListener;
import com.tencent.qlauncher.operate.util.OptStatUtil;

import java.util.Map;

final class TrackListener implements CacheEntryListener {
    final OptManager manager;

    TrackListener(OptManager optManager) {
        this.manager = optManager;
    }

    @Override // com.tencent.qlauncher.operate.util.CacheEntryListener
    public final void onCached(String str, Map map) {
    }

    @Override // com.tencent.qlauncher.operate.util.CacheEntryListener
    public final void onRemoved(String str, Map map) {
        OperateItem operateItem = null;
        if (map != null) {
            Object obj = map.get("track_key_opt_msg");
            operateItem = ((obj != null) && (obj instanceof OperateItem)) ? (OperateItem) obj : null;
        }
        if (operateItem != null) {
            // Items at position 2 are reported as folder items deleted; items at any other
            // position get a record stat instead.
            if (operateItem.getPosition() == 2) {
                OptStatUtil.reportFolderItemDeleted(this.manager.context, operateItem);
            } else {
                OptStatUtil.reportItemRecord(operateItem, "QLAUNCHER_WIFI_RECORD_1037");
            }
        }
    }

    @Override // com.tencent.qlauncher.operate.util.CacheEntryListener
    public final void onExpired(String str, Map map) {
    }
}
