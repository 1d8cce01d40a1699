package com.tencent.tms.util;

/**
 * Runs events of one {@link ExecutionMode}.
 */
interface EventHandler {
    void post(Object event, Object[] args, long delay);
}
