/*
 * Helper for the launcher's cooperation with the WeChat package. It checks WeChat's meta-data for
 * cooperation tags, asks WeChat's content provider whether a shortcut batch exists, prompts WeChat
 * by registering the app through the WeChat SDK, and loads 96×96 thumbnail bitmaps from disk.
 * hasShortcut only queries the provider once hasCoopTag finds the "fun2" tag, and it falls back to
 * notifyWeChat when no cursor comes back. The static volatile fields are shared by all callers:
 * needNotify is public and is cleared only by consumeNeedNotify, while lastNotifyTime throttles
 * notifyWeChat.
 */
package com.tencent.qlauncher.thirdpartycoop.mm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qlauncher.utils.CursorUtils;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.memory.BitmapCache;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 微信接入组件的工具类
 *
 */
public final class WeChatCoopHelper {
	public static volatile boolean needNotify = false;
    /**
     * Time in milliseconds of the last registerApp attempt; because it starts at 0, the first
     * notifyWeChat call passes the 2-second check.
     */
    private static volatile long lastNotifyTime = 0L;

    /**
     * 微信是否存在对应的桌面元素
     *
     * @param context
     * @return 查询结果的第一列大于0时返回true
     */
    public static boolean hasShortcut(Context context) {
        boolean has = false;

        // The result is true only when the tag is present, the provider returns a cursor with at
        // least one row, and that row's first column is above 0; every other path returns false.
        if (hasCoopTag(context, "fun2")) {
            final Cursor cursor = CursorUtils.query(
                    context,
                    Uri.parse("content://com.tencent.mm.sdk.comm.provider/batchAddShortcut?appid=" + WeChatCoopConfig.appId),
                    null,
                    null,
                    null,
                    null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long count = cursor.getInt(0);
                        return count > 0;
                    }
                } finally {
                    cursor.close();
                }
            } else {
                // With no cursor, WeChat is prompted through notifyWeChat, subject to its 2-second
                // throttle, and this call still returns false.
                notifyWeChat(context);
            }
        }

        return has;
    }

    /**
     * 查询已安装的微信的meta-data中的合作标签是否包含指定内容
     *
     * @param context
     * @param uri 要查找的标签
     * @return
     */
    public static boolean hasCoopTag(Context context, String uri) {
        boolean has = false;
        try {
            // A missing package surfaces as NameNotFoundException, which is caught below and gives
            // false.
            PackageInfo pkgInfo = PackageUtil.getPackageInfo(context, "com.tencent.mm", PackageManager.GET_META_DATA);
            if (pkgInfo != null && pkgInfo.applicationInfo != null
                    && (pkgInfo.applicationInfo.flags & 0x200000) == 0) { // 应用未处于停止状态
                Bundle metaData = pkgInfo.applicationInfo.metaData;
                if(metaData != null) {
                    String coopTags = metaData.getString("wx_qlauncher_coop"); // tag数组字符串
                    if (!TextUtils.isEmpty(coopTags)) {
                        // This is a plain substring test on the tag string, so "fun2" also matches
                        // inside a longer tag such as "fun20".
                        has = coopTags.contains(uri);
                    }
                }
            }
        }catch (PackageManager.NameNotFoundException e) {
        }
        return has;
    }

    public static void notifyWeChat(Context context) {
        try {
            long currentTime = System.currentTimeMillis();
            // Example: calls at 10,000 ms and 11,500 ms differ by 1,500, so the second is skipped;
            // a call at 12,001 ms goes through.
            if(currentTime - lastNotifyTime > 2000) {  //2s 内只能通知一次
                lastNotifyTime = currentTime;
                // Any SDK exception is swallowed, and lastNotifyTime is already updated, so a
                // failed attempt still blocks further attempts for 2 seconds.
                WXAPIFactory.createWXAPI(context, WeChatCoopConfig.appId, true).registerApp(WeChatCoopConfig.appId);
            }
        }catch (Exception e){
        }
    }
    /**
     * Returns whether a notification was pending and clears the flag before notifying, so a
     * pending request triggers notifyWeChat once.
     */
    public static boolean consumeNeedNotify(Context context){
        boolean consumed = needNotify;
        if(needNotify) {
            needNotify = false;
            notifyWeChat(context);
        }
        return consumed;
    }

    public static Bitmap loadThumbnailBitmap(String path){
        Bitmap bitmap = null;
        if(TextUtils.isEmpty(path)){
            return null;
        }
        try{
            File icon = new File(path);
            // If the path itself exists, the image comes from BitmapCache keyed by that path, and
            // the .bm fallback is not tried.
            if(icon.exists()){
                bitmap = BitmapCache.getInstance().get(path);
                return bitmap;
            }
            // Otherwise a sibling file with the .bm suffix is read as raw pixels for a 96×96
            // ARGB_8888 bitmap.
            File file = new File( path + ".bm");
            if(file.exists()){
                int size = (int)file.length();
                // Files up to 96*96*4*2 = 73,728 bytes are accepted; one 96×96 ARGB_8888 frame is
                // 36,864 bytes, which copyPixelsFromBuffer reads from position 0.
                if (size > 0 && size <= 96 * 96 * 4 * 2) {
                    ByteBuffer buf = ByteBuffer.allocateDirect(size);
                    if(buf != null){
                        FileInputStream fis = new FileInputStream(file);
                        FileChannel channel = fis.getChannel();
                        ((Buffer) buf).position(0);
                        try{
                            channel.read(buf);
                        }finally{
                            channel.close();
                            fis.close();
                        }
                        ((Buffer) buf).position(0);
                        // The rewind just above is needed because channel.read left the buffer
                        // position at the end of the data.
                        bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buf);
                    }
                }
            }
        }catch (Exception e){
        } catch (OutOfMemoryError e) {

        }
        // After an exception or OutOfMemoryError, this returns whatever was assigned so far: null
        // unless the failure came after createBitmap.
        return bitmap;
    }
}
