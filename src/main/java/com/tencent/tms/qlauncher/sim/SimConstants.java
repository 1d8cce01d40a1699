package com.tencent.tms.qlauncher.sim;

import android.net.Uri;

/**
 * Content URIs the SIM models probe to tell which columns a vendor's providers carry.
 */
public final class SimConstants {
    public static final Uri SMS_URI = Uri.parse("content://sms");
    public static final Uri ICC_URI = Uri.parse("content://icc/adn");

    private SimConstants() {
    }
}
