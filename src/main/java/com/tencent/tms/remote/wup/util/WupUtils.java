package com.tencent.tms.remote.wup.util;

import com.qq.a.a.WupPacket;
import com.qq.a.a.Struct;

/**
 * Builds request packets and reads answers. A reply that doesn't decode gives null, which is the
 * callers' error path.
 */
public final class WupUtils {

    public static WupPacket createRequest(String servantName, String funcName, String name, Object value) {
        WupPacket request = new WupPacket();
        request.setServantName(servantName);
        request.setFuncName(funcName);
        request.put(name, value);
        return request;
    }

    public static Struct parseResponse(byte[] data, String name) {
        return parseResponse(data, name, null);
    }

    public static Struct parseResponse(byte[] data, String name, String encoding) {
        if (data == null) {
            return null;
        }
        try {
            WupPacket packet = new WupPacket();
            if (encoding != null) {
                packet.setEncodingName(encoding);
            }
            packet.decode(data);
            Object value = packet.get(name);
            return value instanceof Struct ? (Struct) value : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads a struct's fields (as toByteArray writes them) into the given struct.
     */
    public static Struct decode(byte[] data, Struct struct) {
        if (data == null || struct == null) {
            return null;
        }
        try {
            struct.readFrom(new com.qq.taf.a.TagInputStream(data));
            return struct;
        } catch (Exception ex) {
            return null;
        }
    }
}
