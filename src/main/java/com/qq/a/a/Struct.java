package com.qq.a.a;

import com.qq.taf.a.TagInputStream;

import java.io.Serializable;

/**
 * Base of every wire struct: a struct writes its fields with tags through TagOutputStream and reads them back
 * through the input stream.
 */
public abstract class Struct implements Serializable {

    public abstract void writeTo(TagOutputStream out);

    public abstract void readFrom(TagInputStream in);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    /**
     * The struct's fields alone, without the struct's begin and end marks.
     */
    public byte[] toByteArray() {
        TagOutputStream out = new TagOutputStream();
        writeTo(out);
        return StructUtil.toBytes(out.getByteBuffer());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
