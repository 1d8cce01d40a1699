package com.tencent.qlauncher.resolver;

/**
 * State handed to the default-launcher checks; the checks do not read it yet (callers pass null).
 */
public final class ResolverState {
}
