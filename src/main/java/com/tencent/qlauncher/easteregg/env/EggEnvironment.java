package com.tencent.qlauncher.easteregg.env;

import android.content.Context;

/**
 * The surroundings the eggs live in: the application they belong to.
 */
public final class EggEnvironment {
    private static final EggEnvironment instance = new EggEnvironment();
    private Context context;

    private EggEnvironment() {
    }

    public static EggEnvironment getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
