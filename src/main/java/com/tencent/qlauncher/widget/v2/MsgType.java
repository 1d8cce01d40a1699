package com.tencent.qlauncher.widget.v2;

public enum MsgType {
    NumType, EllipsisType, NewIConType
}
