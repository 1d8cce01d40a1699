package com.tencent.qlauncher.thirdpartycoop;

/**
 * Partner apps whose desktop label follows their own state: {package, activity class} pairs whose
 * label the launcher reads again each time it refreshes the push messages. No partner is signed up
 * in this build.
 */
public final class ThirdPartyApps {
    public static final String[][] entries = new String[0][];

    private ThirdPartyApps() {
    }
}
