package com.tencent.qlauncher.res;

/**
 * Attribute sets handed to obtainStyledAttributes, named after the views that read them. The
 * arrays themselves live in StyleableIds.
 */
public final class Styleable {
	/** defaultScreen, cellCountX, cellCountY: the first three attr ids. */
	public static final int[] Workspace = StyleableIds.attrIdsF;
}
