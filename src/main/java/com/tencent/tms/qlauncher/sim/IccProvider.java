package com.tencent.tms.qlauncher.sim;

import android.net.Uri;

/**
 * The SIM card's phone book (abbreviated dialing numbers) of the first slot.
 */
public final class IccProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://icc/adn");

    private IccProvider() {
    }
}
