/*
 * Renders field values as text into a shared StringBuilder for structs' display methods: a struct
 * makes one formatter at its level and calls display or displaySimple once per field, chaining the
 * returned formatter. Nested structs recurse through their own display methods at the next level,
 * so indentation grows by one tab per nesting.
 */
package com.qq.a.a;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes a struct's fields as readable text: display gives "name: value" lines indented by level,
 * displaySimple the bare values joined by "|".
 */
public final class StructFormatter {
    private final StringBuilder builder;
    private final int depth;

    public StructFormatter(StringBuilder sb, int level) {
        builder = sb;
        depth = level;
    }

    /**
     * At depth 1 with name "iVersion" this appends "\tiVersion: "; a null name appends only the
     * tabs.
     */
    private void indent(String name) {
        for (int k = 0; k < depth; k++) {
            builder.append('\t');
        }
        if (name != null) {
            builder.append(name).append(": ");
        }
    }

    /**
     * The level argument only reaches nested structs; collection and map elements start on a fresh
     * line without tabs.
     */
    private void value(Object v, int level) {
        if (v == null) {
            builder.append("null");
        } else if (v instanceof Struct) {
            builder.append("{\n");
            ((Struct) v).display(builder, level + 1);
            builder.append('}');
        } else if (v instanceof byte[]) {
            // Each byte becomes two lowercase hex digits from its two nibbles, so {0x1F, -1}
            // renders as "1fff".
            byte[] bytes = (byte[]) v;
            for (byte x : bytes) {
                builder.append(Character.forDigit(x >> 4 & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
            }
        } else if (v instanceof Collection) {
            builder.append(((Collection) v).size()).append(", [");
            for (Object o : (Collection) v) {
                builder.append('\n');
                value(o, level + 1);
            }
            builder.append(']');
        } else if (v instanceof Map) {
            builder.append(((Map) v).size()).append(", {");
            Iterator it = ((Map) v).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                builder.append('\n');
                value(entry.getKey(), level + 1);
                builder.append(" = ");
                value(entry.getValue(), level + 1);
            }
            builder.append('}');
        } else {
            builder.append(v);
        }
    }

    /**
     * Each call writes one whole line with its trailing newline, so consecutive field calls stack
     * as lines.
     */
    public StructFormatter display(Object v, String name) {
        indent(name);
        value(v, depth);
        builder.append('\n');
        return this;
    }

    /**
     * Unlike display, a nested struct is bracketed without newlines, and callers pass false for
     * the last field so no trailing "|" is left.
     */
    public StructFormatter displaySimple(Object v, boolean notLast) {
        if (v instanceof Struct) {
            builder.append('{');
            ((Struct) v).displaySimple(builder, depth + 1);
            builder.append('}');
        } else {
            value(v, depth);
        }
        if (notLast) {
            builder.append('|');
        }
        return this;
    }
}
