/*
 * Holds one broadcast action string, formed by appending a fixed suffix to the application's
 * package name.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.common.AppConstants;

public final class IconUpdateConstants {
   public final static String checkUpdateFinishedAction           = AppConstants.packageName + ".IconUpdateFragment.ACTION.check_update_finished";
}
