/*
 * Plain holder for an index, a label and a class name.
 */
package com.tencent.qlauncher.model;

public final class ComponentEntry {
    public int index;
    public String label;
    public String className;
}
