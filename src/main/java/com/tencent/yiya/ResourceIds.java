package com.tencent.yiya;

/**
 * Resource ids for the com.tencent.yiya package.
 */
public final class ResourceIds
{
	
	public static final int firstResId;

	public static final int secondResId;

	static
	{
		firstResId = 0x7F060001;

		secondResId = 0x7F060002;
	}
}
