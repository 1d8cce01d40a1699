/*
 * Grid adapter for the online theme list frame, binding theme entries (ThemeInfo2) or category
 * entries (ThemeCategoryItem) into recycled item views. The constructor builds one
 * ThemeImageLoader over the theme disk cache directory, plus a placeholder drawable. getView
 * reuses a ThemeOnlineViewHolder stored as each view's tag. Items live in a private copy that
 * setItems replaces, and the adapter reports zero items until the first non-null call.
 */
package com.tencent.qlauncher.theme.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.core.ThemeCategoryItem;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.tms.qube.memory.ImageCache;

import java.util.ArrayList;
import java.util.List;

final class ThemeOnlineListAdapter extends BaseAdapter {
	final ThemeOnlineListFrame frame;
	/**
	 * The adapter's own copy of the data; it stays null until setItems receives a non-null list.
	 */
	private List items;
	private Drawable placeholderDrawable;
	private ThemeImageLoader imageLoader;
	private LayoutInflater inflater;

	public final Object getItem(int paramInt) {
		return getItemAt(paramInt);
	}

	public ThemeOnlineListAdapter(ThemeOnlineListFrame paramView) {
		this.frame = paramView;

		// This value goes to the image loader. It is topPadding unscaled when imageScale is above
		// 1, otherwise topPadding times imageScale truncated to int; for example, topPadding 200
		// gives 150 at scale 0.75 and 200 at scale 1.5.
		int i;
		if (this.frame.imageScale > 1.0F)
			i = this.frame.topPadding;
		else {
			i = (int) (this.frame.topPadding * this.frame.imageScale);
		}

		this.imageLoader = new ThemeImageLoader(this.frame.getContext(),
				ImageCache.getDiskCacheDir(this.frame.getContext(), "theme", true), i);
		this.imageLoader.setLoadingAlpha(0.5F);

		Bitmap localObject = this.frame.createLoadingBitmap();

		if (localObject != null) {
			this.placeholderDrawable = new BitmapDrawable(
					this.frame.getResources(), (Bitmap) localObject);
		} else {
			// light gray placeholder when no loading bitmap is available
			this.placeholderDrawable = new ColorDrawable(-3355444);
		}
	}

	public final void updateImageCache(){
		this.imageLoader.setCache(ImageCache.getDiskCacheDir(this.frame.getContext(), "theme", true));
	}

	/**
	 * A null list is ignored and the old items stay. Otherwise the list is copied, so later
	 * changes to the caller's list do not reach the adapter, and the old copy is cleared before it
	 * is replaced. Nothing here notifies observers.
	 */
	public final void setItems(List paramList) {
		if (paramList != null)
			if (this.items != null) {
				this.items.clear();
				this.items = new ArrayList(paramList);
			} else {
				this.items = new ArrayList(paramList);
			}
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/**
	 * Returns null only while there is no item list; an index outside the list makes get throw
	 * IndexOutOfBoundsException.
	 */
	private ThemeInfo getItemAt(int i) {
		return this.items == null ? null : (ThemeInfo)this.items.get(i);
	}

	public final long getItemId(int i) {
		return this.items == null ? -1 : ((ThemeInfo)this.items.get(i)).id;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ThemeOnlineViewHolder localObject;
		if (this.inflater == null) {
			this.inflater = LayoutInflater.from(this.frame.getContext());
		}

		ThemeInfo localThemeInfo = getItemAt(paramInt);

		// A new view is inflated without attaching to the parent, and its child views are looked
		// up once and kept in a holder stored as the view's tag. A recycled view gets its holder
		// back from that tag.
		if (paramView == null) {
			localObject = new ThemeOnlineViewHolder(this.frame);
			paramView = this.inflater.inflate(
					R.layout.beautify_online_theme_gridview_item_view,
					paramViewGroup, false
			);

			localObject.thumbnail = (ThemeOnlineThumbnailItemView) paramView
					.findViewById(R.id.theme_online_thumbnail_view);

			localObject.targetImage = ((ImageView) paramView.findViewById(R.id.theme_thumbnail_target_view));
			localObject.classNameView = ((TextView) paramView
					.findViewById(R.id.theme_class_name));
			localObject.nameView = ((TextView) paramView
					.findViewById(R.id.theme_thumbnail_name));
			localObject.flagView = ((TextView) paramView
					.findViewById(R.id.theme_thumbnail_flag_view));
			localObject.downloadCountView = ((TextView) paramView
					.findViewById(R.id.theme_thumbnail_download_count));

			// Thumbnail height is set only when the view is created, so a change to
			// itemImageHeight reaches newly inflated views only.
			localObject.thumbnail.getLayoutParams().height = this.frame.itemImageHeight;

			paramView.setTag(localObject);
		} else {
			localObject = (ThemeOnlineViewHolder) paramView.getTag();
		}

		// Everything below runs for new and recycled views alike, resetting thumbnail state that a
		// recycled view may carry from its previous position.
		this.frame.applyItemPadding(paramInt, paramView);

		localObject.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		localObject.thumbnail.setBackgroundDrawable(this.placeholderDrawable);
		localObject.thumbnail.setTag(localObject.targetImage);
		localObject.thumbnail.setPosition(paramInt);
		localObject.thumbnail.setSourceId(this.frame.categoryId);
		localObject.thumbnail.setTag(
				R.id.theme_thumbnail_flag_view,
				localObject.flagView
		);
		localObject.thumbnail.invalidate();

		if ((localThemeInfo instanceof ThemeInfo2)) {
			ThemeInfo2 localThemeInfo2 = (ThemeInfo2) localThemeInfo;

			localObject.nameView.setVisibility(View.VISIBLE);
			localObject.downloadCountView.setVisibility(View.VISIBLE);
			localObject.classNameView.setVisibility(View.GONE);
			localObject.thumbnail.setShowInfoBar(false);

			if (localThemeInfo != null) {
				localObject.thumbnail.setItem(localThemeInfo);

				// The theme suffix string is stripped from the name, and a null name shows as
				// empty text.
				String nameString = localThemeInfo2.name != null ? localThemeInfo2.name
						.replace(this.frame.getResources().getString(
								R.string.beautify_theme_suffix), "") : "";

				localObject.nameView.setText(nameString);
				localObject.downloadCountView
						.setText(this.frame
								.getResources()
								.getString(
										R.string.beautify_theme_download_count,
										this.frame
												.formatCount(localThemeInfo2.downloadTimes)));

				// With no thumbnail path no image load is started, leaving the placeholder
				// background set above.
				if (!TextUtils.isEmpty(localThemeInfo2.thumbnailPath))
					this.imageLoader.load(
							this.frame.buildRequest(
									localThemeInfo2), localObject.thumbnail);
			}
		} else if ((localThemeInfo instanceof ThemeCategoryItem)) {
			// Category entries show only the class name and turn on the thumbnail's info bar;
			// their image comes from thumbnailUrl.
			ThemeCategoryItem localThemeCategoryItem = (ThemeCategoryItem) localThemeInfo;

			localObject.nameView.setVisibility(View.GONE);
			localObject.downloadCountView.setVisibility(View.GONE);
			localObject.classNameView.setVisibility(View.VISIBLE);
			localObject.thumbnail.setShowInfoBar(true);
			if (localThemeInfo != null) {
				localObject.thumbnail.setItem(localThemeInfo);
			}
			localObject.classNameView.setText(localThemeCategoryItem.name);

			if (!TextUtils.isEmpty(localThemeCategoryItem.thumbnailUrl)) {
				this.imageLoader
						.load(this.frame.buildRequest(
								localThemeCategoryItem),
								localObject.thumbnail);
			}
		}

		return paramView;
	}
}
