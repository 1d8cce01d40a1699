/*
 * Carries a banner response of a URL string, two optional nested structs and an MD5 string,
 * encoded under tags 0 to 3. Unlike the request, every field is optional: writeTo skips any null
 * field, and readFrom reads each tag with required set to false. The two static templates tell
 * readFrom which struct type to decode at tags 1 and 2.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class GetThemeBannerRsp extends Struct implements Cloneable {
   /**
    * Type prototypes passed to in.read for tags 1 and 2; they are static, so every instance shares
    * them.
    */
   static Theme stThemeTemplate = new Theme();
   static ThemeTopic stThemeTopicTemplate = new ThemeTopic();
   public String sUrl = "";
   /**
    * Both struct fields start null, so a freshly built response writes only tags 0 and 3 until
    * they are set.
    */
   public Theme stTheme = null;
   public ThemeTopic stThemeTopic = null;
   public String sMd5 = "";

   public GetThemeBannerRsp() {
   }

   public GetThemeBannerRsp(String sUrl, Theme stTheme, ThemeTopic stThemeTopic, String sMd5) {
      this.sUrl = sUrl;
      this.stTheme = stTheme;
      this.stThemeTopic = stThemeTopic;
      this.sMd5 = sMd5;
   }

   public final String className() {
      return "TRom.GetThemeBannerRsp";
   }

   public final String fullClassName() {
      return "TRom.GetThemeBannerRsp";
   }

   public final String getSUrl() {
      return this.sUrl;
   }

   public final void setSUrl(String sUrl) {
      this.sUrl = sUrl;
   }

   public final Theme getStTheme() {
      return this.stTheme;
   }

   public final void setStTheme(Theme stTheme) {
      this.stTheme = stTheme;
   }

   public final ThemeTopic getStThemeTopic() {
      return this.stThemeTopic;
   }

   public final void setStThemeTopic(ThemeTopic stThemeTopic) {
      this.stThemeTopic = stThemeTopic;
   }

   public final String getSMd5() {
      return this.sMd5;
   }

   public final void setSMd5(String sMd5) {
      this.sMd5 = sMd5;
   }

   public final boolean equals(Object obj) {
      boolean result;
      if(!(obj instanceof GetThemeBannerRsp)) {
         result = false;
      } else {
         GetThemeBannerRsp other = (GetThemeBannerRsp)obj;
         // All four fields must match, checked in tag order; the && chain stops at the first
         // mismatch.
         if(StructUtil.equals(this.sUrl, other.sUrl) && StructUtil.equals(this.stTheme, other.stTheme) && StructUtil.equals(this.stThemeTopic, other.stThemeTopic) && StructUtil.equals(this.sMd5, other.sMd5)) {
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
    * Each field is guarded, so null fields leave gaps in the tag sequence. readFrom accepts any
    * gap because it requires no tag.
    */
   public final void writeTo(TagOutputStream out) {
      if(this.sUrl != null) {
         out.write(this.sUrl, 0);
      }

      if(this.stTheme != null) {
         out.write(this.stTheme, 1);
      }

      if(this.stThemeTopic != null) {
         out.write(this.stThemeTopic, 2);
      }

      if(this.sMd5 != null) {
         out.write(this.sMd5, 3);
      }

   }

   /**
    * Tags must mirror writeTo: 0 for the URL, 1 for the theme, 2 for the topic and 3 for the MD5.
    */
   public final void readFrom(TagInputStream in) {
      this.sUrl = in.readString(0, false);
      this.stTheme = (Theme)in.read(stThemeTemplate, 1, false);
      this.stThemeTopic = (ThemeTopic)in.read(stThemeTopicTemplate, 2, false);
      this.sMd5 = in.readString(3, false);
   }

   public final void display(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.display(this.sUrl, "sUrl");
      formatter.display(this.stTheme, "stTheme");
      formatter.display(this.stThemeTopic, "stThemeTopic");
      formatter.display(this.sMd5, "sMd5");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.displaySimple(this.sUrl, true);
      formatter.displaySimple(this.stTheme, true);
      formatter.displaySimple(this.stThemeTopic, true);
      // Only the final field passes false, and the others pass true. Keep that pattern if fields
      // are added.
      formatter.displaySimple(this.sMd5, false);
   }
}
