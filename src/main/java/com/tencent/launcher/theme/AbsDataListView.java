/*
 * Base list panel that inflates a subclass layout holding a list and a progress view, and feeds a
 * DataListAdapter from the subclass's getItems(). Pages load on a background thread through
 * LoadTask. onShow attaches the adapter, registers for refresh broadcasts and, for paged views,
 * starts the first load. onHide interrupts the thread, unregisters and releases the loader.
 * addPage merges a PageResult into the item list, and clicks on the apply and download buttons go
 * to the ItemHolder found on the clicked view or one of its ancestors.
 */
package com.tencent.launcher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.tencent.launcher.R;
import com.tencent.launcher.theme1.ThemeLoader;

import java.util.ArrayList;

public abstract class AbsDataListView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener,
																								   AdapterView.OnItemClickListener{
	private int lastVisibleIndex=0;//底部可见
	/**
	 * Updated from each non-empty page; once it is false, scrolling to the bottom no longer
	 * triggers a load.
	 */
	private boolean hasMore = true;
	private LayoutInflater inflater;
	public DataListAdapter adapter;

	View progressView;
	ThemeLoader loader=null;
	private BroadcastReceiver refreshReceiver=null;
	/**
	 * Non-null while a load is in progress; startLoad ignores calls until it is cleared.
	 */
	Thread loadThread = null;
	Handler handler=new Handler();
	/**
	 * The adapter is set on the list only on the first onShow; later shows just notify it.
	 */
	private boolean adapterAttached = false;

	
	protected AbsListView listView;
	public AbsDataListView(Context context) {
		this(context, null);
	}

	public AbsDataListView(Context context,AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		// Inflating into this means the subclass layout must contain the ids list and
		// progressloading, which the next lookups and the cast depend on.
		inflater.inflate(getLayoutId(), this);
		listView=(AbsListView)findViewById(R.id.list);
		progressView=findViewById(R.id.progressloading);
		adapter = new DataListAdapter(this);
		listView.setOnItemClickListener(this);
		adapterAttached=false;
		// Only scrollable subclasses get onScroll callbacks, so in the others lastVisibleIndex
		// stays 0 and no scroll-triggered paging happens.
		if (isScrollable()) {
			listView.setOnScrollListener(this);
		}
	}

	public abstract int getLayoutId();
	
	public boolean isScrollable() {
		return false;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public ThemeLoader getLoader() {
		if (loader == null) {
			loader = new ThemeLoader(this.getContext());
		}
		return loader;
	}
	
	@Override
	public void onClick(View v) {
		ThemeActions actions = null;
		ItemHolder holder=null;
		switch (v.getId()) {
		case R.id.applyBut:
		case R.id.downloadBut:
			// Both button ids fall through to the same holder lookup; default then just breaks.
			holder=findHolder(v);
			if (holder != null)
				actions=holder.actions;
		default:
			break;
		}
		if (actions!=null) {	
			switch (v.getId()) {
			case R.id.applyBut:
				actions.apply();
				// Rebinding after the action refreshes the row's buttons to the item's new state.
				bindHolder(holder);
				break;
			case R.id.downloadBut:
				actions.download();
				bindHolder(holder);
				break;
			default:
				break;
			}
		}
	}
	public ItemHolder findHolder(View v) {
		// Walks from the clicked view up through its parents until a view tagged with an
		// ItemHolder is found, so a button nested in a row resolves to that row's holder.
		for (View start=v;start!=null;start=(View)start.getParent()) {
			Object tag = start.getTag();
			if (tag != null && tag instanceof ItemHolder) {
				return (ItemHolder)tag;
			}
		}
		return null;
	}
	
	public abstract PageResult loadPage(int offset, int count);
	public abstract void bindHolder(ItemHolder holder);
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastVisibleIndex=(firstVisibleItem+visibleItemCount-1);//最底部
	}
	/**滚动状态发生变化时执行此方法*/
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (hasMore) {
			// Loads only when the last adapter row is visible and scrolling has stopped; the
			// current item count is the offset and getFirstPosition() is passed as the count.
			if (lastVisibleIndex==adapter.getCount()-1&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				startLoad(getItems().size(), getFirstPosition());
			}	
		}
	}

	public int getFirstPosition(){
		return -1;
	}
	
	public void addPage(PageResult result) {
		// A null or empty page changes nothing, not even hasMore.
		if (result == null || result.items == null || result.items.size()==0) {
			return;
		}
		hasMore = result.hasMore;
		ArrayList items = getItems();
		// A page starting inside the current list replaces everything from its start on. With 10
		// items and a 3-item page starting at 4, 6 items are removed and 3 added, leaving 7.
		if (result.start < items.size()) {
			//替换操作
			int start = result.start;
			// A negative start is clamped to 0, so the whole list is replaced.
			if (start < 0) {
				start = 0;
			}
			int size = items.size() - start;
			while (size-- > 0) {
				items.remove(items.size() -1);
			}
			for (int i = 0; i < result.items.size(); i++) {
				items.add(result.items.get(i));
			}
		} else {
			items.addAll(result.items);
		}
		adapter.notifyDataSetChanged();
	}
	

	
	protected void startLoad(int offset, int count){
		// Only one load runs at a time; calls made while loadThread is set are dropped.
		if (loadThread == null) {
			loadThread = new Thread(new LoadTask(this, offset, count));
			progressView.setVisibility(View.VISIBLE);
			loadThread.start();
		}
	}
	
	public boolean isPaged() {
		return false;
	}

	public abstract ArrayList getItems();

	public abstract View getItemView(int position, View convertView, ViewGroup parent);
	
	public void onShow() {
		if (!adapterAttached) {
			adapterAttached = true;
			((AdapterView)listView).setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The receiver object is reused, but it is registered anew on each show, so onShow and
		// onHide calls must alternate.
		if (refreshReceiver == null) {
			refreshReceiver = new DataReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.downloadcompleted");
		filter.addAction("com.tencent.refreshview");
		getContext().registerReceiver(refreshReceiver, filter);
		if (isPaged()) {
			// Paged views reload from offset 0 on every show.
			startLoad(0, getFirstPosition());
		}
	}
	
	public void onHide() {
		if (loadThread != null) {
			// Clearing the field after interrupting lets the next startLoad begin a new thread.
			loadThread.interrupt();
			loadThread = null;
		}
		if (refreshReceiver != null) {
			getContext().unregisterReceiver(refreshReceiver);
		}
		if (loader != null) {
			loader.release();
		}
	}
}
