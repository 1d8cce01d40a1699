package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.operate.model.OperateItem;

/**
 * Decides whether an operate message is kept.
 */
public interface OptActionCallback {

    boolean accept(OperateItem item);
}
