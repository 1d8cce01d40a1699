/*
 * Static front for one shared AssertConfReader, used to replace and list stored package entries;
 * getInstance must run once with a Context first, because it creates the reader both other methods
 * use.
 */
package com.tencent.tms.launcher.properties;

import android.content.Context;

import java.util.List;

public final class AssertConfManager
{

    public static AssertConfManager getInstance(Context context)
    {
        if(reader == null)
            reader = new AssertConfReader(context);
        return instance;
    }

    public static void replacePackage(PackageInfo2 packageinfo2)
    {
        // Deleting before inserting keeps a single row per name, screen and cell position.
        reader.deletePackage(packageinfo2);
        reader.insertPackage(packageinfo2);
    }

    public static List getPackages(int i)
    {
        return reader.queryPackages(-1);
    }

    private static AssertConfReader reader;
    private static AssertConfManager instance = new AssertConfManager();

}
