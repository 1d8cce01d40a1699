/*
 * Shows the running-process list from the ProcessManager singleton and lets the user check rows,
 * toggle every row at once, or kill all processes and close. onCreate registers this activity as a
 * ProcessListener and asks for a refresh. Each onTaskListChanged then replaces the adapter data
 * and copies every ProcessInfo checked flag into the ListView. Checked state is kept both in the
 * ListView and in each ProcessInfo, and every click handler updates both so a later refresh
 * restores the same selection. The listener is removed in onDestroy.
 */
package com.tencent.launcher.processmanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.launcher.R;
import com.tencent.launcher.util.Logger;

import java.util.ArrayList;

/**
 * 进程管理器的activity
 * 
 */
public class ProcessManagerActivity extends Activity implements OnClickListener,
		OnItemClickListener, ProcessListener {

	private ProcessAdapter adapter;
	private ListView listView;
	private Button killAllButton, selectButton;
	Handler handler = new ProcessManagerHandler(this);
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.process_manager_list);
		killAllButton = (Button) findViewById(R.id.process_manager_killall);
		killAllButton.setOnClickListener(this);
		selectButton = (Button) findViewById(R.id.process_manager_select);
		selectButton.setOnClickListener(this);
	}
	
	/**
	 * Pushes each ProcessInfo checked flag into the ListView, so rows keep the selection stored in
	 * the data after the adapter receives a new list.
	 */
	private void syncCheckedItems() {
		for (int i = 0; i < adapter.getCount(); i++) {
			ProcessInfo info = (ProcessInfo) adapter.getItem(i);
			Logger.log("ProcessManagerActivity", "info" + info.getProcessName() + "    "+ info.isChecked());
			listView.setItemChecked(i, info.isChecked()); // 同步checked
		}
		updateSelectButtonText();
	}

	private void killAllProcesses() {
		ProcessManager.getInstance().killAll();
	}

	/**
	 * Counts the positions the ListView reports as checked, bounded by the adapter size; with no
	 * checked array the count is 0.
	 */
	private int getCheckedCount() {
		int count = 0;
		SparseBooleanArray sba = listView.getCheckedItemPositions();
		if (sba != null) {
			for (int i = 0; i < adapter.getCount(); i++)
				if (sba.get(i))
					count++;
		}
		return count;
	}

	/**
	 * Sets the label to select_none when every row is checked and to select_all when none are. A
	 * partial selection leaves the current label, so the button keeps offering its last action.
	 * With an empty list both counts are 0, and the first branch shows select_none.
	 */
	private void updateSelectButtonText() {
		if (getCheckedCount() == adapter.getCount())
			selectButton.setText(getResources().getString(
					R.string.select_none));
		else if (getCheckedCount() == 0)
			selectButton.setText(getResources().getString(
					R.string.select_all));
	}

	@Override
	public void onTaskListChanged(ArrayList list) {
		if (adapter != null){
			adapter.setProcessList(list);
			adapter.notifyDataSetChanged(); // 触发ui重新绘制
			syncCheckedItems();
		}
	}
	
	@Override
	public void onMemoryChanged(long used, long total) {
	}

	@Override
	public void onClick(View v) {
		Logger.log("ProcessManagerActivity", "ProcessManager onClick");
		if (v == selectButton) {
			// The button's current label is the toggle state. select_all checks every row in both
			// the ProcessInfo and the ListView, select_none clears them all, and the label flips
			// to the opposite action.
			if (selectButton.getText().toString().equals(getResources().getString(
					R.string.select_all))) {
				selectButton.setText(getResources().getString(
						R.string.select_none));
				for (int i = 0; i < adapter.getCount(); i++) {
					((ProcessInfo) adapter.getItem(i)).setChecked(true);
					listView.setItemChecked(i, true);
				}
			} else if (selectButton.getText().toString().equals(getResources().getString(
					R.string.select_none))) {
				selectButton.setText(getResources().getString(R.string.select_all));
				for (int i = 0; i < adapter.getCount(); i++) {
					((ProcessInfo) adapter.getItem(i)).setChecked(false);
					listView.setItemChecked(i, false);
				}
			}
		} else if (v == killAllButton) {
			// Finishing right after killAll closes the list instead of waiting for a refreshed
			// one.
			killAllProcesses();
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle); // 不调用父类的onCreate会报错
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.process_manager);

		initViews();
		
		// The adapter exists before the listener is registered and refresh is called, so a
		// callback fired during refresh passes the null check in onTaskListChanged.
		adapter = new ProcessAdapter(this);
		ProcessManager.getInstance().addListener(this); // 注册监听
		ProcessManager.getInstance().refresh(); //第一次刷新

		listView.setAdapter(adapter);
		// Multiple choice mode makes the ListView track one checked flag per position, which
		// getCheckedCount and onItemClick read.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the singleton from calling back into the destroyed activity.
		ProcessManager.getInstance().removeListener(this); // 撤销监听
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((ProcessInfo) adapter.getItem(position)).setChecked(listView
				.isItemChecked(position));
		updateSelectButtonText();
	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Pauses the ProcessRefresher singleton each time this screen comes to the foreground.
		ProcessRefresher.getInstance().pause();
	}
	
}
