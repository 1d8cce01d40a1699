package com.tencent.qlauncher.theme.core;

import android.graphics.Rect;

/**
 * Result of BitmapRecycler.analyzeIconShape: the opaque bounds of an icon bitmap and whether the
 * icon has a shape of its own (transparent corners) rather than filling its square.
 */
public final class IconShape {
	public final Rect bounds = new Rect();
	public boolean hasShape;
}
