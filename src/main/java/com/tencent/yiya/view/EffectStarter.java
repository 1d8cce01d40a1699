package com.tencent.yiya.view;

/**
 * Posted by YiyaCurseCrackFragment once its view is made: plays the crack's sound and vibration.
 */
final class EffectStarter implements Runnable {
    private final YiyaCurseCrackFragment fragment;

    EffectStarter(YiyaCurseCrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playEffect();
    }
}
