package com.tencent.qlauncher.theme.core;

import java.util.List;

/**
 * A column (top tab) of the online theme store and its classes (ThemeClassInfo).
 */
public class ThemeColumn {
    public int id;
    public String name;
    public int themeId;
    public List classes;
}
