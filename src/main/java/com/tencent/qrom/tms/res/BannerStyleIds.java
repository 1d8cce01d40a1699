/*
 * Three fixed int constants with consecutive values; the class holds no state or behavior.
 */
package com.tencent.qrom.tms.res;

public final class BannerStyleIds {
    public static final int idFirst = 2130968592;
    public static final int idSecond = 2130968593;
    public static final int idThird = 2130968594;
}
