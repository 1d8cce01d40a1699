package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * Raw image bytes (tag 0) of one requested picture.
 */
public final class ImageDataInfo extends Struct implements Cloneable {
    /**
     * Read templates shared by every instance. A list template holds one sample element so the
     * reader knows the element type.
     */
    static byte[] cache_vcImageData = new byte[]{0};

    public byte[] vcImageData = null;

    public ImageDataInfo() {
    }

    public ImageDataInfo(byte[] vcImageData) {
        this.vcImageData = vcImageData;
    }

    public final String className() {
        return "TIRI.ImageDataInfo";
    }

    public final String fullClassName() {
        return "TIRI.ImageDataInfo";
    }

    public final byte[] getVcImageData() {
        return this.vcImageData;
    }

    public final void setVcImageData(byte[] vcImageData) {
        this.vcImageData = vcImageData;
    }

    /**
     * Compares every field. A null argument gives false, and an argument of another class throws
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ImageDataInfo)) {
            return false;
        }
        ImageDataInfo other = (ImageDataInfo) obj;
        return StructUtil.equals(this.vcImageData, other.vcImageData);
    }

    /**
     * No key is defined, so every call prints a stack trace and returns 0.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return copy;
    }

    public final void writeTo(TagOutputStream out) {
        if (this.vcImageData != null) {
            out.write(this.vcImageData, 0);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.vcImageData = (byte[]) in.read(cache_vcImageData, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.vcImageData, "vcImageData");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.vcImageData, false);
    }
}
