package com.tencent.qrom.tms.shared;

/** A share to a QQ chat: the page with one picture. */
public class ShareMessage extends ShareParams {
    public String imageUrl;
}
