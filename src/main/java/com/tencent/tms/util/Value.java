package com.tencent.tms.util;

/**
 * A value kept in a {@link ValueSlot}.
 */
interface Value {
}
