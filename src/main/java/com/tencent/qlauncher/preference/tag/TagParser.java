package com.tencent.qlauncher.preference.tag;

import android.text.TextUtils;

import com.tencent.qlauncher.model.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tags of an app (AppItem.tagData): names separated by ";", e.g. "game;tool".
 */
public final class TagParser {
    private TagParser() {
    }

    /** The tags in their order; a name may come twice. Null when the data holds no tag. */
    public static TagInfo[] parseTags(String tagData) {
        if (TextUtils.isEmpty(tagData)) {
            return null;
        }
        List tags = new ArrayList();
        for (String name : tagData.split(";")) {
            String trimmed = name.trim();
            if (trimmed.length() > 0) {
                tags.add(new TagInfo(trimmed));
            }
        }
        return tags.isEmpty() ? null : (TagInfo[]) tags.toArray(new TagInfo[tags.size()]);
    }
}
