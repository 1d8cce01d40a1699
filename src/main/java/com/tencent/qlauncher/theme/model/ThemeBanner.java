package com.tencent.qlauncher.theme.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A banner of the online theme store. clickAction 1 opens the first theme of themeIdList, 2 the
 * list of all of them. Serializable, so a topic screen can take it as an intent extra.
 */
public class ThemeBanner implements Serializable {
    public int bannerId;
    public String title;
    public int clickAction;
    public String picUrl;
    public ArrayList themeIdList;
}
