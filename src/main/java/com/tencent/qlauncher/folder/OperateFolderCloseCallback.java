/*
 * Action callback given to each operate item view. Any action it receives clears the folder's
 * optActive flag.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.operate.view.OptActionListener;

final class OperateFolderCloseCallback
	implements OptActionListener
{
	final OperateFolderAdapter adapter;

	OperateFolderCloseCallback(OperateFolderAdapter operatefolderadapter)
	{
		adapter = operatefolderadapter;
	}

	public final void onAction()
	{
		adapter.folder.optActive = false;
	}
}
