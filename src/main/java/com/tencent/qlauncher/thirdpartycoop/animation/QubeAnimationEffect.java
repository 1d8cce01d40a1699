/*
 * FunctionConfig subclass with no members of its own, used for its inherited getString.
 */
package com.tencent.qlauncher.thirdpartycoop.animation;

import com.tencent.tms.qube.util.FunctionConfig;

public final class QubeAnimationEffect extends FunctionConfig {
}
