package com.tencent.qlauncher.db;

import android.net.Uri;

/**
 * The launcher's functions as other processes and companion apps see them: each function's name
 * with its state value, content://AUTHORITY/function, one row per name.
 */
public class LauncherFunctionProvider extends CommonInfoProvider {
    public static final String AUTHORITY = "com.tencent.qlauncher.db.LauncherFunctionProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/function");

    public LauncherFunctionProvider() {
        super("launcher_function.db", "function");
    }
}
