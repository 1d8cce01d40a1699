package com.qq.a.a;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes a struct's fields as readable text: display gives "name: value" lines indented by level,
 * displaySimple the bare values joined by "|".
 */
public final class c {
    private final StringBuilder a;
    private final int b;

    public c(StringBuilder sb, int level) {
        a = sb;
        b = level;
    }

    private void indent(String name) {
        for (int k = 0; k < b; k++) {
            a.append('\t');
        }
        if (name != null) {
            a.append(name).append(": ");
        }
    }

    private void value(Object v, int level) {
        if (v == null) {
            a.append("null");
        } else if (v instanceof h) {
            a.append("{\n");
            ((h) v).display(a, level + 1);
            a.append('}');
        } else if (v instanceof byte[]) {
            byte[] bytes = (byte[]) v;
            for (byte x : bytes) {
                a.append(Character.forDigit(x >> 4 & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
            }
        } else if (v instanceof Collection) {
            a.append(((Collection) v).size()).append(", [");
            for (Object o : (Collection) v) {
                a.append('\n');
                value(o, level + 1);
            }
            a.append(']');
        } else if (v instanceof Map) {
            a.append(((Map) v).size()).append(", {");
            Iterator it = ((Map) v).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                a.append('\n');
                value(entry.getKey(), level + 1);
                a.append(" = ");
                value(entry.getValue(), level + 1);
            }
            a.append('}');
        } else {
            a.append(v);
        }
    }

    public c a(Object v, String name) {
        indent(name);
        value(v, b);
        a.append('\n');
        return this;
    }

    public c a(Object v, boolean notLast) {
        if (v instanceof h) {
            a.append('{');
            ((h) v).displaySimple(a, b + 1);
            a.append('}');
        } else {
            value(v, b);
        }
        if (notLast) {
            a.append('|');
        }
        return this;
    }
}
