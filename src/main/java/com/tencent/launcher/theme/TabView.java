/*
 * Hosts a two-tab switcher with a local tab (index 0) and an online tab (index 1), driven by a
 * radio group. Each tab's list view is created lazily by the subclass's createListView the first
 * time that tab is shown, then added to its parent container. The started flag, set by onStart and
 * cleared by onStop, decides whether a new view is shown at once and is forwarded to existing
 * views as onShow and onHide.
 */
package com.tencent.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.launcher.R;

public abstract class TabView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
	private RadioButton onlineRadio;
	private RadioButton localRadio;
	private RadioGroup radioGroup;
	private ViewGroup onlineParent;
	private ViewGroup localParent;
	private AbsDataListView onlineView;
	private AbsDataListView localView;
	private boolean started = false;

	public TabView(Context context) {
		super(context);
		initViews();
	}

	public TabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Runs from the constructors and ends with switchTab(0). As a result, the subclass's
	 * createListView(0) and onTabAttached are called before the subclass constructor body has run.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.tabview, this);
		localParent = (ViewGroup) root.findViewById(R.id.localParent);
		onlineParent = (ViewGroup) root.findViewById(R.id.onlineparent);
		radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
		localRadio = (RadioButton) root.findViewById(R.id.localradio);
		onlineRadio = (RadioButton) root.findViewById(R.id.onlineradio);
		radioGroup.setOnCheckedChangeListener(this);

		switchTab(0);
	}

	/**
	 * Call on activation; views created later while started is true get onShow as soon as they are
	 * attached.
	 */
	public void onStart() {
		started = true;

		if (localView != null) {
			localView.onShow();
		}

		if (onlineView != null) {
			onlineView.onShow();
		}
	}

	public void onStop() {
		started = false;

		if (localView != null) {
			localView.onHide();
		}

		if (onlineView != null) {
			onlineView.onHide();
		}
	}

	public void setTabTitles(int localTitle, int onlineTitle) {
		Resources res = getContext().getResources();
		this.localRadio.setText(res.getString(localTitle));
		this.onlineRadio.setText(res.getString(onlineTitle));
	}

	public abstract AbsDataListView createListView(int index);

	public abstract void onTabAttached(int index, View parent);

	void switchTab(int index) {
		// -1 keeps the tab of the currently checked radio button
		if (index == -1) {
			// The local radio button being checked maps to 0, anything else to 1.
			index = localRadio.isChecked() ? 0 : 1;
		}

		if (index == 0) {
			localParent.setVisibility(View.VISIBLE);
			onlineParent.setVisibility(View.GONE);

			localRadio.setTextColor(getResources().getColor(R.color.table_title_select));
			onlineRadio.setTextColor(getResources().getColor(R.color.table_title_notselect));

			// Each tab's view is created once and kept. If createListView returns null, the tab
			// stays empty and creation is tried again on the next switch.
			if (localView == null) {
				localView = createListView(0);
				if (localView != null) {
					localParent.addView(localView, new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

					if (started) {
						localView.onShow();
					}
				}
			}

			// Runs on every switch to the local tab.
			onTabAttached(0, localParent);
		} else {
			localParent.setVisibility(View.GONE);
			onlineParent.setVisibility(View.VISIBLE);

			onlineRadio.setTextColor(getResources().getColor(R.color.table_title_select));
			localRadio.setTextColor(getResources().getColor(R.color.table_title_notselect));

			if (onlineView == null) {
				onlineView = createListView(1);
				if (onlineView != null) {
					onlineParent.addView(onlineView, new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

					if (started) {
						onlineView.onShow();
					}
				}

				// Unlike the local tab, this callback runs only on the switch that first creates
				// the online view.
				onTabAttached(1, onlineParent);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.localradio) {
			switchTab(0);
		} else if (checkedId == R.id.onlineradio) {
			switchTab(1);
		}
	}

}
