package com.qq.a.a;

import java.util.HashMap;

/**
 * Named values of a packet. Up to version 2 each value is kept with its class name (typedValues:
 * name to {class name: bytes}), so that a reader can decode it by name alone; version 3 keeps the
 * bytes alone (plainValues: name to bytes). decodedValues caches the values already decoded.
 */
public class PacketValues {
    protected HashMap typedValues = new HashMap();
    protected HashMap decodedValues = new HashMap();
    protected HashMap plainValues = new HashMap();
    protected String encodingName = "UTF-8";
    private boolean bytesOnly;

    public void setEncodingName(String encoding) {
        encodingName = encoding;
    }

    public void useVersion3() {
        bytesOnly = true;
    }

    public void put(String name, Object obj) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not is null");
        }
        if (obj == null) {
            throw new IllegalArgumentException("put value can not is null");
        }
        TagOutputStream out = new TagOutputStream();
        out.setServerEncoding(encodingName);
        out.write(obj, 0);
        byte[] bytes = StructUtil.toBytes(out.getByteBuffer());
        if (bytesOnly) {
            plainValues.put(name, bytes);
        } else {
            HashMap typed = new HashMap();
            typed.put(obj.getClass().getName(), bytes);
            typedValues.put(name, typed);
        }
        decodedValues.put(name, obj);
    }

    /**
     * Decodes a value put under this name by its class name; null when there is none.
     */
    public Object get(String name) {
        if (decodedValues.containsKey(name)) {
            return decodedValues.get(name);
        }
        HashMap typed = typedValues == null ? null : (HashMap) typedValues.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        String className = (String) typed.keySet().iterator().next();
        Object template;
        try {
            Class type = Class.forName(className);
            if (type == String.class) {
                template = "";
            } else if (type == byte[].class) {
                template = new byte[0];
            } else if (Struct.class.isAssignableFrom(type)) {
                template = type.newInstance();
            } else {
                // the number and boolean classes: Integer.valueOf("0") and the like
                template = type.getMethod("valueOf", String.class).invoke(null, "0");
            }
        } catch (Exception ex) {
            throw new RuntimeException("can not create " + className, ex);
        }
        com.qq.taf.a.TagInputStream in = new com.qq.taf.a.TagInputStream((byte[]) typed.get(className));
        in.setServerEncoding(encodingName);
        Object value = in.read(template, 0, true);
        decodedValues.put(name, value);
        return value;
    }

    public byte[] encode() {
        TagOutputStream out = new TagOutputStream();
        out.setServerEncoding(encodingName);
        out.write(bytesOnly ? plainValues : typedValues, 0);
        return StructUtil.toBytes(out.getByteBuffer());
    }

    public void decode(byte[] buffer) {
        com.qq.taf.a.TagInputStream in = new com.qq.taf.a.TagInputStream(buffer);
        in.setServerEncoding(encodingName);
        HashMap template = new HashMap();
        template.put("", new byte[0]);
        if (bytesOnly) {
            plainValues = in.read(template, 0, false);
        } else {
            HashMap outer = new HashMap();
            outer.put("", template);
            typedValues = in.read(outer, 0, false);
        }
        decodedValues = new HashMap();
    }
}
