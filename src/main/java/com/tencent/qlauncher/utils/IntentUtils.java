/*
 * Launches activities for a URL, for a given intent with an optional webappId extra, and for the
 * in-app web view activity. Each method catches any start failure and shows the activity_not_found
 * toast instead of throwing.
 */
package com.tencent.qlauncher.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.AppConstants;

public final class IntentUtils {

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // NEW_TASK is added so the call also works from a non-activity context such as the
        // application or a service.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
           
        }
    }

    public static void startActivitySafely(Context context, Intent intent, String webappId) {
        if (context == null || intent == null) {
            return;
        }
        // The first attempt launches the caller's intent as given; this copy, with the webappId
        // extra when non-empty, is used only for the retry below.
        Intent newIntent = new Intent(intent);
        if (!TextUtils.isEmpty(webappId)) {
            newIntent.putExtra("webappId", webappId);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A copy with no component was an implicit intent, so nothing else is tried. Otherwise
            // the component is dropped and the copy is retried implicitly, letting any matching
            // activity handle it.
            if(newIntent.getComponent() == null)// 隐式无法找到
            {
            	Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();   
            }else{
	             newIntent.setComponent(null);
	            try {
	                context.startActivity(newIntent);
	            } catch (Exception e2) {
	                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
	            }
            }
         }
    }
    
    public static void openWebView(Context context, String url){
        try{
            
            Intent intent = new Intent();
            // Explicit target inside this app's package; url is passed through without a check.
            intent.setClassName(AppConstants.packageName, "com.tencent.qlauncher.LauncherNativeWebViewActivity");
            intent.putExtra("url", url);
            context.startActivity(intent);
        }catch(Exception e)
        {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
