/*
 * Home-screen panel that shows used/total memory as text over a progress background and offers
 * refresh, kill-all and open-list actions. The constructor registers it with the ProcessManager
 * singleton. onFinishInflate then binds the child views and requests a refresh, and memory
 * callbacks update the text and the background level. The owner must call unregister to remove the
 * listener.
 */
package com.tencent.launcher.processmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.launcher.util.Logger;

import java.util.ArrayList;

/**
 * 进程管理器widget
 * 
 */
public class ProcessManagerWidget extends LinearLayout implements
		OnClickListener, ProcessListener {

	private ImageView refreshView, killAllView;// 刷新和一键清除的空间
	private TextView memInfoView; //显示内存信息的空间

	private boolean paused;
	private boolean isWarning;
	private Drawable progressDrawable;

	public ProcessManagerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		ProcessManager.getInstance().addListener(this);
	}
	
	private void bindViews(){
		refreshView = (ImageView) findViewById(R.id.process_manager_widget_refresh);
		refreshView.setScaleType(ScaleType.CENTER);
		refreshView.setClickable(true);
		refreshView.setOnClickListener(this);
		killAllView = (ImageView) findViewById(R.id.process_manager_widget_killAll);
		killAllView.setScaleType(ScaleType.CENTER);
		killAllView.setClickable(true);
		killAllView.setOnClickListener(this);
		memInfoView = (TextView) findViewById(R.id.process_manager_widget_meminfo);
		memInfoView.setOnClickListener(this);
	}

	public void unregister() {
		ProcessManager.getInstance().removeListener(this); // remove listener
	}

	@Override
	public void onMemoryChanged(long used, long total) {
		// While paused is set, memory updates are dropped entirely.
		if (paused)
			return;
		String used1 = Formatter.formatFileSize(getContext(), used);
		String total1 = Formatter.formatFileSize(getContext(), total);		
		memInfoView.setText(used1 + "/" + total1);
		
		// Usage in hundredths of a percent, matching the 0 to 10000 range of Drawable levels; for
		// example, 600 MB used of 1000 MB gives 6000. At 8000 (80%) or more the background
		// switches once to orange, and it switches back to blue once usage drops below that.
		int i = (int) (10000L * used / total);
        if ((i >= 8000) && (!this.isWarning))
        {
        	Logger.log("ProcessManagerWidget", "onMemoryUpdate blue -> orange");
          	this.isWarning = true;
          	memInfoView.setBackgroundResource(R.drawable.progress_manager_mem_bg_orange);
        }
        if ((this.isWarning) && (i < 8000))
        {
        	Logger.log("ProcessManagerWidget", "onMemoryUpdate orange -> blue");
          	this.isWarning = false;
          	memInfoView.setBackgroundResource(R.drawable.progress_manager_mem_bg_blue);
        }
        // The background must be a LayerDrawable whose layer 1 is the progress. It is fetched
        // again each time because setBackgroundResource may just have replaced it.
        this.progressDrawable = ((LayerDrawable)memInfoView.getBackground()).getDrawable(1);
        // Setting 0 first makes the next setLevel differ from the current level, so the drawable
        // applies it even when i equals the previous value or the background was just swapped.
        this.progressDrawable.setLevel(0);
        this.progressDrawable.setLevel(i);
	}

	@Override
	public void onTaskListChanged(ArrayList list) {
		Logger.log("ProcessManagerWidget", "onTaskListUpdate " + paused);
	}

	@Override
	public void onClick(View v) {
		if (v == refreshView) {
			ProcessManager.getInstance().refresh();
		} else if (v == killAllView) {
			ProcessManager.getInstance().killAll();
		}else if(v == memInfoView){
			Intent in = new Intent();
			in.setClass(getContext(), ProcessManagerActivity.class);
			getContext().startActivity(in);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		// Refresh is requested only after bindViews, so the resulting callbacks find the views
		// set.
		ProcessManager.getInstance().refresh();
	}

}
