/*
 * List adapter that shows operate items in a folder grid as FolderOptView rows. One close
 * callback, created in the constructor, is shared by every row. Each getView rebinds the item and
 * attaches a click listener that carries the row position.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.view.FolderOptView;
import com.tencent.qlauncher.operate.view.OptActionListener;

import java.util.List;

final class OperateFolderAdapter extends BaseAdapter
{
	private Context context;
	private OptActionListener listener;
	private List items;
	final VOperateFolder folder;

	public OperateFolderAdapter(VOperateFolder folder, Context context, List items)
	{
		// The callback keeps a reference to this adapter and reaches the folder through it, so
		// folder must be set before any action fires.
		this.listener = new OperateFolderCloseCallback(this);
		this.folder = folder;
		this.context = context;
		this.items = items;
	}

	public final int getCount()
	{
		return this.items.size();
	}

	public final Object getItem(int i)
	{
		return this.items.get(i);
	}

	public final long getItemId(int i)
	{
		// The id is the item's hashCode, so equal items report the same id.
		return ((OperateItem)this.items.get(i)).hashCode();
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		FolderOptView folderoptview;
		if(view == null)
		{
			// A recycled view is cast straight to FolderOptView, so this adapter must only get
			// back views it created itself.
			view = folderoptview = FolderOptView.create(context);
		} else
		{
			folderoptview = (FolderOptView)view;
		}
		folderoptview.bind((OperateItem)items.get(i));
		folderoptview.setActionListener(listener);
		// A new click listener is made on every bind, so a recycled view always reports its
		// current position.
		folderoptview.setOnClickListener(new OperateFolderItemClickListener(this, i));
		return view;
	}
}
