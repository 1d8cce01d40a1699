package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.operate.model.OptMsgAction;

import java.util.Comparator;

/**
 * Orders a message's actions by priority, the lowest first, so that clickMsg tries them in that
 * order.
 */
final class ActionComparator implements Comparator {
    final OptManager manager;

    ActionComparator(OptManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int left = ((OptMsgAction) lhs).getPri();
        int right = ((OptMsgAction) rhs).getPri();
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
