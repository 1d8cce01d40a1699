/*
 * Condition that holds only when the stored count is strictly above the threshold, which defaults
 * to 4: a count of 4 fails and a count of 5 passes.
 */
package com.tencent.qlauncher.operate.view;

import com.tencent.qlauncher.common.Condition;

final class OptCountThreshold implements Condition {
	private int threshold = 4;
	private int count = 0;

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public final boolean isMet() {
		return (count > threshold);
	}
}
