/*
 * Theme list panel. Rows are inflated from theme_snap, keep a ThemeViewHolder in their tag and are
 * bound to the ThemeItem at their position. bindHolder sets button visibility, the name, the
 * formatted size and the snapshot image from that item. The apply and download buttons report to
 * the inherited onClick. Tapping a row opens ThemePreviewActivity with the item's info and the
 * types list given at construction.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public abstract class AbsThemeListView extends AbsDataListView{
	private LayoutInflater inflater;
	/**
	 * Sent to the preview through putStringArrayListExtra, so it must hold strings.
	 */
	ArrayList types;
	public AbsThemeListView(Context context,AttributeSet attrs,ArrayList types) {
		super(context, attrs);
		this.types=types;
	}
	public AbsThemeListView(Context context,ArrayList types) {
		this(context, null,types);
	}	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ThemeViewHolder holder=null;
		// A new row stores its holder as the tag, which findHolder reads when a button is clicked;
		// recycled rows reuse that holder.
		if (convertView == null) {
			if (inflater==null) {
				inflater=LayoutInflater.from(getContext());
			}
			// Inflated with no parent, so the root's layout parameters from XML are not applied
			// here.
			convertView=inflater.inflate(R.layout.theme_snap, null);
			holder = new ThemeViewHolder();
			convertView.setTag(holder);						
			holder.snapView=(ImageView)convertView.findViewById(R.id.snap);
			holder.applyButton=(Button)convertView.findViewById(R.id.applyBut);
			holder.usingButton=(Button)convertView.findViewById(R.id.usingBut);
			holder.downloadButton=(Button)convertView.findViewById(R.id.downloadBut);			
			holder.nameView=(TextView)convertView.findViewById(R.id.themename);
			holder.sizeView=(TextView)convertView.findViewById(R.id.themesize);
			// Only apply and download get this listener; the using button has none.
			holder.applyButton.setOnClickListener(this);
			holder.downloadButton.setOnClickListener(this);			
		} else {
			holder = (ThemeViewHolder)convertView.getTag();
		}
		// Reassigned on every call because a recycled row may now show a different item.
		holder.actions=(ThemeItem)getItems().get(position);
		bindHolder(holder);
		return convertView;
	}	
	@Override
	public void bindHolder(ItemHolder holder1) {
		if (holder1 != null && holder1.actions != null) {
			ThemeViewHolder holder = (ThemeViewHolder)holder1;
			ThemeItem item = (ThemeItem)holder.actions;
			// Every button's visibility is set on each bind, since recycled rows keep the previous
			// item's state.
			holder.applyButton.setVisibility(item.canApply() ? View.VISIBLE : View.GONE);
			holder.usingButton.setVisibility(item.isInUse() ? View.VISIBLE : View.GONE);
			boolean downloadable = item.canDownload();
			holder.downloadButton.setVisibility(downloadable ? View.VISIBLE : View.GONE);
			if (downloadable) {
				// While a download is in progress, the button stays visible but is disabled.
				holder.downloadButton.setEnabled(!item.isDownloading());
			}
			holder.nameView.setText(item.info.name);
			// MessageFormat fills the placeholder of the theme_size string with item.info.size.
			String temp = MessageFormat.format(this.getResources().getString(R.string.theme_size), item.info.size);
			holder.sizeView.setText(temp);
			// type 1 shows the bundled default snapshot
			if (item.getType() == 1) {
				holder.snapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.snapView.setImageResource(R.drawable.theme_default_snap);		
			} else {
				// Uses the panel's shared ThemeLoader; a null bitmap shows the default_snap
				// placeholder centered instead of cropped.
				Bitmap bitmap = item.loadBitmap(getLoader());
				if (bitmap == null) {
					holder.snapView.setScaleType(ImageView.ScaleType.CENTER);
					holder.snapView.setImageResource(R.drawable.default_snap);
				} else {
					holder.snapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.snapView.setImageBitmap(bitmap);
				}
			}
		}
	}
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
		return R.layout.viewgroup_list;
	}

	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(getContext(), ThemePreviewActivity.class);
		ThemeItem item=(ThemeItem)getItems().get(position);
		intent.putExtra("theme", item.info);
		intent.putStringArrayListExtra("types", types);
		// Keeps the preview out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		getContext().startActivity(intent);
	}
}
