package com.qq.a.a;

import com.qq.taf.a.e;

import java.io.Serializable;

/**
 * Base of every wire struct: a struct writes its fields with tags through g and reads them back
 * through the input stream.
 */
public abstract class h implements Serializable {

    public abstract void writeTo(g out);

    public abstract void readFrom(e in);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    /**
     * The struct's fields alone, without the struct's begin and end marks.
     */
    public byte[] toByteArray() {
        g out = new g();
        writeTo(out);
        return i.a(out.a());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
