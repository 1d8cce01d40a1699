package com.tencent.qlauncher.home;

import java.util.HashSet;

/**
 * The SIM toolkit packages. Their icons are kept (not deleted) when a package update does not
 * find them, since the toolkit activity comes and goes with the SIM card.
 */
final class StkPackages extends HashSet {
    StkPackages() {
        add("com.android.stk");
        add("com.android.stk2");
    }
}
