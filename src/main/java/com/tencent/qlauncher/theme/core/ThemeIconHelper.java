package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tencent.tms.PackageUtil;

import java.util.List;

/**
 * The apps' own icons, drawn at the launcher's icon size, for code that works outside the desktop
 * (the remote service's icon upload).
 */
public final class ThemeIconHelper {

    private ThemeIconHelper() {
    }

    /** Every activity that shows in the launcher (MAIN / LAUNCHER). */
    public static List<ResolveInfo> queryLauncherActivities(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /** The activity's icon as a square bitmap of the icon size, or null when it can't be had. */
    public static Bitmap loadAppIcon(Context context, String packageName, String className) {
        try {
            Drawable drawable = PackageUtil.getActivityIcon(context, packageName, className);
            if (drawable == null) {
                return null;
            }
            int size = BitmapRecycler.getIconSize(context);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        BitmapRecycler.recycle(bitmap);
    }
}
