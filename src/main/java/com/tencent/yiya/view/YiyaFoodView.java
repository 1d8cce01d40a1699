/*
 * Shows a list of restaurant or place results from one response, with a single shared detail view
 * that opens under whichever row is tapped. bind stores the shop list, source type and listener,
 * sets the header icon and text and the outer title, and then asks the adapter to refresh. A click
 * on a row header first detaches the detail view from its current row. It then either attaches the
 * view under the newly tapped row and posts run to scroll there, or leaves it closed when the same
 * row is tapped again.
 */
package com.tencent.yiya.view;

import TIRI.YiyaMeishiRsp;
import TIRI.YiyaMeishiShopInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;

import java.util.ArrayList;

public class YiyaFoodView extends LinearLayout implements View.OnClickListener, Runnable {
	private YiyaSubListView listView;
	/**
	 * Inflated lazily on first use and then reused, so at most one row can show it. Its layout is
	 * chosen by isFoodList at that first inflation.
	 */
	private View cachedChildView;
	private FoodListAdapter adapter;
	View.OnClickListener clickListener;
	/**
	 * These fields are package-private, so other classes in this package can read them directly.
	 */
	ArrayList shopInfos;
	boolean isFoodList;
	int dataFromType;
	private View selectedItem;
	int selectedPosition;
	YiyaManager manager;

	public YiyaFoodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// -1 means no row is expanded; onClick sets it from the tapped row's tag.
		this.selectedPosition = -1;
		createAdapter(context);
	}

	private void createAdapter(Context context) {
		this.adapter = new FoodListAdapter(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		listView = (YiyaSubListView) findViewById(IdRes.bC);
		listView.setAdapter(adapter);
	}

	public final void bind(YiyaManager yiyaManager, YiyaMeishiRsp rsp,
			View.OnClickListener onClickListener) {
		int titleStringRes;
		Drawable drawable;
		if (rsp != null) {
			this.clickListener = onClickListener;
			this.manager = yiyaManager;
			this.shopInfos = rsp.vecShopInfo;
			this.dataFromType = rsp.iDataFromType;

			YiyaContentScrollView scrollView = this.manager.getContentScrollView();
			listView.setScrollCallback(scrollView);

			// Needs a non-empty vecShopInfo. The first shop's ssid sets the mode for the whole
			// list: any value but "poi" selects food-list mode.
			isFoodList = !((YiyaMeishiShopInfo) this.shopInfos.get(0)).getSSid().equals("poi");
			View titleView = findViewById(IdRes.bz);
			titleStringRes = StringRes.aO;
			drawable = null;
			// Type 1 gets its own title and an icon, and type 2 its own title with no icon. Any
			// other value keeps the default title with no icon.
			switch (this.dataFromType) {
			case 1:
				titleStringRes = StringRes.aN;
				drawable = getResources().getDrawable(DrawableRes.r);
				break;
			case 2:
				titleStringRes = StringRes.aP;
			default:
				break;
			}

			ViewHelper.setIconAndText(titleView, drawable, getResources().getString(titleStringRes));
			updateTitle(isFoodList);
			adapter.notifyDataSetChanged();
		}
	}

	private void updateTitle(boolean isFoodList) {
		// The outer title is found through the parent, so this view must already sit in a
		// ViewGroup when bind runs.
		YiyaTitleTextView foodlistTitle = (YiyaTitleTextView)((ViewGroup) getParent()).findViewById(IdRes.bN);
		Typeface typeface = this.manager.getBubbleManager().getTypeface(this.manager.context);

		if (isFoodList) {
			foodlistTitle.setTitleRes(typeface, "J", StringRes.aQ, ColorRes.B, DrawableRes.aH);
		} else {
			foodlistTitle.setTitleRes(typeface, "L", StringRes.cj, ColorRes.A, DrawableRes.aG);
		}
	}

	private void addChildView(ViewGroup holder, YiyaMeishiShopInfo shopInfo) {
		if (cachedChildView == null) {
			if (isFoodList) {
				cachedChildView = View.inflate(AppContextHolder.getInstance().getContext(),
						LayoutRes.B, null);
			} else {
				cachedChildView = View.inflate(AppContextHolder.getInstance().getContext(),
						LayoutRes.am, null);
			}
		}

		// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		if (isFoodList) {
			((YiyaFoodListChildView) cachedChildView).bindShop(manager, shopInfo, clickListener);
		} else {
			((YiyaPoiChildListView) cachedChildView).bind(manager, shopInfo, clickListener);
		}

		holder.addView(cachedChildView, params);
	}

	public void onClick(View view) {
		Typeface typeface;
		// Only the row header id is handled. The header's parent holder carries the row position
		// as an Integer tag.
		if (view.getId() == IdRes.bB) {
			Resources res = getResources();
			typeface = manager.getBubbleManager().getTypeface(manager.context);
			TextView nameText;
			// The detail view is first pulled out of whichever row holds it, and that row is reset
			// to the collapsed look. This also covers a second tap on the same row.
			if (cachedChildView != null) {
				ViewGroup groupView = (ViewGroup) cachedChildView.getParent();
				if (groupView != null) {
					groupView.removeView(cachedChildView);
					((YiyaFoodListGroupView) groupView.findViewById(IdRes.bD))
							.setBackgroundDrawable(res.getDrawable(DrawableRes.x));
					nameText = (TextView) groupView.findViewById(IdRes.by);
					nameText.setTypeface(typeface);
					nameText.setText("S");
				}
			}

			YiyaFoodListGroupView groupView = (YiyaFoodListGroupView) view.findViewById(IdRes.bD);
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			// A different row opens: its position and view are recorded, its look is switched, and
			// the detail view is bound and attached. post defers run until this click has been
			// handled. Event 17 is recorded only in food-list mode.
			if (selectedItem != view) {
				ViewGroup itemHolder = (ViewGroup) view.getParent();
				selectedPosition = ((Integer) itemHolder.getTag()).intValue();
				selectedItem = view;
				groupView.setBackgroundDrawable(res.getDrawable(DrawableRes.y));
				nameText = (TextView) itemHolder.findViewById(IdRes.by);
				nameText.setTypeface(typeface);
				nameText.setText("T");
				addChildView(itemHolder, groupView.getShopInfo());
				post(this);
				if (isFoodList) {
					manager.getStatisticsManager().recordEvent(17);
				}
			} else {
				// The same row was tapped again, so the selection is cleared. The detail view was
				// already removed above.
				selectedPosition = -1;
				selectedItem = null;
				groupView.setBackgroundDrawable(res.getDrawable(DrawableRes.x));
				nameText = (TextView) viewGroup.findViewById(IdRes.by);
				nameText.setTypeface(typeface);
				nameText.setText("S");
			}
		}
	}

	public void run() {
		// With the remote flag set, the list jumps to the row; otherwise it scrolls smoothly until
		// the row's top is at offset 0.
		if (RemoteConfig.disableSmoothScroll) {
			listView.setSelection(selectedPosition);
		} else {
			listView.smoothScrollToPositionFromTop(selectedPosition, 0);
		}
	}
}
