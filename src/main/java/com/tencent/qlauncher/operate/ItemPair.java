package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.operate.model.OperateItem;

/**
 * A stored message and the server message that matches it; either may be null.
 */
final class ItemPair {
    final OperateItem oldItem;
    final OperateItem newItem;

    ItemPair(OperateItem oldItem, OperateItem newItem) {
        this.oldItem = oldItem;
        this.newItem = newItem;
    }
}
