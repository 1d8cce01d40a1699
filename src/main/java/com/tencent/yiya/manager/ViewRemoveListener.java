/*
 * Callback fired when the bottom removable item is taken out of the container.
 */
package com.tencent.yiya.manager;

public interface ViewRemoveListener {
	/**
	 * 最底部的可删除条目被删除时回调
	 */
	public abstract void onViewRemove();
}
