package TRom;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Request message whose fields go out and come back by tag number. The tags 0 to 4 in writeTo and
 * readFrom must stay paired with the same fields.
 */
public final class GetThemeBannerReq extends h implements Cloneable {
   static RomBaseInfo stRomBaseInfoTemplate = new RomBaseInfo();
   static int eBannerTagTemplate = 0;
   public RomBaseInfo stRomBaseInfo = null;
   public int iBannerId = 0;
   public int eBannerTag = 0;
   /**
    * Strings start empty rather than null, so a request built with the no-argument constructor
    * still writes tags 3 and 4.
    */
   public String sChannel = "";
   public String sMD5 = "";

   public GetThemeBannerReq() {
   }

   /**
    * Arguments are stored as given. A null string passed here makes writeTo leave its tag out.
    */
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
      if(!(obj instanceof GetThemeBannerReq)) {
         result = false;
      } else {
         GetThemeBannerReq other = (GetThemeBannerReq)obj;
         if(i.a(this.stRomBaseInfo, other.stRomBaseInfo) && i.a(this.iBannerId, other.iBannerId) && i.a(this.eBannerTag, other.eBannerTag) && i.a((Object)this.sChannel, (Object)other.sChannel) && i.a((Object)this.sMD5, (Object)other.sMD5)) {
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
    * stRomBaseInfo and both ints are written unconditionally. Only the two strings are skipped
    * when null.
    */
   public final void writeTo(g out) {
      out.a(this.stRomBaseInfo, 0);
      out.a(this.iBannerId, 1);
      out.a(this.eBannerTag, 2);
      if(this.sChannel != null) {
         out.a(this.sChannel, 3);
      }

      if(this.sMD5 != null) {
         out.a(this.sMD5, 4);
      }

   }

   public final void readFrom(e in) {
      // This is the only field read with the flag set to true. It matches writeTo, which always
      // writes tag 0.
      this.stRomBaseInfo = (RomBaseInfo)in.a(stRomBaseInfoTemplate, 0, true);
      this.iBannerId = in.a(this.iBannerId, 1, false);
      this.eBannerTag = in.a(this.eBannerTag, 2, false);
      this.sChannel = in.a(3, false);
      this.sMD5 = in.a(4, false);
   }

   public final void display(StringBuilder builder, int level) {
      c formatter = new c(builder, level);
      formatter.a(this.stRomBaseInfo, "stRomBaseInfo");
      formatter.a(this.iBannerId, "iBannerId");
      formatter.a(this.eBannerTag, "eBannerTag");
      formatter.a(this.sChannel, "sChannel");
      formatter.a(this.sMD5, "sMD5");
   }

   /**
    * Each field but the last passes true. A field added after sMD5 should take false, and sMD5
    * should switch to true.
    */
   public final void displaySimple(StringBuilder builder, int level) {
      c formatter = new c(builder, level);
      formatter.a(this.stRomBaseInfo, true);
      formatter.a(this.iBannerId, true);
      formatter.a(this.eBannerTag, true);
      formatter.a(this.sChannel, true);
      formatter.a(this.sMD5, false);
   }
}
