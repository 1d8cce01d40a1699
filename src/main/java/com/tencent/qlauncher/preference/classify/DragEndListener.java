package com.tencent.qlauncher.preference.classify;

import java.util.ArrayList;
import java.util.List;

/**
 * One output group of a classification: the folders and apps it places, the items written for it,
 * and whether it is shown.
 */
public class DragEndListener {
    public final List folders = new ArrayList();
    public final List apps = new ArrayList();
    public List items = new ArrayList();
    public boolean visible = true;
}
