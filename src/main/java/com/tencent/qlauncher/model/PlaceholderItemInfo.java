package com.tencent.qlauncher.model;

/**
 * Stands for an empty cell while items are dragged; it is never dropped or stored.
 */
public class PlaceholderItemInfo extends ItemInfo {
}
