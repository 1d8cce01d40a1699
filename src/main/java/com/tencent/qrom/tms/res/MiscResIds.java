/*
 * Two fixed int constants; the class holds no state or behavior.
 */
package com.tencent.qrom.tms.res;

public final class MiscResIds {
    public static final int idFirst = 2131558470;
    public static final int idSecond = 2131558479;
}
