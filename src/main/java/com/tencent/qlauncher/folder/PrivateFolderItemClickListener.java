/*
 * Click handler shared by every cell of the add-app grid. It reads the wrapper item from the
 * clicked view's tag, flips its selected flag, and sets the check mark to match.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.launcher.R;

final class PrivateFolderItemClickListener
	implements View.OnClickListener
{
	final PrivateFolderAddAppAdapter adapter;

	PrivateFolderItemClickListener(PrivateFolderAddAppAdapter paramPrivateFolderAddAppAdapter)
	{
		this.adapter = paramPrivateFolderAddAppAdapter;
	}

	public final void onClick(View paramView)
	{
		PrivateFolderAppItem privateFolderAppItem = (PrivateFolderAppItem)paramView.getTag(R.id.private_folder_tag_key);
		// The cast assumes the clicked view is the item view itself, which holds because the
		// listener is set on the FrameLayout's child.
		PrivateFolderAddAppItemView privateFolderAddAppItemView = (PrivateFolderAddAppItemView)paramView;
		// Selection lives on the wrapper, not the view, so getSelectedItems and later rebinds of a
		// recycled view see the same state.
		if(privateFolderAppItem.selected)
		{
			privateFolderAppItem.selected = false;
			privateFolderAddAppItemView.setChecked(false);
		} else
		{
			privateFolderAppItem.selected = true;
			privateFolderAddAppItemView.setChecked(true);
		}
	}
}
