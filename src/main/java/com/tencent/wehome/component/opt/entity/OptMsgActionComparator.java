package com.tencent.wehome.component.opt.entity;

import java.util.Comparator;

/**
 * Orders a message's actions by priority, the smallest first, as addOptMsgAction places them.
 */
final class OptMsgActionComparator implements Comparator {
    final OptMsgBase msg;

    OptMsgActionComparator(OptMsgBase msg) {
        this.msg = msg;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int left = ((OptMsgAction) lhs).getPriority();
        int right = ((OptMsgAction) rhs).getPriority();
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
