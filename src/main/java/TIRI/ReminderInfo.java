/*
 * Carries a reminder or alarm command and moves it through the tagged stream at tags 0 to 7. It
 * holds the time, text, repeat mask, current time and tips, plus the changed time and text for
 * edits. writeTo always writes the five numeric fields and skips a string only when it is null;
 * readFrom reads all eight back in the same tag order. The modified pair at tags 6 and 7 sits
 * beside the original time and text at tags 1 and 2, so both versions travel in one struct.
 * equals, display and displaySimple cover all eight fields in tag order, so any new field must be
 * added to each of them.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * Reminder or alarm command. tTime, iNow and tModifiedTime are in seconds; ucRepeateBit is the
 * days-of-week mask. Tags: iSubCmd 0, tTime 1, sRemindInfo 2, ucRepeateBit 3, iNow 4, sTips 5,
 * tModifiedTime 6, sModifiedRemindInfo 7.
 */
public final class ReminderInfo extends Struct implements Cloneable {
    /**
     * Sent as-is; this class checks no value range.
     */
    public int iSubCmd = 0;
    /**
     * Held as a 32-bit int, so a seconds value above 2147483647 cannot be stored; the same limit
     * applies to iNow and tModifiedTime.
     */
    public int tTime = 0;
    public String sRemindInfo = "";
    /**
     * A mask value such as 3 sets the two lowest bits; which day each bit stands for is not fixed
     * in this class.
     */
    public short ucRepeateBit = 0;
    public int iNow = 0;
    public String sTips = "";
    /**
     * Zero by default, so an instance that is not an edit still writes 0 at tag 6.
     */
    public int tModifiedTime = 0;
    public String sModifiedRemindInfo = "";

    public ReminderInfo() {
    }

    /**
     * All eight values are stored as given, without checks; writeTo later leaves out any null
     * strings.
     */
    public ReminderInfo(int iSubCmd, int tTime, String sRemindInfo, short ucRepeateBit, int iNow, String sTips, int tModifiedTime, String sModifiedRemindInfo) {
        this.iSubCmd = iSubCmd;
        this.tTime = tTime;
        this.sRemindInfo = sRemindInfo;
        this.ucRepeateBit = ucRepeateBit;
        this.iNow = iNow;
        this.sTips = sTips;
        this.tModifiedTime = tModifiedTime;
        this.sModifiedRemindInfo = sModifiedRemindInfo;
    }

    public final String className() {
        return "TIRI.ReminderInfo";
    }

    public final String fullClassName() {
        return "TIRI.ReminderInfo";
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final int getTTime() {
        return this.tTime;
    }

    public final void setTTime(int tTime) {
        this.tTime = tTime;
    }

    public final String getSRemindInfo() {
        return this.sRemindInfo;
    }

    public final void setSRemindInfo(String sRemindInfo) {
        this.sRemindInfo = sRemindInfo;
    }

    public final short getUcRepeateBit() {
        return this.ucRepeateBit;
    }

    public final void setUcRepeateBit(short ucRepeateBit) {
        this.ucRepeateBit = ucRepeateBit;
    }

    public final int getINow() {
        return this.iNow;
    }

    public final void setINow(int iNow) {
        this.iNow = iNow;
    }

    public final String getSTips() {
        return this.sTips;
    }

    public final void setSTips(String sTips) {
        this.sTips = sTips;
    }

    public final int getTModifiedTime() {
        return this.tModifiedTime;
    }

    public final void setTModifiedTime(int tModifiedTime) {
        this.tModifiedTime = tModifiedTime;
    }

    public final String getSModifiedRemindInfo() {
        return this.sModifiedRemindInfo;
    }

    public final void setSModifiedRemindInfo(String sModifiedRemindInfo) {
        this.sModifiedRemindInfo = sModifiedRemindInfo;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ReminderInfo)) {
            return false;
        }
        ReminderInfo other = (ReminderInfo) obj;
        // Compares all eight fields in tag order and stops at the first one that differs.
        return StructUtil.equals(this.iSubCmd, other.iSubCmd)
                && StructUtil.equals(this.tTime, other.tTime)
                && StructUtil.equals(this.sRemindInfo, other.sRemindInfo)
                && StructUtil.equals(this.ucRepeateBit, other.ucRepeateBit)
                && StructUtil.equals(this.iNow, other.iNow)
                && StructUtil.equals(this.sTips, other.sTips)
                && StructUtil.equals(this.tModifiedTime, other.tModifiedTime)
                && StructUtil.equals(this.sModifiedRemindInfo, other.sModifiedRemindInfo);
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
     * Example: a default-built instance with sTips set to null writes tags 0 to 4, 6 and 7, but
     * not 5.
     */
    public final void writeTo(TagOutputStream out) {
        out.write(this.iSubCmd, 0);
        out.write(this.tTime, 1);
        if (this.sRemindInfo != null) {
            out.write(this.sRemindInfo, 2);
        }
        // The short is written at tag 3 as its own numeric type.
        out.write(this.ucRepeateBit, 3);
        out.write(this.iNow, 4);
        if (this.sTips != null) {
            out.write(this.sTips, 5);
        }
        out.write(this.tModifiedTime, 6);
        if (this.sModifiedRemindInfo != null) {
            out.write(this.sModifiedRemindInfo, 7);
        }
    }

    public final void readFrom(TagInputStream in) {
        this.iSubCmd = in.read(this.iSubCmd, 0, false);
        this.tTime = in.read(this.tTime, 1, false);
        this.sRemindInfo = in.readString(2, false);
        // The current short is passed to the reader with tag 3, and the returned value replaces
        // it.
        this.ucRepeateBit = in.read(this.ucRepeateBit, 3, false);
        this.iNow = in.read(this.iNow, 4, false);
        this.sTips = in.readString(5, false);
        this.tModifiedTime = in.read(this.tModifiedTime, 6, false);
        this.sModifiedRemindInfo = in.readString(7, false);
    }

    public final void display(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.display(this.iSubCmd, "iSubCmd");
        formatter.display(this.tTime, "tTime");
        formatter.display(this.sRemindInfo, "sRemindInfo");
        formatter.display(this.ucRepeateBit, "ucRepeateBit");
        formatter.display(this.iNow, "iNow");
        formatter.display(this.sTips, "sTips");
        formatter.display(this.tModifiedTime, "tModifiedTime");
        formatter.display(this.sModifiedRemindInfo, "sModifiedRemindInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        StructFormatter formatter = new StructFormatter(builder, level);
        formatter.displaySimple(this.iSubCmd, true);
        formatter.displaySimple(this.tTime, true);
        formatter.displaySimple(this.sRemindInfo, true);
        formatter.displaySimple(this.ucRepeateBit, true);
        formatter.displaySimple(this.iNow, true);
        formatter.displaySimple(this.sTips, true);
        formatter.displaySimple(this.tModifiedTime, true);
        // Only the last field, sModifiedRemindInfo, gets false.
        formatter.displaySimple(this.sModifiedRemindInfo, false);
    }
}
