/*
 * Collects static file helpers. They locate the resource file, image folder and icon font through
 * FileUtils.getFile, create timestamped PNG paths on external storage, write bitmaps as PNG and
 * extract file extensions. createImageFile relies on the mount check in getExternalRoot.
 */
package com.tencent.yiya.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import com.tencent.tms.qube.util.FileUtils;
import com.tencent.yiya.manager.AppContextHolder;

import qrom.component.log.QRomLog;

public final class YiyaFileUtil
{

    public static boolean isSdCardMounted()
    {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    private static File getExternalRoot()
    {
        if (isSdCardMounted())
        {
            return Environment.getExternalStorageDirectory();
        } else
        {
            return null;
        }
    }

    public static File getResourceFile()
    {
        return FileUtils.getFile(AppContextHolder.getInstance().getContext(), "/yiya/Resource.irf");
    }

    public static File getImageDir(Context context)
    {
        File file = FileUtils.getFile(context, "/yiya/image");
        // Creates the folder on first use, so later writes into it have a parent.
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    public static Typeface loadIconTypeface(Context context)
    {
        Typeface typeface = null;
        File file = FileUtils.getFile(context, "/yiya/yiya-icon-font.ttf");
        // A font file found at the FileUtils location takes precedence over the bundled asset. The
        // result is null if loading the asset throws.
        if (file.exists())
        {
            typeface = Typeface.createFromFile(file);
        } else
        {
            // fall back to the font bundled in the assets
            try
            {
                typeface = Typeface.createFromAsset(context.getAssets(), "yiya/yiya-icon-font.ttf");
            }
            catch (Exception exception)
            {
                QRomLog.e("YiyaFileUtil", exception);
            }
        }
        return typeface;
    }

    public static File createImageFile()
    {
        // Returns null when external storage is not mounted.
        File root = getExternalRoot();
        if (root != null)
        {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("/examplecorp/yiya/");
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The name carries a timestamp down to the second, so two calls within the same second
            // give the same path.
            stringbuilder.append("YIYA_").append(simpledateformat.format(new Date())).append(".png");
            File file = new File(root, stringbuilder.toString());
            // Only the parent folders are created; writing the file itself is left to the caller.
            file.getParentFile().mkdirs();
            return file;
        } else
        {
            return null;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file)
    {
        file.getParentFile().mkdirs();
        FileOutputStream fileoutputstream = null;
        try
        {
            fileoutputstream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fileoutputstream);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Any exception while opening or compressing yields false. The stream is closed in
            // finally either way.
            return false;
        }
        finally
        {
            FileUtils.closeStreams(null, fileoutputstream);
        }
        return true;
    }

    private static int findExtensionStart(CharSequence charsequence)
    {
        int start = -1;
        int last = charsequence.length() - 1;
        // Scans backwards and stops at the first separator, so dots in folder names are ignored.
        // For example, a/b.txt gives the index of t, a.b/c gives -1, and .hidden gives 1.
        for (int i = last; i >= 0; i--)
        {
            char c = charsequence.charAt(i);
            if (c == File.separatorChar)
            {
                break;
            }
            if (c == '.')
            {
                // a trailing dot means there is no extension
                if (i != last)
                {
                    start = i + 1;
                }
                break;
            }
        }
        return start;
    }

    public static String getFileExtension(String s)
    {
        // Returns null for names with no extension or with a trailing dot, such as "file.".
        int i = findExtensionStart(s);
        if (i != -1)
        {
            return s.substring(i, s.length());
        } else
        {
            return null;
        }
    }

    /**
     * Matches one or more characters in the range U+4E00 to U+9FA5.
     */
    private static final Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]+");

}
