package com.tencent.tms.util;

/**
 * A place that holds one {@link Value}.
 */
interface ValueSlot {
    Value get();

    void set(Value value);
}
