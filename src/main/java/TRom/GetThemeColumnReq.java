/*
 * Describes a paged column request. A required RomBaseInfo sits at tag 0, a flag, two ids, a start
 * offset, a page size and a version sit at tags 1 to 6, and channel and MD5 strings sit at tags 7
 * and 8. writeTo emits the nine fields in tag order, and readFrom reads them back under the same
 * numbers, so the two methods and any peer must stay in step. equals compares all nine fields, and
 * the two display methods list them in the same order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class GetThemeColumnReq extends Struct implements Cloneable {
   /**
    * Prototype passed to in.read so tag 0 decodes as a RomBaseInfo; it is static, so every
    * instance shares it.
    */
   static RomBaseInfo stRomBaseInfoTemplate = new RomBaseInfo();
   public RomBaseInfo stRomBaseInfo = null;
   /**
    * Defaults to false, so a request that never sets it still writes false at tag 1.
    */
   public boolean bNeedBanner = false;
   public int iColumnId = 0;
   public int iClassId = 0;
   /**
    * uiReqStart and uiReqSize default to 0 and 10, so an untouched request carries start 0 and
    * size 10 on tags 4 and 5. Both are long rather than int.
    */
   public long uiReqStart = 0L;
   public long uiReqSize = 10L;
   public long uiVersion = 0L;
   public String sChannel = "";
   public String sMD5 = "";

   public GetThemeColumnReq() {
   }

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
         // Nine fields are compared left to right, and the && chain stops at the first difference.
         // For example, a mismatch in stRomBaseInfo skips the other eight checks.
         if(StructUtil.equals(this.stRomBaseInfo, other.stRomBaseInfo) && StructUtil.equals(this.bNeedBanner, other.bNeedBanner) && StructUtil.equals(this.iColumnId, other.iColumnId) && StructUtil.equals(this.iClassId, other.iClassId) && StructUtil.equals(this.uiReqStart, other.uiReqStart) && StructUtil.equals(this.uiReqSize, other.uiReqSize) && StructUtil.equals(this.uiVersion, other.uiVersion) && StructUtil.equals(this.sChannel, other.sChannel) && StructUtil.equals(this.sMD5, other.sMD5)) {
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
         // If this throws, copy stays null and the method returns null.
         copy = super.clone();
      } catch (CloneNotSupportedException ex) {
         assert false;
      }

      return copy;
   }

   /**
    * Every primitive is written unconditionally, so defaults such as bNeedBanner false or
    * uiReqSize 10 still appear in the stream. Only the two strings are dropped when null.
    */
   public final void writeTo(TagOutputStream out) {
      // Written without a null check, and readFrom requires tag 0.
      out.write(this.stRomBaseInfo, 0);
      out.write(this.bNeedBanner, 1);
      out.write(this.iColumnId, 2);
      out.write(this.iClassId, 3);
      out.write(this.uiReqStart, 4);
      out.write(this.uiReqSize, 5);
      out.write(this.uiVersion, 6);
      if(this.sChannel != null) {
         out.write(this.sChannel, 7);
      }

      if(this.sMD5 != null) {
         out.write(this.sMD5, 8);
      }

   }

   public final void readFrom(TagInputStream in) {
      // Only tag 0 is required. Each primitive passes its current value as the fallback for a
      // missing tag, so reading into a fresh object with tag 5 absent leaves uiReqSize at 10, not
      // 0.
      this.stRomBaseInfo = (RomBaseInfo)in.read(stRomBaseInfoTemplate, 0, true);
      this.bNeedBanner = in.read(this.bNeedBanner, 1, false);
      this.iColumnId = in.read(this.iColumnId, 2, false);
      this.iClassId = in.read(this.iClassId, 3, false);
      this.uiReqStart = in.read(this.uiReqStart, 4, false);
      this.uiReqSize = in.read(this.uiReqSize, 5, false);
      this.uiVersion = in.read(this.uiVersion, 6, false);
      // Tags 7 and 8 end the sequence, so a new field would take tag 9 in both writeTo and
      // readFrom.
      this.sChannel = in.readString(7, false);
      this.sMD5 = in.readString(8, false);
   }

   public final void display(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.display(this.stRomBaseInfo, "stRomBaseInfo");
      formatter.display(this.bNeedBanner, "bNeedBanner");
      formatter.display(this.iColumnId, "iColumnId");
      formatter.display(this.iClassId, "iClassId");
      formatter.display(this.uiReqStart, "uiReqStart");
      formatter.display(this.uiReqSize, "uiReqSize");
      formatter.display(this.uiVersion, "uiVersion");
      formatter.display(this.sChannel, "sChannel");
      formatter.display(this.sMD5, "sMD5");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.displaySimple(this.stRomBaseInfo, true);
      formatter.displaySimple(this.bNeedBanner, true);
      formatter.displaySimple(this.iColumnId, true);
      formatter.displaySimple(this.iClassId, true);
      formatter.displaySimple(this.uiReqStart, true);
      formatter.displaySimple(this.uiReqSize, true);
      formatter.displaySimple(this.uiVersion, true);
      formatter.displaySimple(this.sChannel, true);
      // Only the final field passes false, and the other eight pass true. An appended field would
      // move the false to itself.
      formatter.displaySimple(this.sMD5, false);
   }
}
