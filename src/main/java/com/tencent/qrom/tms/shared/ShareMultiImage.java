package com.tencent.qrom.tms.shared;

import java.util.ArrayList;

/** A share to QZone: the page with its pictures. */
public class ShareMultiImage extends ShareParams {
    public ArrayList<String> imageList;
}
