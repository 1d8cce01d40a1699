package com.tencent.tms.remote.wup.util;

import com.qq.a.a.e;
import com.qq.a.a.h;

/**
 * Builds request packets and reads answers. A reply that doesn't decode gives null, which is the
 * callers' error path.
 */
public final class WupUtils {

    public static e createRequest(String servantName, String funcName, String name, Object value) {
        e request = new e();
        request.b(servantName);
        request.c(funcName);
        request.a(name, value);
        return request;
    }

    public static h parseResponse(byte[] data, String name) {
        return parseResponse(data, name, null);
    }

    public static h parseResponse(byte[] data, String name, String encoding) {
        if (data == null) {
            return null;
        }
        try {
            e packet = new e();
            if (encoding != null) {
                packet.f(encoding);
            }
            packet.a(data);
            Object value = packet.a(name);
            return value instanceof h ? (h) value : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads a struct's fields (as toByteArray writes them) into the given struct.
     */
    public static h decode(byte[] data, h struct) {
        if (data == null || struct == null) {
            return null;
        }
        try {
            struct.readFrom(new com.qq.taf.a.e(data));
            return struct;
        } catch (Exception ex) {
            return null;
        }
    }
}
