/*
 * Declares an empty package-private final class with no members or behaviour.
 */
package com.tencent.qlauncher;

final class LauncherPlaceholder {
}
