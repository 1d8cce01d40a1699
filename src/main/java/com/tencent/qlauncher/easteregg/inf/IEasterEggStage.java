package com.tencent.qlauncher.easteregg.inf;

/**
 * Where an egg plays.
 */
public interface IEasterEggStage {
}
