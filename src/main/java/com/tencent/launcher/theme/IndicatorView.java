/*
 * Row of dot images that mirrors a ViewFlow's pages. refreshIndicators adds or hides dots to match
 * the adapter count, selects the first dot, and hides the whole row when there are fewer than two
 * pages. onSwitched moves the selected dot. setViewFlow must be called before either, because both
 * read the flow's adapter.
 */
package com.tencent.launcher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.launcher.R;

public class IndicatorView extends LinearLayout implements FlowIndicator {
	private ViewFlow flow;

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	private void updateSelection(int position) {
		// Touches only the first count children and assumes they exist, so refreshIndicators must
		// have run for the current count.
		int count = flow.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			ImageView childAt = (ImageView) this.getChildAt(i);
			if (i == position) {
				childAt.setImageResource(R.drawable.point_select);
			} else {
				childAt.setImageResource(R.drawable.poinit_unselect);
			}
			childAt.setVisibility(View.VISIBLE);
		}
	}
	
	public void refreshIndicators(){
		int count = this.getChildCount();
		int total = flow.getAdapter().getCount();
		if (count < total) {
			// Adds the missing dots. With 2 existing dots and 5 pages, 3 are added, each with an 8
			// px right margin.
			for (int i = 0; i < total - count; i++) {
				ImageView imageView = new ImageView(this.getContext());
				imageView.setImageResource(R.drawable.poinit_unselect);
				this.addView(imageView);
				// Layout params exist only after addView, so the margin is set afterwards.
				LayoutParams params = (LayoutParams) imageView.getLayoutParams();
				params.rightMargin = 8;
				imageView.setLayoutParams(params);
			}
		}
		if (count > total ) {
			// Extra dots are hidden, not removed, and updateSelection makes them visible again
			// only if the count grows back.
			for (int i = total; i < count; i++) {
				ImageView childAt = (ImageView)this.getChildAt(i);
				childAt.setVisibility(View.GONE);
			}
		}
		updateSelection(0);
		// With 0 or 1 pages the indicator is hidden.
		if (total > 1 ) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onSwitched(View view, int position) {
		updateSelection(position);
	}


	public void setViewFlow(ViewFlow flow) {
		this.flow = flow;
	}



	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	
	}

}
