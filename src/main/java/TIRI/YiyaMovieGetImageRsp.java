/*
 * Carries the image reply, a map of ImageDataInfo values plus the echoed flag, which writeTo
 * encodes as tags 0 and 1 and readFrom decodes from the same tags. readFrom relies on the static
 * sample map, whose String key and ImageDataInfo value tell the stream which types to build. The
 * accessors hand out the stored map reference directly, and equals compares both fields through
 * StructUtil.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * Poster images keyed by their URL, with the iFlag of the request.
 * Tags: mapImageDataInfo 0, iFlag 1.
 */
public final class YiyaMovieGetImageRsp extends Struct implements Cloneable {
    /**
     * Shared by all instances and never assigned to a field; in.read receives it only to learn the
     * key and value types of tag 0, so its single entry has to stay.
     */
    static Map cache_mapImageDataInfo = new HashMap();

    // Sample entries that tell the reader which element types the containers hold.
    static {
        cache_mapImageDataInfo.put("", new ImageDataInfo());
    }

    public Map mapImageDataInfo = null;
    public int iFlag = 0;

    public YiyaMovieGetImageRsp() {
    }

    public final String className() {
        return "TIRI.YiyaMovieGetImageRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieGetImageRsp";
    }

    public final Map getMapImageDataInfo() {
        return this.mapImageDataInfo;
    }

    public final void setMapImageDataInfo(Map mapImageDataInfo) {
        this.mapImageDataInfo = mapImageDataInfo;
    }

    public final int getIFlag() {
        return this.iFlag;
    }

    public final void setIFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof YiyaMovieGetImageRsp)) {
            return false;
        }
        YiyaMovieGetImageRsp other = (YiyaMovieGetImageRsp) obj;
        return StructUtil.equals(this.mapImageDataInfo, other.mapImageDataInfo)
                && StructUtil.equals(this.iFlag, other.iFlag);
    }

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

    /**
     * Numbers are always written; strings, arrays, containers and structs only when non-null.
     */
    public final void writeTo(TagOutputStream out) {
        // The map starts null, so a reply built with the no-argument constructor plus setIFlag
        // writes just tag 1.
        if (this.mapImageDataInfo != null) {
            out.write(this.mapImageDataInfo, 0);
        }
        out.write(this.iFlag, 1);
    }

    public final void readFrom(TagInputStream in) {
        // The cast assumes tag 0, when present, decodes as a Map; false is passed for both tags
        // because writeTo can leave tag 0 out.
        this.mapImageDataInfo = (Map) in.read(cache_mapImageDataInfo, 0, false);
        this.iFlag = in.read(this.iFlag, 1, false);
    }

    /**
     * Prints each field under its own name, in tag order, into the caller's builder at the given
     * level.
     */
    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.mapImageDataInfo, "mapImageDataInfo");
        formatter.display(this.iFlag, "iFlag");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.mapImageDataInfo, true);
        formatter.displaySimple(this.iFlag, false);
    }
}
