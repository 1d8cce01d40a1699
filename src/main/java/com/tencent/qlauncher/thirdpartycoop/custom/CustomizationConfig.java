/*
 * An empty subclass that gives FunctionConfig a type in the customization package.
 */
package com.tencent.qlauncher.thirdpartycoop.custom;

import com.tencent.tms.qube.util.FunctionConfig;

public final class CustomizationConfig extends FunctionConfig {
}
