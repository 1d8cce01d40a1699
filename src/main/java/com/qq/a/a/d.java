package com.qq.a.a;

import java.util.HashMap;

/**
 * Named values of a packet. Up to version 2 each value is kept with its class name (a: name to
 * {class name: bytes}), so that a reader can decode it by name alone; version 3 keeps the bytes
 * alone (c: name to bytes). b caches the values already decoded.
 */
public class d {
    protected HashMap a = new HashMap();
    protected HashMap b = new HashMap();
    protected HashMap c = new HashMap();
    protected String a_3 = "UTF-8";
    private boolean f;

    public void f(String encoding) {
        a_3 = encoding;
    }

    public void a_3() {
        f = true;
    }

    public void a(String name, Object obj) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not is null");
        }
        if (obj == null) {
            throw new IllegalArgumentException("put value can not is null");
        }
        g out = new g();
        out.a(a_3);
        out.a(obj, 0);
        byte[] bytes = i.a(out.a());
        if (f) {
            c.put(name, bytes);
        } else {
            HashMap typed = new HashMap();
            typed.put(obj.getClass().getName(), bytes);
            a.put(name, typed);
        }
        b.put(name, obj);
    }

    /**
     * Decodes a value put under this name by its class name; null when there is none.
     */
    public Object a(String name) {
        if (b.containsKey(name)) {
            return b.get(name);
        }
        HashMap typed = a == null ? null : (HashMap) a.get(name);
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
            } else if (h.class.isAssignableFrom(type)) {
                template = type.newInstance();
            } else {
                // the number and boolean classes: Integer.valueOf("0") and the like
                template = type.getMethod("valueOf", String.class).invoke(null, "0");
            }
        } catch (Exception ex) {
            throw new RuntimeException("can not create " + className, ex);
        }
        com.qq.taf.a.e in = new com.qq.taf.a.e((byte[]) typed.get(className));
        in.a(a_3);
        Object value = in.a(template, 0, true);
        b.put(name, value);
        return value;
    }

    public byte[] a() {
        g out = new g();
        out.a(a_3);
        out.a(f ? c : a, 0);
        return i.a(out.a());
    }

    public void a(byte[] buffer) {
        com.qq.taf.a.e in = new com.qq.taf.a.e(buffer);
        in.a(a_3);
        HashMap template = new HashMap();
        template.put("", new byte[0]);
        if (f) {
            c = in.a(template, 0, false);
        } else {
            HashMap outer = new HashMap();
            outer.put("", template);
            a = in.a(outer, 0, false);
        }
        b = new HashMap();
    }
}
