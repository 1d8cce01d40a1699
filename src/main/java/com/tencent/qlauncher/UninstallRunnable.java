/*
 * Opens the system uninstall screen for this app's own package as a new task, started from the
 * service held by its SignatureMismatchTask. It then reports a package event. A failure to start
 * the screen is ignored, and the report is still sent.
 */
package com.tencent.qlauncher;

import android.content.Intent;
import android.net.Uri;

import com.tencent.tms.PackageUtil;

final class UninstallRunnable implements Runnable {
    final SignatureMismatchTask owner;

    UninstallRunnable(SignatureMismatchTask task) {
        this.owner = task;
    }

    @Override
    public final void run() {
        Uri packageURI = Uri.parse("package:" + this.owner.service.getApplicationContext().getPackageName());
        Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.owner.service.startActivity(uninstallIntent);
        } catch (Exception e) {
        }
        PackageUtil.reportPackageEvent(this.owner.service.getApplicationContext(),
                this.owner.service.getApplicationContext().getPackageName(), 2, 0);
    }
}
