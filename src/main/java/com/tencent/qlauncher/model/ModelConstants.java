/*
 * Final class with no members beyond the default constructor.
 */
package com.tencent.qlauncher.model;

public final class ModelConstants {
}
