/*
 * Presents one Context assembled from three sources: an activity, that activity's application
 * context, and a separately supplied context that is also the ContextWrapper base. Code-related
 * lookups (assets, resources, class loader, application info, package paths, layout inflater) read
 * from the supplied context. The "window" service comes from the activity. Storage, preferences,
 * broadcasts, services, permissions and other system services go to the activity's application
 * context. Starting, stopping or binding with an explicit component first uses the application
 * context; if that throws Resources.NotFoundException, the component is retargeted to the supplied
 * context's package and the call is made once more.
 */
package com.tencent.tms.mode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.view.Display;

import com.tencent.tms.remote.config.PackageNameConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Each override routes to one of the three held contexts. Because super only receives aContext,
 * any Context method not overridden here falls through to aContext rather than to the activity or
 * its application.
 */
public class TmsContext extends ContextWrapper {
    /**
     * Used by getActivity and to answer the "window" system service, so window lookups are tied to
     * this activity.
     */
    private Activity mActivity;
    /**
     * Application context of mActivity, not of the constructor's context; files, databases,
     * preferences, broadcasts, services, permission checks and most system services go through it.
     */
    private Context mContext;
    /**
     * Context given to the constructor and also the ContextWrapper base; it supplies assets,
     * resources, the class loader, application info, package paths and layout inflaters.
     */
    private Context aContext;

    public TmsContext(Activity activity, Context context) {
        // Making aContext the base means inherited, non-overridden Context behaviour uses
        // aContext.
        super(context);
        this.mActivity = activity;
        // Calls getApplicationContext on activity at construction, so a null activity throws
        // NullPointerException here.
        this.mContext = activity.getApplicationContext();
        this.aContext = context;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    /**
     * Returns the constructor's context (aContext), which is a different object from what
     * getApplicationContext returns.
     */
    public Context getAppContext() {
        return this.aContext;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public AssetManager getAssets() {
        // Assets, like resources below, come from aContext rather than from the activity's
        // application.
        return this.aContext.getAssets();
    }

    @Override // android.content.ContextWrapper
    public String getBasePackageName() {
        // Reported from PackageNameConfig instead of from any of the wrapped contexts.
        return PackageNameConfig.getBasePackageName();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Resources getResources() {
        return this.aContext.getResources();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public PackageManager getPackageManager() {
        // Package manager, content resolver and main looper come from mContext.
        return this.mContext.getPackageManager();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public ContentResolver getContentResolver() {
        return this.mContext.getContentResolver();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Looper getMainLooper() {
        return this.mContext.getMainLooper();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Context getApplicationContext() {
        // Returns mContext's application context, not aContext; code that needs aContext must call
        // getAppContext.
        return this.mContext.getApplicationContext();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void setTheme(int i) {
        // setTheme and getTheme both act on mContext, so getTheme reflects themes set here, while
        // getResources still reads from aContext.
        this.mContext.setTheme(i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Resources.Theme getTheme() {
        return this.mContext.getTheme();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public ClassLoader getClassLoader() {
        // Classes resolve through aContext's loader, while getPackageName below reports mContext's
        // package; the two may belong to different packages.
        return this.aContext.getClassLoader();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public String getPackageName() {
        // Package name is mContext's, whereas getApplicationInfo, getPackageResourcePath and
        // getPackageCodePath come from aContext.
        return this.mContext.getPackageName();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public ApplicationInfo getApplicationInfo() {
        return this.aContext.getApplicationInfo();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public String getPackageResourcePath() {
        return this.aContext.getPackageResourcePath();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public String getPackageCodePath() {
        return this.aContext.getPackageCodePath();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public SharedPreferences getSharedPreferences(String str, int i) {
        // Preferences, private files, directories, caches and databases through databaseList all
        // live under mContext, not under aContext.
        return this.mContext.getSharedPreferences(str, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public FileInputStream openFileInput(String str) throws FileNotFoundException {
        return this.mContext.openFileInput(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public FileOutputStream openFileOutput(String str, int i) throws FileNotFoundException {
        return this.mContext.openFileOutput(str, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public boolean deleteFile(String str) {
        return this.mContext.deleteFile(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public File getFileStreamPath(String str) {
        return this.mContext.getFileStreamPath(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public File getFilesDir() {
        return this.mContext.getFilesDir();
    }

    @Override // android.content.ContextWrapper
    public File getExternalFilesDir(String str) {
        return this.mContext.getExternalFilesDir(str);
    }

    @Override // android.content.ContextWrapper
    public File[] getExternalFilesDirs(String str) {
        return this.mContext.getExternalFilesDirs(str);
    }

    @Override // android.content.ContextWrapper
    public File getObbDir() {
        return this.mContext.getObbDir();
    }

    @Override // android.content.ContextWrapper
    public File[] getObbDirs() {
        return this.mContext.getObbDirs();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public File getCacheDir() {
        return this.mContext.getCacheDir();
    }

    @Override // android.content.ContextWrapper
    public File getExternalCacheDir() {
        return this.mContext.getExternalCacheDir();
    }

    @Override // android.content.ContextWrapper
    public File[] getExternalCacheDirs() {
        return this.mContext.getExternalCacheDirs();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public String[] fileList() {
        return this.mContext.fileList();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public File getDir(String str, int i) {
        return this.mContext.getDir(str, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public SQLiteDatabase openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        return this.mContext.openOrCreateDatabase(str, i, cursorFactory);
    }

    @Override // android.content.ContextWrapper
    public SQLiteDatabase openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return this.mContext.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public boolean deleteDatabase(String str) {
        return this.mContext.deleteDatabase(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public File getDatabasePath(String str) {
        return this.mContext.getDatabasePath(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public String[] databaseList() {
        return this.mContext.databaseList();
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public Drawable getWallpaper() {
        // The deprecated wallpaper methods pass straight through to mContext.
        return this.mContext.getWallpaper();
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public Drawable peekWallpaper() {
        return this.mContext.peekWallpaper();
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public int getWallpaperDesiredMinimumWidth() {
        return this.mContext.getWallpaperDesiredMinimumWidth();
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public int getWallpaperDesiredMinimumHeight() {
        return this.mContext.getWallpaperDesiredMinimumHeight();
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public void setWallpaper(Bitmap bitmap) throws IOException {
        this.mContext.setWallpaper(bitmap);
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public void setWallpaper(InputStream inputStream) throws IOException {
        this.mContext.setWallpaper(inputStream);
    }

    @Override // android.content.ContextWrapper
    @Deprecated
    public void clearWallpaper() throws IOException {
        this.mContext.clearWallpaper();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void startActivity(Intent intent) {
        // With an explicit component, mContext gets the first attempt. If that throws
        // Resources.NotFoundException, the component keeps its class name but takes aContext's
        // package name, and the start is tried once more. For example, package P with class C
        // becomes aContext's package with class C. Without a component there is a single direct
        // call.
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                this.mContext.startActivity(intent);
                // Returning here keeps a successful start from being repeated by the trailing
                // call.
                return;
            } catch (Resources.NotFoundException e) {
                // Changes the caller's Intent in place, so the caller sees the rewritten component
                // after this returns.
                intent.setComponent(new ComponentName(this.aContext.getPackageName(), component.getClassName()));
            }
        }
        // Reached when there is no component or after the rewrite; any exception here, including a
        // second Resources.NotFoundException, propagates to the caller.
        this.mContext.startActivity(intent);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void startActivity(Intent intent, Bundle bundle) {
        // Same retry as startActivity(Intent), with the options bundle passed unchanged on both
        // attempts.
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                this.mContext.startActivity(intent, bundle);
                return;
            } catch (Resources.NotFoundException e) {
                intent.setComponent(new ComponentName(this.aContext.getPackageName(), component.getClassName()));
            }
        }
        this.mContext.startActivity(intent, bundle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void startActivities(Intent[] intentArr) {
        // Unlike startActivity, no component rewrite or retry is done; the intents go straight to
        // mContext.
        this.mContext.startActivities(intentArr);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void startActivities(Intent[] intentArr, Bundle bundle) {
        this.mContext.startActivities(intentArr, bundle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void startIntentSender(IntentSender intentSender, Intent intent, int i, int i2, int i3) throws IntentSender.SendIntentException {
        // Intent senders are forwarded unchanged to mContext, including the options bundle in the
        // overload below.
        this.mContext.startIntentSender(intentSender, intent, i, i2, i3);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void startIntentSender(IntentSender intentSender, Intent intent, int i, int i2, int i3, Bundle bundle) throws IntentSender.SendIntentException {
        this.mContext.startIntentSender(intentSender, intent, i, i2, i3, bundle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void sendBroadcast(Intent intent) {
        // Every broadcast send, ordered, sticky and per-user variant below is forwarded unchanged
        // to mContext, with no component rewrite.
        this.mContext.sendBroadcast(intent);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void sendBroadcast(Intent intent, String str) {
        this.mContext.sendBroadcast(intent, str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void sendOrderedBroadcast(Intent intent, String str) {
        this.mContext.sendOrderedBroadcast(intent, str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void sendOrderedBroadcast(Intent intent, String str, BroadcastReceiver broadcastReceiver, Handler handler, int i, String str2, Bundle bundle) {
        // The result receiver, handler, initial code, data and extras are passed through as given.
        this.mContext.sendOrderedBroadcast(intent, str, broadcastReceiver, handler, i, str2, bundle);
    }

    @Override // android.content.ContextWrapper
    public void sendBroadcastAsUser(Intent intent, UserHandle userHandle) {
        this.mContext.sendBroadcastAsUser(intent, userHandle);
    }

    @Override // android.content.ContextWrapper
    public void sendBroadcastAsUser(Intent intent, UserHandle userHandle, String str) {
        this.mContext.sendBroadcastAsUser(intent, userHandle, str);
    }

    @Override // android.content.ContextWrapper
    public void sendOrderedBroadcastAsUser(Intent intent, UserHandle userHandle, String str, BroadcastReceiver broadcastReceiver, Handler handler, int i, String str2, Bundle bundle) {
        this.mContext.sendOrderedBroadcastAsUser(intent, userHandle, str, broadcastReceiver, handler, i, str2, bundle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void sendStickyBroadcast(Intent intent) {
        this.mContext.sendStickyBroadcast(intent);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver broadcastReceiver, Handler handler, int i, String str, Bundle bundle) {
        this.mContext.sendStickyOrderedBroadcast(intent, broadcastReceiver, handler, i, str, bundle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void removeStickyBroadcast(Intent intent) {
        this.mContext.removeStickyBroadcast(intent);
    }

    @Override // android.content.ContextWrapper
    public void sendStickyBroadcastAsUser(Intent intent, UserHandle userHandle) {
        this.mContext.sendStickyBroadcastAsUser(intent, userHandle);
    }

    @Override // android.content.ContextWrapper
    public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle userHandle, BroadcastReceiver broadcastReceiver, Handler handler, int i, String str, Bundle bundle) {
        this.mContext.sendStickyOrderedBroadcastAsUser(intent, userHandle, broadcastReceiver, handler, i, str, bundle);
    }

    @Override // android.content.ContextWrapper
    public void removeStickyBroadcastAsUser(Intent intent, UserHandle userHandle) {
        this.mContext.removeStickyBroadcastAsUser(intent, userHandle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Receivers are registered directly on mContext.
        return this.mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler) {
        return this.mContext.registerReceiver(broadcastReceiver, intentFilter, str, handler);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        // Goes through mContext.getApplicationContext() rather than mContext itself; this pairs
        // with registerReceiver only while that call returns the same context mContext already is.
        this.mContext.getApplicationContext().unregisterReceiver(broadcastReceiver);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public ComponentName startService(Intent intent) {
        // Same fallback as startActivity: the explicit component is tried on mContext, retargeted
        // to aContext's package on Resources.NotFoundException, then tried once more. The result
        // is the component name returned by whichever attempt completes.
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                // Returning directly means the trailing call runs only when there is no component
                // or the first attempt threw.
                return this.mContext.startService(intent);
            } catch (Resources.NotFoundException e) {
                intent.setComponent(new ComponentName(this.aContext.getPackageName(), component.getClassName()));
            }
        }
        return this.mContext.startService(intent);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public boolean stopService(Intent intent) {
        // Same retry as startService; returns the boolean from the attempt that completes.
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                return this.mContext.stopService(intent);
            } catch (Resources.NotFoundException e) {
                intent.setComponent(new ComponentName(this.aContext.getPackageName(), component.getClassName()));
            }
        }
        return this.mContext.stopService(intent);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        // Same retry; serviceConnection and the flags i are reused unchanged on the second
        // attempt, and the result is that attempt's bind outcome.
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                return this.mContext.bindService(intent, serviceConnection, i);
            } catch (Resources.NotFoundException e) {
                intent.setComponent(new ComponentName(this.aContext.getPackageName(), component.getClassName()));
            }
        }
        return this.mContext.bindService(intent, serviceConnection, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void unbindService(ServiceConnection serviceConnection) {
        // Unbinds through mContext, the same context bindService uses on both attempts.
        this.mContext.unbindService(serviceConnection);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public boolean startInstrumentation(ComponentName componentName, String str, Bundle bundle) {
        // Instrumentation starts are forwarded unchanged to mContext.
        return this.mContext.startInstrumentation(componentName, str, bundle);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Object getSystemService(String str) {
        // Three-way routing by service name: "layout_inflater" comes from aContext so the inflater
        // is bound to aContext, "window" comes from mActivity, and any other name, including null,
        // goes to mContext's application context. For example, "window" yields mActivity's window
        // manager, while "alarm" is served by the application context.
        return "layout_inflater".equals(str) ? this.aContext.getSystemService(str) : "window".equals(str) ? this.mActivity.getSystemService(str) : this.mContext.getApplicationContext().getSystemService(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkPermission(String str, int i, int i2) {
        // Permission checks, enforcement and URI grants and revocations below all act through
        // mContext; the enforce methods throw SecurityException on denial, as Context defines.
        return this.mContext.checkPermission(str, i, i2);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkCallingPermission(String str) {
        return this.mContext.checkCallingPermission(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkCallingOrSelfPermission(String str) {
        return this.mContext.checkCallingOrSelfPermission(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforcePermission(String str, int i, int i2, String str2) {
        this.mContext.enforcePermission(str, i, i2, str2);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforceCallingPermission(String str, String str2) {
        this.mContext.enforceCallingPermission(str, str2);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforceCallingOrSelfPermission(String str, String str2) {
        this.mContext.enforceCallingOrSelfPermission(str, str2);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void grantUriPermission(String str, Uri uri, int i) {
        this.mContext.grantUriPermission(str, uri, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void revokeUriPermission(Uri uri, int i) {
        this.mContext.revokeUriPermission(uri, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkUriPermission(Uri uri, int i, int i2, int i3) {
        return this.mContext.checkUriPermission(uri, i, i2, i3);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkCallingUriPermission(Uri uri, int i) {
        return this.mContext.checkCallingUriPermission(uri, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkCallingOrSelfUriPermission(Uri uri, int i) {
        return this.mContext.checkCallingOrSelfUriPermission(uri, i);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public int checkUriPermission(Uri uri, String str, String str2, int i, int i2, int i3) {
        return this.mContext.checkUriPermission(uri, str, str2, i, i2, i3);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforceUriPermission(Uri uri, int i, int i2, int i3, String str) {
        this.mContext.enforceUriPermission(uri, i, i2, i3, str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforceCallingUriPermission(Uri uri, int i, String str) {
        this.mContext.enforceCallingUriPermission(uri, i, str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforceCallingOrSelfUriPermission(Uri uri, int i, String str) {
        this.mContext.enforceCallingOrSelfUriPermission(uri, i, str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public void enforceUriPermission(Uri uri, String str, String str2, int i, int i2, int i3, String str3) {
        this.mContext.enforceUriPermission(uri, str, str2, i, i2, i3, str3);
    }

    @Override // android.content.ContextWrapper
    public Context createPackageContext(String str, int i) throws PackageManager.NameNotFoundException {
        // Created from mContext, so the new package context has none of this wrapper's routing.
        return this.mContext.createPackageContext(str, i);
    }

    @Override // android.content.ContextWrapper
    public Context createConfigurationContext(Configuration configuration) {
        // Built from mContext's application context, so the returned context has neither
        // aContext's resources nor this wrapper's routing.
        return this.mContext.getApplicationContext().createConfigurationContext(configuration);
    }

    @Override // android.content.ContextWrapper
    public Context createDisplayContext(Display display) {
        // Derived from mContext directly, likewise bypassing this wrapper and aContext.
        return this.mContext.createDisplayContext(display);
    }
}
