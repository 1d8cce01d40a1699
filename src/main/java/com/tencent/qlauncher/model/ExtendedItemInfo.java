/*
 * AppItem that adds flagged, locked and rank fields.
 */
package com.tencent.qlauncher.model;

public final class ExtendedItemInfo extends AppItem {
    public boolean flagged;
    public boolean locked;
    public int rank;
}
