/*
 * Main-thread scheduler that batches item lists whose folder previews need refreshing, and signals
 * a weakly held policy listener. Lists are added or removed under their hashCode as weak
 * references, so collected lists drop out. scheduleFlush acts only when something is pending. A
 * zero delay refreshes every live preview at once and cancels any queued signal. A positive delay
 * posts message 0, and handleMessage turns that into triggerFolderPolicy on the listener. A
 * negative delay only cancels. getInstance creates the single instance lazily with no locking.
 */
package com.tencent.qlauncher.folder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.tms.util.SystemStateUtil;

import java.lang.ref.WeakReference;

public final class FolderPolicyScheduler
	implements android.os.Handler.Callback
{
	private static FolderPolicyScheduler instance = null;
	private static int threadCount = 0;
	/**
	 * Keyed by each list's hashCode. Two lists with the same hash share one slot.
	 */
	private SparseArrayCompat pendingItems = null;
	private WeakReference policyListener = null;
	private Handler handler;

	private FolderPolicyScheduler()
	{
		pendingItems = new SparseArrayCompat();
		// Bound to the main looper, so delayed messages and the listener callback always run on
		// the UI thread.
		handler = new Handler(Looper.getMainLooper(), this);
	}

	public static FolderPolicyScheduler getInstance()
	{
		if (instance == null)
			instance = new FolderPolicyScheduler();
		return instance;
	}

	public final void clearItems()
	{
		pendingItems.clear();
	}

	public final void addItem(ItemModelList itemList)
	{
		if (itemList == null)
			return;
		// A live entry for the same key is kept. A slot is replaced only when it is empty or its
		// referent has been collected.
		WeakReference weakReference = (WeakReference)pendingItems.get(itemList.hashCode());
		if (weakReference == null || weakReference.get() == null)
			pendingItems.put(itemList.hashCode(), new WeakReference<ItemModelList>(itemList));
	}

	public final void removeItem(ItemModelList itemList)
	{
		if (itemList == null)
			return;
		pendingItems.remove(itemList.hashCode());
	}

	public final void setPolicyListener(FolderPolicyListener policyListener)
	{
		this.policyListener = new WeakReference<FolderPolicyListener>(policyListener);
	}

	public final void scheduleFlush(long delay)
	{
		if (pendingItems.size() > 0)
		{
			if (delay == 0L)
			{
				handler.removeMessages(0);
				// The index moves forward only for live entries. After removeAt the next entry
				// slides into slot i, so nothing is skipped.
				int i = 0;
				while (i < pendingItems.size())
				{
					ItemModelList itemList = (ItemModelList)((WeakReference)pendingItems.valueAt(i)).get();
					if (itemList == null)
					{
						pendingItems.removeAt(i);
					} else
					{
						i++;
						itemList.refreshPreview();
					}
				}
			} else
			if (delay > 0L)
			{
				// Posting does not remove an earlier message 0, so repeated positive delays can
				// queue more than one signal.
				handler.sendEmptyMessageDelayed(0, delay);
			} else
			{
				handler.removeMessages(0);
			}
		}
	}

	// Picks a pool size from the CPU core count, computed once.
	public static int getThreadCount()
	{
		// Results: 2 cores give 5. Eight or more give 12. Four to seven give 10. Any other count,
		// such as 1 or 3, gives 3. The result is cached in a static after the first call.
		if (threadCount <= 0)
		{
			int i = SystemStateUtil.getCpuCount();
			if (i == 2)
				threadCount = 5;
			else
			if (i >= 8)
				threadCount = 12;
			else
			if (i >= 4)
				threadCount = 10;
			else
				threadCount = 3;
		}
		return threadCount;
	}

	/**
	 * Always reports the message as handled. Only what == 0 triggers the listener. A collected
	 * listener is dropped so later messages skip the lookup.
	 */
	public final boolean handleMessage(Message msg)
	{
		if (msg.what == 0 && policyListener != null)
		{
			FolderPolicyListener policyListener = (FolderPolicyListener)this.policyListener.get();
			if (policyListener == null)
				this.policyListener = null;
			else
			policyListener.triggerFolderPolicy();
		}
		return true;
	}
}
