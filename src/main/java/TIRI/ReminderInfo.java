package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Reminder or alarm command. tTime, iNow and tModifiedTime are in seconds; ucRepeateBit is the
 * days-of-week mask. Tags: iSubCmd 0, tTime 1, sRemindInfo 2, ucRepeateBit 3, iNow 4, sTips 5,
 * tModifiedTime 6, sModifiedRemindInfo 7.
 */
public final class ReminderInfo extends h implements Cloneable {
    public int iSubCmd = 0;
    public int tTime = 0;
    public String sRemindInfo = "";
    public short ucRepeateBit = 0;
    public int iNow = 0;
    public String sTips = "";
    public int tModifiedTime = 0;
    public String sModifiedRemindInfo = "";

    public ReminderInfo() {
    }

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
        return i.a(this.iSubCmd, other.iSubCmd)
                && i.a(this.tTime, other.tTime)
                && i.a((Object) this.sRemindInfo, (Object) other.sRemindInfo)
                && i.a(this.ucRepeateBit, other.ucRepeateBit)
                && i.a(this.iNow, other.iNow)
                && i.a((Object) this.sTips, (Object) other.sTips)
                && i.a(this.tModifiedTime, other.tModifiedTime)
                && i.a((Object) this.sModifiedRemindInfo, (Object) other.sModifiedRemindInfo);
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

    public final void writeTo(g out) {
        out.a(this.iSubCmd, 0);
        out.a(this.tTime, 1);
        if (this.sRemindInfo != null) {
            out.a(this.sRemindInfo, 2);
        }
        out.a(this.ucRepeateBit, 3);
        out.a(this.iNow, 4);
        if (this.sTips != null) {
            out.a(this.sTips, 5);
        }
        out.a(this.tModifiedTime, 6);
        if (this.sModifiedRemindInfo != null) {
            out.a(this.sModifiedRemindInfo, 7);
        }
    }

    public final void readFrom(e in) {
        this.iSubCmd = in.a(this.iSubCmd, 0, false);
        this.tTime = in.a(this.tTime, 1, false);
        this.sRemindInfo = in.a(2, false);
        this.ucRepeateBit = in.a(this.ucRepeateBit, 3, false);
        this.iNow = in.a(this.iNow, 4, false);
        this.sTips = in.a(5, false);
        this.tModifiedTime = in.a(this.tModifiedTime, 6, false);
        this.sModifiedRemindInfo = in.a(7, false);
    }

    public final void display(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, "iSubCmd");
        formatter.a(this.tTime, "tTime");
        formatter.a(this.sRemindInfo, "sRemindInfo");
        formatter.a(this.ucRepeateBit, "ucRepeateBit");
        formatter.a(this.iNow, "iNow");
        formatter.a(this.sTips, "sTips");
        formatter.a(this.tModifiedTime, "tModifiedTime");
        formatter.a(this.sModifiedRemindInfo, "sModifiedRemindInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        c formatter = new c(builder, level);
        formatter.a(this.iSubCmd, true);
        formatter.a(this.tTime, true);
        formatter.a(this.sRemindInfo, true);
        formatter.a(this.ucRepeateBit, true);
        formatter.a(this.iNow, true);
        formatter.a(this.sTips, true);
        formatter.a(this.tModifiedTime, true);
        formatter.a(this.sModifiedRemindInfo, false);
    }
}
