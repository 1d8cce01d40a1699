package com.tencent.qlauncher.preference.classify;

import java.util.ArrayList;
import java.util.List;

/**
 * One output group of a classification: the folders and apps it places, the items written for it,
 * and the items it shows as they are (the app widgets, placed on screens after the others).
 */
public class DragEndListener {
    public final List folders = new ArrayList();
    public final List apps = new ArrayList();
    public List items = new ArrayList();
    public List visible = new ArrayList();
}
