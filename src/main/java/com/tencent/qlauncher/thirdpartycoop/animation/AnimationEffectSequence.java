/*
 * Holds the ordered list of screen transition effects, built once from a configurable
 * comma-separated list of effect names. The constructor maps each name to its ScreenAnimationType,
 * reads the configured string with a default naming all eight effects, and keeps only the names
 * the map knows, in the configured order.
 */
package com.tencent.qlauncher.thirdpartycoop.animation;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.qube.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理当前动画效果序列
 */
public final class AnimationEffectSequence {

    private static AnimationEffectSequence instance;

    /**
     * Name-to-type lookup; the keys are the enum constant names.
     */
    private Map effectMap = new HashMap();
    private List effectSequence;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnimationEffectSequence getInstance() {
        if (instance == null)
            instance = new AnimationEffectSequence();
        return instance;
    }

    private AnimationEffectSequence() {
        effectMap.put("CLASSIC", ScreenAnimationType.CLASSIC); // 0
        effectMap.put("LAYER", ScreenAnimationType.LAYER);// 1
        effectMap.put("QUBE", ScreenAnimationType.QUBE);// 2
        effectMap.put("FADE", ScreenAnimationType.FADE);// 3
        effectMap.put("WHEEL", ScreenAnimationType.WHEEL);// 4
        effectMap.put("TURN_PAGE", ScreenAnimationType.TURN_PAGE);// 5
        effectMap.put("ROTATE", ScreenAnimationType.ROTATE);// 6
        effectMap.put("RANDOM", ScreenAnimationType.RANDOM);

        effectSequence = new ArrayList();
        List tmpSequence = loadEffectSequence("CLASSIC,LAYER,QUBE,FADE,WHEEL,TURN_PAGE,ROTATE,RANDOM");
        // Unknown names are dropped and duplicates kept, so "FADE,FOO,FADE" gives [FADE, FADE].
        for (int i = 0; i < tmpSequence.size(); ++i) {
            ScreenAnimationType type = (ScreenAnimationType) effectMap
                    .get(tmpSequence.get(i));
            if (type != null)
                effectSequence.add(type);
        }
    }

    /**
     * Returns the stored list itself, so changes made by one caller are seen by every later
     * caller.
     */
    public final List getEffectSequence() {
        return effectSequence;
    }

    /**
     * Reads "customized_effect_sequence" through QubeAnimationEffect.getString with defSequence as
     * default, splits it on commas and passes each part through FileUtils.sanitize; a string that
     * FileUtils.isEmpty reports as empty yields an empty list.
     */
    private static List loadEffectSequence(String defSequence) {
        List sequence = new ArrayList();
        String sequenceStr = QubeAnimationEffect.getString(LauncherApp
                .getInstance(), "customized_effect_sequence",
                defSequence);
        if (!FileUtils.isEmpty(sequenceStr)) {
            String[] segments = sequenceStr
                    .split(",");
            for (String s : segments) {
                sequence.add(FileUtils.sanitize(s));
            }
        }
        return sequence;
    }

}
