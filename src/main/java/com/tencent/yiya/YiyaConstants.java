/*
 * Declares an empty final class with no members.
 */
package com.tencent.yiya;

public final class YiyaConstants
{
}
