/*
 * Loads native libraries through BaseLibraryHelper.loadLibrary, with static flags recording which
 * loads have been done. loadAudioLibraries first loads the match library and then three audio
 * libraries.
 */
package com.tencent.yiya.utils;

import android.content.Context;

import com.tencent.tms.BaseLibraryHelper;
import com.tencent.yiya.manager.AppContextHolder;

public class YiyaLibraryHelper extends BaseLibraryHelper
{

    public YiyaLibraryHelper(Context context)
    {
        super(context);
    }

    private static void loadMatchLibrary()
    {
        if (!matchLoaded)
        {
            loadLibrary(AppContextHolder.getInstance().getContext(), "libmatch.so", 25);
            // matchLoaded is set whether or not the load succeeded, so this load is attempted only
            // once.
            matchLoaded = true;
            matchLoaded = true;
        }
    }

    public static void loadAudioLibraries()
    {
        loadMatchLibrary();
        if (!aisoundLoaded)
        {
            // Each of these flags stores the load result, so a failed load is tried again on the
            // next call.
            aisoundLoaded = loadLibrary(AppContextHolder.getInstance().getContext(), "libAisound.so", 25);
        }
        if (!speexLoaded)
        {
            speexLoaded = loadLibrary(AppContextHolder.getInstance().getContext(), "libspeex.so", 25);
        }
        if (!vadLoaded)
        {
            vadLoaded = loadLibrary(AppContextHolder.getInstance().getContext(), "libvadLib.so", 25);
        }
    }

    public static boolean matchLoaded = false;
    private static boolean vadLoaded = false;
    private static boolean speexLoaded = false;
    private static boolean aisoundLoaded = false;

}
