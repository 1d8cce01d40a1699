package com.tencent.yiya;

/**
 * Which failed requests the user is told about: the queries (spoken 1-3, typed 4, a follow-up
 * option 5); background requests (start-up report 6, statistics 13, location 21) fail quietly.
 */
public final class ErrorCodeHelper {
    public static boolean shouldNotify(int operType) {
        return operType >= 1 && operType <= 5;
    }
}
