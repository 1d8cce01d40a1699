package qrom.component.wup;

import java.util.HashMap;

/**
 * What a sender keeps beside a request and hands back with its answer or error.
 */
public class QRomWupReqExtraData {
    public String extraStr;
    private final HashMap extras = new HashMap();

    public void addWupReqExtraData(String key, Object value) {
        extras.put(key, value);
    }

    public Object getWupExtraData(String key) {
        return extras.get(key);
    }
}
