/*
 * Holds one banner request and moves it to and from a tagged binary stream. writeTo puts each
 * field under a fixed numeric tag from 0 to 4, and readFrom reads the same tags back. The nested
 * RomBaseInfo at tag 0 is the only field readFrom marks as required; the other fields are
 * optional. equals compares every field through StructUtil, and display and displaySimple print
 * the fields through a StructFormatter in tag order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class GetThemeBannerReq extends Struct implements Cloneable {
   /**
    * Shared prototype handed to in.read, so the stream knows which struct type to build for tag 0.
    */
   static RomBaseInfo stRomBaseInfoTemplate = new RomBaseInfo();
   static int eBannerTagTemplate = 0;
   public RomBaseInfo stRomBaseInfo = null;
   public int iBannerId = 0;
   public int eBannerTag = 0;
   public String sChannel = "";
   public String sMD5 = "";

   public GetThemeBannerReq() {
   }

   public GetThemeBannerReq(RomBaseInfo stRomBaseInfo, int iBannerId, int eBannerTag, String sChannel, String sMD5) {
      this.stRomBaseInfo = stRomBaseInfo;
      this.iBannerId = iBannerId;
      this.eBannerTag = eBannerTag;
      this.sChannel = sChannel;
      this.sMD5 = sMD5;
   }

   public final String className() {
      return "TRom.GetThemeBannerReq";
   }

   public final String fullClassName() {
      return "TRom.GetThemeBannerReq";
   }

   public final RomBaseInfo getStRomBaseInfo() {
      return this.stRomBaseInfo;
   }

   public final void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
      this.stRomBaseInfo = stRomBaseInfo;
   }

   public final int getIBannerId() {
      return this.iBannerId;
   }

   public final void setIBannerId(int iBannerId) {
      this.iBannerId = iBannerId;
   }

   public final int getEBannerTag() {
      return this.eBannerTag;
   }

   public final void setEBannerTag(int eBannerTag) {
      this.eBannerTag = eBannerTag;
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
      // instanceof is false for null, so equals(null) returns false without touching any field.
      if(!(obj instanceof GetThemeBannerReq)) {
         result = false;
      } else {
         GetThemeBannerReq other = (GetThemeBannerReq)obj;
         if(StructUtil.equals(this.stRomBaseInfo, other.stRomBaseInfo) && StructUtil.equals(this.iBannerId, other.iBannerId) && StructUtil.equals(this.eBannerTag, other.eBannerTag) && StructUtil.equals(this.sChannel, other.sChannel) && StructUtil.equals(this.sMD5, other.sMD5)) {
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
      // copy stays null if super.clone throws, and then null is returned.
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException ex) {
         assert false;
      }

      return copy;
   }

   /**
    * Tag numbers here must match readFrom and any peer that decodes this struct, so renumbering a
    * field breaks compatibility. A null sChannel or sMD5 simply leaves tag 3 or 4 out of the
    * stream.
    */
   public final void writeTo(TagOutputStream out) {
      // Written with no null check; readFrom treats tag 0 as required, so both sides expect it to
      // be present.
      out.write(this.stRomBaseInfo, 0);
      out.write(this.iBannerId, 1);
      out.write(this.eBannerTag, 2);
      if(this.sChannel != null) {
         out.write(this.sChannel, 3);
      }

      if(this.sMD5 != null) {
         out.write(this.sMD5, 4);
      }

   }

   public final void readFrom(TagInputStream in) {
      // The true argument makes tag 0 required, unlike every later tag in this struct.
      this.stRomBaseInfo = (RomBaseInfo)in.read(stRomBaseInfoTemplate, 0, true);
      // The current value is passed in as the fallback for a missing tag, so a fresh object that
      // reads no tag 1 keeps iBannerId at 0.
      this.iBannerId = in.read(this.iBannerId, 1, false);
      this.eBannerTag = in.read(this.eBannerTag, 2, false);
      this.sChannel = in.readString(3, false);
      this.sMD5 = in.readString(4, false);
   }

   public final void display(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.display(this.stRomBaseInfo, "stRomBaseInfo");
      formatter.display(this.iBannerId, "iBannerId");
      formatter.display(this.eBannerTag, "eBannerTag");
      formatter.display(this.sChannel, "sChannel");
      formatter.display(this.sMD5, "sMD5");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.displaySimple(this.stRomBaseInfo, true);
      formatter.displaySimple(this.iBannerId, true);
      formatter.displaySimple(this.eBannerTag, true);
      formatter.displaySimple(this.sChannel, true);
      // Only the final field passes false. A field appended later must take over that false, and
      // sMD5 must switch to true.
      formatter.displaySimple(this.sMD5, false);
   }
}
