/*
 * Shows a list of map locations above a bottom bar with fixed text. bind stores the manager, the
 * items and the click listener in package-visible fields, then sizes and fills the list.
 * MapLocationAdapter is built with this view, and setupList reads the stored manager, so those
 * fields must be set before setupList runs.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;

import java.util.List;

public class YiyaMapLocationView extends LinearLayout {

	YiyaManager manager;
	List items;
	View.OnClickListener itemClickListener;
	
	public YiyaMapLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void bind(YiyaManager manager, List items, OnClickListener itemClickListener) {
		this.manager = manager;
		this.items = items;
		this.itemClickListener = itemClickListener;
		this.setupList(items);

		View bottomLayout = this.findViewById(IdRes.map_location_bottom);
		ViewHelper.setIconAndTextById(bottomLayout, 0, StringRes.map_location_bottom_text);
	}
	
	private void setupList(List items) {
		// A null or empty list leaves the list view at its inflated size with no adapter.
		if (items != null && items.size() != 0) {
			Resources res = this.getResources();
			YiyaContentScrollView scrollView = this.manager.getContentScrollView();
	
	    	//布局参数
	    	int maxItemCount = 5;	//显示最多5条数据
	    	// The height is a fixed extra plus one item height per row, capped at five rows: with
	    	// 8 items and item height h the list gets extra + 5h and scrolls for the rest, and
	    	// with 2 items it gets extra + 2h.
	    	int count = items.size() > maxItemCount ? maxItemCount : items.size();
	    	int availableHeight = res.getDimensionPixelSize(DimenRes.map_location_list_extra_height) 
	    							+ res.getDimensionPixelSize(DimenRes.map_location_item_height) * count;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							availableHeight);
			MapLocationAdapter adapter = new MapLocationAdapter(this);
			
			YiyaSubListView listView = (YiyaSubListView) this.findViewById(IdRes.map_location_list);
			listView.setLayoutParams(params);
			listView.setAdapter(adapter);
			// The outer content scroll view is given to the list as its scroll callback.
			listView.setScrollCallback(scrollView);
		}
	}
}
