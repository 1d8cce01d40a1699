/*
 * Workspace icon for a folder that accepts dragged shortcuts, follows its FolderInfo's content and
 * removal events, and draws a preview of the folder's first four items. setTag binds each
 * contained shortcut to the drag helper and registers this icon as content and remove listener on
 * the FolderInfo. onItemAdded and onItemRemoved bind or unbind the item and queue a refresh.
 * updatePreview rebuilds the preview bitmaps from folderInfo.contents through bitmapCache and
 * hands them to the preview view. While an acceptable item hovers, the preview opens and, for a
 * closed folder, a delayed message is queued that drag exit cancels.
 */
package com.tencent.launcher.customview.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.component.CellLayout;
import com.tencent.launcher.customview.Folder;
import com.tencent.launcher.customview.UserFolder;
import com.tencent.launcher.dragdrop.DragSource;
import com.tencent.launcher.dragdrop.DropTarget;
import com.tencent.launcher.model.FolderContentListener;
import com.tencent.launcher.model.FolderInfo;
import com.tencent.launcher.model.FolderRemoveListener;
import com.tencent.launcher.model.ItemInfo;
import com.tencent.launcher.model.ShortcutInfo2;
import com.tencent.launcher.theme.ThemeHelper;
import com.tencent.launcher.util.BitmapUtils;
import com.tencent.launcher.util.DeviceUtil;
import com.tencent.launcher.util.Dimens;
import com.tencent.launcher.util.IconCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An icon that can appear in the workspace representing an {@link UserFolder}.
 */
public class FolderIcon extends IconView implements DropTarget, FolderContentListener, FolderRemoveListener
{
	/**
	 * Folder shown by this icon; the drag callbacks and onClick dereference it without a null
	 * check, so it must be set before a drag can reach this view.
	 */
	FolderInfo     folderInfo;
	Launcher       launcher;
	protected FolderIconPreview       preview;

	/**
	 * Reused by getTouchRect, so each call overwrites the Rect returned by the previous one.
	 */
	private Rect   tmpRect = new Rect();
	// Bitmaps of the first four items, shown in the preview
	private ArrayList contentBitmaps = new ArrayList();
	/**
	 * Maps each ShortcutInfo2 to its scaled preview bitmap so an icon is scaled once;
	 * updatePreview drops entries for items beyond the fourth and clears the map when the folder
	 * is empty.
	 */
	private HashMap bitmapCache      = new HashMap();

	/**
	 * Receives message 0 1500 ms after an acceptable drag enters a closed folder; onDragExit
	 * removes it.
	 */
	private Handler delayHandler = new DelayHandler(this);

	/**
	 * Receives message 0 each time the folder reports a change through onFolderChanged.
	 */
	private Handler refreshHandler = new RefreshHandler(this);

	public FolderIcon(Context context)
	{
		this(context, null);
	}

	public FolderIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Clears the shared IconCache, then stores the theme's folder bitmaps by index under
	 * FolderIconPreview.BITMAP_IDS, e.g. bbs[2] under texts[2]; if the theme returns null or a
	 * different count, the cache is left empty.
	 */
	public static void reloadThemeBitmaps()
	{
		IconCache.getInstance().clear();

		int[] texts = FolderIconPreview.BITMAP_IDS;

		Bitmap[] bbs = ThemeHelper.getFolderBitmaps();
		if (bbs == null || bbs.length != texts.length)
		{
			return;
		}

		for (int i = 0; i < bbs.length; i++)
		{
			IconCache.getInstance().put(texts[i], bbs[i]);
		}
	}

	@Override
	public void onFolderChanged()
	{
		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		// Unchecked cast: relies on acceptDrop having admitted this dragInfo.
		ShortcutInfo2 item = (ShortcutInfo2) dragInfo;
		folderInfo.add(item);
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean success)
	{
		// Re-runs acceptDrop so the preview closes only for items whose entry opened it; if this
		// folder is open with container -200 and is the workspace's open folder, that folder view
		// is refreshed.
		if (acceptDrop(source, x, y, xOffset, yOffset, dragInfo))
		{
			preview.close();
			if (folderInfo != null && folderInfo.opened && folderInfo.container == -200L)
			{
				UserFolder uf = (UserFolder) launcher.getWorkspace().getOpenFolder();
				if (uf.getInfo().id == folderInfo.id)
				{
					launcher.refreshFolder(uf, true);
				}
			}
		}

		// Removed whether or not the drop was accepted, so a drag that leaves within 1500 ms never
		// delivers the delayed message.
		delayHandler.removeMessages(0);
	}

	@Override
	public void onItemAdded(ShortcutInfo2 item)
	{
		bindItemInfo(item);
		postRefresh();
	}

	/**
	 * 当图标被拖动时需要绘制该方法
	 */
	@Override
	public Bitmap getIconBitmap()
	{
		// While dragging, the image is a snapshot of the preview view rather than of iconImage as
		// in IconView.
		Bitmap bitmap = BitmapUtils.createBitmap(preview);
		return bitmap;
	}

	@Override
	public void onItemRemoved(ShortcutInfo2 item)
	{
		unbindItemInfo(item);
		postRefresh();
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		if (acceptDrop(source, x, y, xOffset, yOffset, dragInfo))
		{
			preview.open();
			if (!folderInfo.opened)
			{
				delayHandler.sendEmptyMessageDelayed(0, 1500);
			}
		}
	}

	/**
	 * 当图标被滑动时需要绘制的矩形区域
	 */
	@Override
	public Rect getTouchRect()
	{
		// Left and top start at the preview's scroll offset and offsetDescendantRectToMyCoords
		// moves them to the preview's top-left in this view's coordinates, e.g. a preview laid out
		// at (10, 20) without scroll gives left 10, top 20; right and bottom are not a size.
		Rect out = tmpRect;
		out.set(preview.getScrollX(), preview.getScrollY(), 0, 0);
		offsetDescendantRectToMyCoords(preview, out);
		return out;
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo)
	{}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		// Accepts only item types 0 or 1, not already inside this folder, and only while the
		// folder has fewer than 16 items: a folder with 15 accepts, one with 16 rejects, and null
		// contents rejects.
		ItemInfo item = (ItemInfo) dragInfo;
		final int itemType = item.itemType;
		return (itemType == 0 || itemType == 1)
				&& item.container != folderInfo.id
				&& folderInfo.contents != null && folderInfo.contents.size() < 16;
	}

	public void resetPreview()
	{
		// Clearing the cache forces updatePreview to rescale every preview bitmap from the items'
		// current icons.
		preview.reset();
		if (bitmapCache != null)
		{
			bitmapCache.clear();
		}
		updatePreview();
	}

	public void updatePreview()
	{
		if (folderInfo == null)
		{
			return;
		}

		// Rebuilt from scratch each call; the preview receives the new list after updateState.
		contentBitmaps.clear();
		if (folderInfo.contents.size() == 0)
		{
			bitmapCache.clear();
		}
		else
		{
			for (int i = 0; i < folderInfo.contents.size(); i++)
			{
				ShortcutInfo2 si = (ShortcutInfo2) folderInfo.contents.get(i);
				// Only indexes 0 to 3 get bitmaps; with 6 items the list holds 4 entries and the
				// cache loses items 4 and 5, so an item later moved into the first four is scaled
				// again.
				if (i < 4)
				{
					// 从缓存中取
					Bitmap bitmap = (Bitmap) bitmapCache.get(si);
					if (bitmap == null)
					{
						// On a cache miss the source comes from a BitmapDrawable or DeviceUtil
						// icon and is scaled to a square of Dimens.previewIconSize; with any other
						// icon type the entry stays null and a null is still stored.
						Bitmap src = null;
						if (si.icon instanceof BitmapDrawable)
						{
							src = ((BitmapDrawable) si.icon).getBitmap();
						}
						else if (si.icon instanceof DeviceUtil)
						{
							src = ((DeviceUtil) si.icon).getBitmap();
						}
						if (src != null)
						{
							bitmap = BitmapUtils.scaleBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, Dimens.previewIconSize,
									Dimens.previewIconSize), getContext());
						}
					}
					contentBitmaps.add(bitmap);
					bitmapCache.put(si, bitmap);
				}
				else
				{
					bitmapCache.remove(si);
				}
			}
		}
		// Recomputes the action button before the preview is updated, e.g. an empty folder in edit
		// mode gets the delete button.
		updateState();
		preview.setBitmaps(contentBitmaps);
	}

	public void showPreview()
	{
		preview.open();
	}

	public void hidePreview()
	{
		preview.close();
	}

	public boolean isPositionChanged()
	{
		// True only for an icon laid out in a CellLayout, with container -100, whose cell differs
		// from the stored cellX or cellY.
		if (getLayoutParams() instanceof CellLayout.LayoutParams)
		{
			if (folderInfo != null && folderInfo.container == -100L)
			{
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
				return (folderInfo.cellX != lp.cellX || folderInfo.cellY != lp.cellY);
			}
		}
		return false;
	}

	@Override
	public void onClick(View v)
	{
		// The superclass handles stop and delete first; then, for container -200, every open
		// folder whose info is this exact FolderInfo object is closed.
		super.onClick(v);
		if (v == actionButton)
		{
			switch (buttonMode)
			{
			// delete button
			case 2:
				if (folderInfo.container == -200L)
				{
					for (Folder f : (ArrayList<Folder>) Launcher.getInstance().getWorkspace().getOpenFolders())
					{
						if (f.getInfo() == folderInfo)
						{
							Launcher.getInstance().closeFolder(f);
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void setTag(Object tag)
	{
		// The superclass call ignores FolderInfo tags; here each contained shortcut is bound and a
		// refresh is queued per item, then this icon subscribes to content and removal events.
		super.setTag(tag);
		if (tag instanceof FolderInfo)
		{
			FolderInfo fi = (FolderInfo) tag;
			for (ShortcutInfo2 si : (ArrayList<ShortcutInfo2>) fi.contents)
			{
				bindItemInfo(si);
				postRefresh();
			}
			fi.addContentListener((FolderContentListener) this);
			fi.addRemoveListener((FolderRemoveListener) this);
		}
	}
}
