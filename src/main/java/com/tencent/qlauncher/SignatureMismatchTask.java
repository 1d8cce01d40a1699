package com.tencent.qlauncher;

import android.widget.Toast;

import com.tencent.launcher.R;

/**
 * Posted on the main thread when the installed package is not signed with the expected key: tells
 * the user, then asks the system to uninstall the package.
 */
final class SignatureMismatchTask implements Runnable {
    final CheckSignatureService service;

    SignatureMismatchTask(CheckSignatureService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Toast.makeText(this.service.getApplicationContext(), R.string.check_signature_mismatch,
                Toast.LENGTH_LONG).show();
        this.service.mainHandler.postDelayed(new UninstallRunnable(this), 3000L);
    }
}
