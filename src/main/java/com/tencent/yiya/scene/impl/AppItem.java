package com.tencent.yiya.scene.impl;

/**
 * One match of an app or link name that the browser scene lists: its label, its data ("package,class"
 * for an app, the link's key for a link) and what a tap does (1 open, 4 uninstall, 5 link, 6 end).
 */
final class AppItem {
    String label;
    String data;
    int type;
}
