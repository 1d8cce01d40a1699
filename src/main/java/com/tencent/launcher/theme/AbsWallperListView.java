/*
 * Wallpaper grid panel. Cells from wallpaper_snap carry a WallpaperViewHolder tag and are bound to
 * the WallpaperItem at their position. bindHolder picks the background, scale type, image and
 * padding for one of three cases: the bundled default, no bitmap yet, or a loaded bitmap. It also
 * shows the used marker. Tapping a cell opens WallpaperPreviewActivity with the subclass's
 * wallpaper type and the position, not the item itself.
 */
package com.tencent.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.launcher.R;

public abstract class AbsWallperListView extends AbsDataListView{
	private LayoutInflater inflater2;
	public AbsWallperListView(Context context) {
		this(context, null);
	}

	public AbsWallperListView(Context context,AttributeSet attrs) {
		super(context, attrs);
		// Relies on the base constructor having already found listView.
		listView.setSelector(R.drawable.list_noselector);
	}
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		WallpaperViewHolder holder;
		// New cells store their holder as the tag; recycled cells reuse it.
		if (convertView == null) {
			if (inflater2==null) {
				inflater2=LayoutInflater.from(getContext());
			}
			convertView = inflater2.inflate(R.layout.wallpaper_snap, null);
			holder=new WallpaperViewHolder();
			convertView.setTag(holder);						
			holder.snapView=(ImageView)convertView.findViewById(R.id.snap);
			holder.snapParent=(ViewGroup)convertView.findViewById(R.id.snapparent);
			holder.usedView=convertView.findViewById(R.id.used);			
		} else {
			holder = (WallpaperViewHolder)convertView.getTag();
		}
		// Reassigned on every call because a recycled cell may now show another item.
		holder.actions=(WallpaperItem)getItems().get(position);
		bindHolder(holder);
		return convertView;
	}	
	
	@Override
	public void bindHolder(ItemHolder holder1) {
		if (holder1 != null && holder1.actions != null) {
			WallpaperViewHolder holder = (WallpaperViewHolder)holder1;
			WallpaperItem item = (WallpaperItem)holder.actions;
			// type 1 shows the bundled default wallpaper
			if (item.getType() == 1) {
				holder.snapParent.setBackgroundResource(R.drawable.snap_bg_complete);
				holder.snapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.snapView.setImageResource(R.drawable.qq_default_wallpaper);		
				holder.snapView.setPadding(0, 0, 0, 0);
			} else {
				// Uses the shared ThemeLoader; a null result selects the loading background and
				// the centered placeholder.
				Bitmap bitmap = item.loadBitmap(getLoader());
				if (bitmap == null) {
					// The loading placeholder gets 20 px of right padding. The other branches
					// reset the padding to 0, because cells are recycled.
					holder.snapParent.setBackgroundResource(R.drawable.snap_bg_loading);
					holder.snapView.setScaleType(ImageView.ScaleType.CENTER);
					holder.snapView.setImageResource(R.drawable.default_snap);
					holder.snapView.setPadding(0, 0, 20, 0);
				} else {
					holder.snapParent.setBackgroundResource(R.drawable.snap_bg_complete);
					holder.snapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.snapView.setImageBitmap(bitmap);
					holder.snapView.setPadding(0, 0, 0, 0);
				}
			}
			// Set on every bind in all three cases, so recycled cells never keep another item's
			// marker.
			holder.usedView.setVisibility(item.isUsed() ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Sent to the preview as the "type" extra alongside the clicked position.
	 */
	public abstract int getWallpaperType();

	@Override
	public void onShow() {
		super.onShow();
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public int getLayoutId() {
		// The base constructor inflates this layout and expects the list id in it.
		return R.layout.viewgroup_grid;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(getContext(), WallpaperPreviewActivity.class);
		intent.putExtra("type", getWallpaperType());
		intent.putExtra("position", position);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		getContext().startActivity(intent);
	}

}
