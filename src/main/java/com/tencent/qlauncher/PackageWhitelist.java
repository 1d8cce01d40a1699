package com.tencent.qlauncher;

import java.util.HashSet;

/**
 * Package names that CheckSignatureService lets pass without reading the signature. It lists no
 * package of this app, so the launcher itself is always checked.
 */
final class PackageWhitelist extends HashSet {
    PackageWhitelist() {
    }
}
