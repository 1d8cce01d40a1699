/*
 * Holds the child views of one online theme grid item, so the adapter's getView can rebind a
 * recycled view without repeated lookups. The adapter fills the fields when it inflates the view.
 */
package com.tencent.qlauncher.theme.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeOnlineViewHolder {
	final ThemeOnlineListFrame frame;
    public TextView classNameView;
	public TextView downloadCountView;
	public TextView nameView;
	public TextView flagView;
	public ImageView targetImage;
	public ThemeOnlineThumbnailItemView thumbnail;

	ThemeOnlineViewHolder(ThemeOnlineListFrame paramFrame){
		frame = paramFrame;
	}
}
