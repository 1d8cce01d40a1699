/*
 * Click handler for one row of the operate folder grid. It clears the folder's optActive and
 * closeOnPause flags. It then hands the tapped item to OptManager and records two stat reports
 * that include the item and its position.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.OptStatReporter;
import com.tencent.qlauncher.operate.util.OptStatUtil;

final class OperateFolderItemClickListener
	implements View.OnClickListener
{

	final OperateFolderAdapter adapter;
	final int position;

	OperateFolderItemClickListener(OperateFolderAdapter operatefolderadapter, int i)
	{
		adapter = operatefolderadapter;
		position = i;
	}

	public final void onClick(View view)
	{
		adapter.folder.optActive = false;
		adapter.folder.closeOnPause = false;
		// The item comes from the folder's optItems, not from the adapter's list, so the position
		// is right only while the two lists keep the same order.
		OperateItem operateitem = (OperateItem)adapter.folder.optItems.get(position);
		OptManager.getInstance(adapter.folder.getContext()).clickMsg(operateitem);
		OptStatUtil.reportFolderItem(adapter.folder.getContext(), operateitem);
		OptStatReporter.getInstance(adapter.folder.getContext()).reportItem(operateitem, position);
	}
}
