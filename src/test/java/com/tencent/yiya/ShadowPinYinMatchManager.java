package com.tencent.yiya;

import android.util.SparseArray;

import com.tencent.yiya.manager.PinYinMatchManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host can't load the matcher's native library (libmatch): its entry points over the same data
 * that the app hands them ("name|value" lines a type). A name matches when it holds the words heard
 * (letters only, any case); the answer is name/value pairs and, last, "1" when the only match is
 * the name itself, else "0". Nothing matched gives no pairs.
 */
@Implements(PinYinMatchManager.class)
public class ShadowPinYinMatchManager {
    private final SparseArray<String> data = new SparseArray<String>();

    @Implementation
    protected static String getProperlyReadString(String in) {
        return in;
    }

    @Implementation
    protected void initPath(String pinyinPath, String surnamePath, String duoyinziPath, String pinyinDictionary) {
    }

    @Implementation
    protected int initMatch(String list, int type, int params) {
        data.put(type, list);
        return 0;
    }

    @Implementation
    protected int destroyMatch() {
        data.clear();
        return 0;
    }

    @Implementation
    protected String[] match(String input, int type, int params, int method, int maxNum) {
        String heard = input.toLowerCase(Locale.ROOT).trim();
        List<String> found = new ArrayList<String>();
        boolean same = false;
        String list = data.get(type);
        for (String line : list == null ? new String[0] : list.split("\n")) {
            int bar = line.indexOf('|');
            if (bar <= 0 || found.size() / 2 >= maxNum) {
                continue;
            }
            String name = line.substring(0, bar);
            if (!heard.isEmpty() && name.toLowerCase(Locale.ROOT).contains(heard)) {
                found.add(name);
                found.add(line.substring(bar + 1));
                same = name.equalsIgnoreCase(heard);
            }
        }
        if (found.isEmpty()) {
            return new String[0];
        }
        found.add(same && found.size() == 2 ? "1" : "0");
        return found.toArray(new String[found.size()]);
    }
}
