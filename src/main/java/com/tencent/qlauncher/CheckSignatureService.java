/*
 * Runs on an IntentService worker thread to check that the installed package is signed with the
 * expected key. Whitelisted package names stop at once. Otherwise the package archive is opened
 * and its manifest entry is read through so that its certificates are known. The MD5 hex of each
 * certificate's public key is then compared with a fixed digest. A mismatch, or finding no
 * certificates, posts a SignatureMismatchTask to the main thread; any exception ends the check
 * silently.
 */
package com.tencent.qlauncher;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.util.FileUtils;

import java.io.BufferedInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class CheckSignatureService extends IntentService {
    /**
     * Holds the package names for which the check is skipped; contains is called with the running
     * package's own name.
     */
    private static final Set whitelist = new PackageWhitelist();
    private final String expectedSignature = "546a1840970cf32275699498e2224b49";
    private final String manifestEntryName = "AndroidManifest.xml";
    /**
     * Bound to the main looper in the constructor, so the mismatch task runs on the UI thread
     * instead of the worker thread.
     */
    Handler mainHandler;

    public CheckSignatureService() {
        super("CheckSignatureService");
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            PackageInfo packageInfo = PackageUtil.getPackageInfo(getApplicationContext(),
                    getApplicationContext().getPackageName(), 0);
            if (whitelist.contains(packageInfo.packageName)) {
                stopSelf();
                return;
            } else if (packageInfo.applicationInfo == null || packageInfo.applicationInfo.sourceDir == null) {
                // With no source path there is no archive to read, so this returns without posting
                // anything.
                return;
            } else {
                byte[] buffer = new byte[2048];
                JarFile jarFile = new JarFile(packageInfo.applicationInfo.sourceDir);
                Certificate[] certs = readCertificates(jarFile,
                        jarFile.getJarEntry(manifestEntryName), buffer);
                jarFile.close();
                boolean signatureValid = false;
                if (!(certs == null || certs.length <= 0)) {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    // Starts true only when certificates exist, then is ANDed per key, so a null
                    // or empty certificate array leaves it false and counts as a mismatch.
                    signatureValid = true;
                    for (Certificate cert : certs) {
                        byte[] publicKey = cert.getPublicKey().getEncoded();
                        if (publicKey != null) {
                            // digest() resets the MessageDigest, so each key is hashed on its own
                            // rather than chained with the keys before it.
                            md5.update(publicKey);
                            signatureValid = signatureValid & TextUtils.equals(expectedSignature,
                                    FileUtils.toHexString(md5.digest()));
                            if (!signatureValid) {
                                break;
                            }
                        }
                    }
                }
                if (!signatureValid) {
                    this.mainHandler.post(new SignatureMismatchTask(this));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the entry's certificates, or null if the entry is null or reading fails; the
     * caller's buffer is only scratch space for draining the stream.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        Certificate[] certs = null;
        try {
            BufferedInputStream in = new BufferedInputStream(jarFile.getInputStream(je));
            // the entry must be read completely before its certificates are available
            while (in.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            in.close();
            if (je != null) {
                certs = je.getCertificates();
            }
            return certs;
        } catch (Exception e) {
            return certs;
        }
    }
}
