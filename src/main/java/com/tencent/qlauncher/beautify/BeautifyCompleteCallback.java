/*
 * Declares a single-method callback interface whose implementers receive a no-argument completion
 * notification.
 */
package com.tencent.qlauncher.beautify;

public interface BeautifyCompleteCallback {
    void onComplete();
}
