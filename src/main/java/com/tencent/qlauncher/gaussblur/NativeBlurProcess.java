package com.tencent.qlauncher.gaussblur;

import android.graphics.Bitmap;

import com.tencent.qlauncher.NativeLibraryLoader;

import java.util.ArrayList;

/**
 * Gaussian blur computed by a native library.
 */
class NativeBlurProcess
{

    public NativeBlurProcess()
    {
        // Loads the native library that backs functionToBlur.
        NativeLibraryLoader.loadBlurLibrary();
    }

    /**
     * Blurs a copy of the bitmap through JNI calls.
     *
     * @param bitmap the source bitmap
     * @param radius not used; a fixed radius of 30 is applied
     * @return the blurred bitmap
     */
    public static Bitmap blurBitmap(final Bitmap bitmap, final float radius)
    {
        // The copy is mutable and ARGB_8888 so the native passes can write into it, and the
        // caller's bitmap is left unchanged.
        final Bitmap img = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ArrayList<BlurThread> threadList = new ArrayList<BlurThread>(1);
        ArrayList<BlurThread> threadList2 = new ArrayList<BlurThread>(1);
        // This loop runs exactly once, so each list holds a single task covering the whole image.
        for (int i = 0; i <= 0; i++){
            BlurThread thread = new BlurThread(img, 30, 1, 0, 1);
            threadList.add(thread);
            BlurThread thread2 = new BlurThread(img, 30, 1, 0, 2);
            threadList2.add(thread2);
        }
        try {
            // invokeAll blocks until every task in the first list is done, so pass 1 finishes
            // before pass 2 starts. An interrupt is swallowed and the copy is returned as it
            // stands.
            BlurThreadPool.executor.invokeAll(threadList);
            BlurThreadPool.executor.invokeAll(threadList2);
        } catch (InterruptedException ex) {
        }
        return img;
    }

    /**
     * Blurs the bitmap in place; implemented by the native library.
     *
     * @param blurredBitmap the bitmap passed to JNI
     * @param radius
     * @param lineTo
     * @param lineFrom
     * @param pullChoose
     */
    static native void functionToBlur(Bitmap blurredBitmap, int radius, int lineTo
            , int lineFrom, int pullChoose);

}
