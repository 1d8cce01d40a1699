/*
 * Callback with no arguments; FolderOptClickListener invokes it after the view has handled a
 * click.
 */
package com.tencent.qlauncher.operate.view;

public interface OptActionListener {
	public void onAction();
}
