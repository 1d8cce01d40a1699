package com.tencent.qlauncher.thirdpartycoop.mm;

import com.tencent.qlauncher.common.AppConstants;

/**
 * The launcher's identity with the messaging app's open SDK.
 */
final class WeChatCoopConfig {
    /** The app id the messaging app knows the launcher by. */
    static final String appId = AppConstants.APP_ID;

    private WeChatCoopConfig() {
    }
}
