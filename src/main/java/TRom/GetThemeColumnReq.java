package TRom;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Request message with tags 0 to 8. writeTo and readFrom must keep each field on the same tag, and
 * a new field would take tag 9 in both.
 */
public final class GetThemeColumnReq extends h implements Cloneable {
   static RomBaseInfo stRomBaseInfoTemplate = new RomBaseInfo();
   public RomBaseInfo stRomBaseInfo = null;
   public boolean bNeedBanner = false;
   public int iColumnId = 0;
   public int iClassId = 0;
   public long uiReqStart = 0L;
   /**
    * 0 for uiReqStart and 10 for uiReqSize are what gets written when the no-argument constructor
    * is used and no setter is called.
    */
   public long uiReqSize = 10L;
   public long uiVersion = 0L;
   public String sChannel = "";
   public String sMD5 = "";

   public GetThemeColumnReq() {
   }

   /**
    * Every argument is stored as given. A null sChannel or sMD5 drops tag 7 or 8 from writeTo's
    * output.
    */
   public GetThemeColumnReq(RomBaseInfo stRomBaseInfo, boolean bNeedBanner, int iColumnId, int iClassId, long uiReqStart, long uiReqSize, long uiVersion, String sChannel, String sMD5) {
      this.stRomBaseInfo = stRomBaseInfo;
      this.bNeedBanner = bNeedBanner;
      this.iColumnId = iColumnId;
      this.iClassId = iClassId;
      this.uiReqStart = uiReqStart;
      this.uiReqSize = uiReqSize;
      this.uiVersion = uiVersion;
      this.sChannel = sChannel;
      this.sMD5 = sMD5;
   }

   public final String className() {
      return "TRom.GetThemeColumnReq";
   }

   public final String fullClassName() {
      return "TRom.GetThemeColumnReq";
   }

   public final RomBaseInfo getStRomBaseInfo() {
      return this.stRomBaseInfo;
   }

   public final void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
      this.stRomBaseInfo = stRomBaseInfo;
   }

   public final boolean getBNeedBanner() {
      return this.bNeedBanner;
   }

   public final void setBNeedBanner(boolean bNeedBanner) {
      this.bNeedBanner = bNeedBanner;
   }

   public final int getIColumnId() {
      return this.iColumnId;
   }

   public final void setIColumnId(int iColumnId) {
      this.iColumnId = iColumnId;
   }

   public final int getIClassId() {
      return this.iClassId;
   }

   public final void setIClassId(int iClassId) {
      this.iClassId = iClassId;
   }

   public final long getUiReqStart() {
      return this.uiReqStart;
   }

   public final void setUiReqStart(long uiReqStart) {
      this.uiReqStart = uiReqStart;
   }

   public final long getUiReqSize() {
      return this.uiReqSize;
   }

   public final void setUiReqSize(long uiReqSize) {
      this.uiReqSize = uiReqSize;
   }

   public final long getUiVersion() {
      return this.uiVersion;
   }

   public final void setUiVersion(long uiVersion) {
      this.uiVersion = uiVersion;
   }

   public final String getSChannel() {
      return this.sChannel;
   }

   public final void setSChannel(String sChannel) {
      this.sChannel = sChannel;
   }

   public final String getSMD5() {
      return this.sMD5;
   }

   public final void setSMD5(String sMD5) {
      this.sMD5 = sMD5;
   }

   public final boolean equals(Object obj) {
      boolean result;
      if(!(obj instanceof GetThemeColumnReq)) {
         result = false;
      } else {
         GetThemeColumnReq other = (GetThemeColumnReq)obj;
         // All nine fields take part, including uiReqStart and uiReqSize. Two requests that differ
         // only in those values are not equal.
         if(i.a(this.stRomBaseInfo, other.stRomBaseInfo) && i.a(this.bNeedBanner, other.bNeedBanner) && i.a(this.iColumnId, other.iColumnId) && i.a(this.iClassId, other.iClassId) && i.a(this.uiReqStart, other.uiReqStart) && i.a(this.uiReqSize, other.uiReqSize) && i.a(this.uiVersion, other.uiVersion) && i.a((Object)this.sChannel, (Object)other.sChannel) && i.a((Object)this.sMD5, (Object)other.sMD5)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   public final int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception ex) {
         ex.printStackTrace();
         return 0;
      }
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
    * Tags 0 to 6 are always written, including stRomBaseInfo and the boolean. Only the strings at
    * 7 and 8 are conditional.
    */
   public final void writeTo(g out) {
      out.a(this.stRomBaseInfo, 0);
      out.a(this.bNeedBanner, 1);
      out.a(this.iColumnId, 2);
      out.a(this.iClassId, 3);
      out.a(this.uiReqStart, 4);
      out.a(this.uiReqSize, 5);
      out.a(this.uiVersion, 6);
      if(this.sChannel != null) {
         out.a(this.sChannel, 7);
      }

      if(this.sMD5 != null) {
         out.a(this.sMD5, 8);
      }

   }

   /**
    * Tag 0 is the only one read with the flag true. The primitive reads pass the field's current
    * value, so a fresh object hands over its defaults, such as 10 for uiReqSize.
    */
   public final void readFrom(e in) {
      this.stRomBaseInfo = (RomBaseInfo)in.a(stRomBaseInfoTemplate, 0, true);
      this.bNeedBanner = in.a(this.bNeedBanner, 1, false);
      this.iColumnId = in.a(this.iColumnId, 2, false);
      this.iClassId = in.a(this.iClassId, 3, false);
      this.uiReqStart = in.a(this.uiReqStart, 4, false);
      this.uiReqSize = in.a(this.uiReqSize, 5, false);
      this.uiVersion = in.a(this.uiVersion, 6, false);
      this.sChannel = in.a(7, false);
      this.sMD5 = in.a(8, false);
   }

   public final void display(StringBuilder builder, int level) {
      c formatter = new c(builder, level);
      formatter.a(this.stRomBaseInfo, "stRomBaseInfo");
      formatter.a(this.bNeedBanner, "bNeedBanner");
      formatter.a(this.iColumnId, "iColumnId");
      formatter.a(this.iClassId, "iClassId");
      formatter.a(this.uiReqStart, "uiReqStart");
      formatter.a(this.uiReqSize, "uiReqSize");
      formatter.a(this.uiVersion, "uiVersion");
      formatter.a(this.sChannel, "sChannel");
      formatter.a(this.sMD5, "sMD5");
   }

   /**
    * Only sMD5, the last field, passes false. Keep that false on whichever field ends the list.
    */
   public final void displaySimple(StringBuilder builder, int level) {
      c formatter = new c(builder, level);
      formatter.a(this.stRomBaseInfo, true);
      formatter.a(this.bNeedBanner, true);
      formatter.a(this.iColumnId, true);
      formatter.a(this.iClassId, true);
      formatter.a(this.uiReqStart, true);
      formatter.a(this.uiReqSize, true);
      formatter.a(this.uiVersion, true);
      formatter.a(this.sChannel, true);
      formatter.a(this.sMD5, false);
   }
}
