/*
 * Two strings that both start empty rather than null.
 */
package com.tencent.qlauncher.model;

public final class LabelPair {
    public String first = "";
    public String second = "";
}
