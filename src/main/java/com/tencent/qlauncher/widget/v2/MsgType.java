package com.tencent.qlauncher.widget.v2;

/**
 * Kind of the message badge on an icon: a count, an ellipsis (too many to count), or the "new"
 * mark.
 */
public enum MsgType {
    NumType, EllipsisType, NewIConType
}
