/*
 * Previews one theme, passed in the intent extra "theme" with an optional "types" list, as pages
 * in a ViewFlow with a page indicator. ThemeDetailLoader creates the ThemeItem presenter, which
 * feeds ThemePreviewAdapter and answers the apply, download and delete actions. The presenter's
 * state decides which buttons updateButtons shows, and updateButtons runs each time the window
 * gains focus.
 */
package com.tencent.launcher.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.launcher.customview.AlertDialogBuilder;
import com.tencent.launcher.theme1.ThemeDetailLoader;
import com.tencent.launcher.theme1.ThemeInfo;

import java.util.ArrayList;

/**
 * 自定义预览主题界面
 */
public class ThemePreviewActivity extends CustormActivity implements View.OnClickListener,
		OnItemSelectedListener  {
	private Button applyButton;
	private Button deleteButton;
	private Button downloadButton;
	private Button usingButton;
	private TextView titleView;
	private BaseAdapter adapter;
	private ViewGroup buttonContainer;
	private ViewFlow viewFlow;
	IndicatorView indicatorView;

	private int position = 0;
	ArrayList types;
	ThemeItem presenter;
	LayoutInflater inflater;

	private void applyTheme() {
		presenter.apply();
	}

	/**
	 * The button is disabled right away so a second tap cannot start another download.
	 * updateButtons re-enables it only once the presenter reports it is no longer downloading.
	 */
	private void downloadTheme() {
		presenter.startDownload();
		downloadButton.setEnabled(false);
	}

	/**
	 * Deletion happens only through DeleteConfirmListener2 on the positive button; cancel goes to
	 * DeleteCancelListener.
	 */
	private void confirmDelete() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		builder.setMessage(R.string.really_delete);

		builder.setPositiveButton(R.string.ok, new DeleteConfirmListener2(this));

		builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));

		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply:
			applyTheme();
			break;
		case R.id.download:
			downloadTheme();
			break;
		case R.id.delete:
			confirmDelete();
			break;

		}
	}
	  
	@Override
	public void onPageSelected(int position) {
		
	}
	
	  
	@Override
	public void onPageChanged(View itemView, int position) {
		// Keeps the indicator in step with the page the ViewFlow has switched to.
		indicatorView.onSwitched(itemView, position);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.themeiconpreview);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		titleView = (TextView) findViewById(R.id.title);
		indicatorView = (IndicatorView) findViewById(R.id.indicator);
		usingButton = (Button) findViewById(R.id.usingBut);
		applyButton = (Button) findViewById(R.id.apply);
		deleteButton = (Button) findViewById(R.id.delete);
		downloadButton = (Button) findViewById(R.id.download);
		buttonContainer = (ViewGroup) findViewById(R.id.linearLayout3);

		applyButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		indicatorView.setViewFlow(viewFlow);

		Intent intent = getIntent();
		ThemeInfo theme = (ThemeInfo) intent.getSerializableExtra("theme");
		types = intent.getStringArrayListExtra("types");

		// The presenter and adapter are assigned only when the intent carries a theme.
		// updateButtons and onTitleSet use them without checking.
		if (theme != null) {
			presenter = ThemeDetailLoader.create(this, theme, types);

			adapter = new ThemePreviewAdapter(this, presenter);

			viewFlow.setAdapter(adapter);
			indicatorView.refreshIndicators();
			titleView.setText(theme.name);
		}

		viewFlow.setOnItemSelectedListener(this);
	}
	

	private void updateButtons(int position) {
		boolean hasDelete = false;
		boolean hasDownload = false;
		boolean hasApply = false;
		// A theme in use shows only the disabled "using" button. Otherwise delete, download and
		// apply each appear according to the presenter.
		if (presenter.isInUse()) {
			usingButton.setVisibility(View.VISIBLE);
			usingButton.setEnabled(false);
			deleteButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			applyButton.setVisibility(View.GONE);
		} else {
			usingButton.setVisibility(View.GONE);
			hasDelete = presenter.isDeletable();
			deleteButton.setVisibility(hasDelete ? View.VISIBLE : View.GONE);
			hasDownload = presenter.isDownloadable();
			downloadButton.setVisibility(hasDownload ? View.VISIBLE : View.GONE);
			if (hasDownload) {
				boolean downloading = presenter.isDownloading();
				downloadButton.setEnabled(!downloading);
			}
			hasApply = presenter.isApplicable();
			applyButton.setVisibility(hasApply ? View.VISIBLE : View.GONE);
		}

		// spacers center the button when only one is visible
		int count = 0;
		// isShown also requires every ancestor to be visible, so only buttons actually on screen
		// are counted. For example, with only apply visible, count is 1 and both spacers appear.
		// With two or more buttons, or none, the spacers are hidden.
		for (int i = 0; i < buttonContainer.getChildCount(); i++) {
			View button = buttonContainer.getChildAt(i);
			if (button instanceof Button) {
				if (button.isShown()) {
					count++;
				}
			}
		}

		View leftSpacer = findViewById(R.id.leftspacer);
		View rightSpacer = findViewById(R.id.rightSpacer);
		leftSpacer.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
		rightSpacer.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus returns after dialogs or other activities close, so the buttons pick up any change
		// made there, such as a finished download or a deletion.
		if (hasFocus) {
			updateButtons(this.position);
		}
	}
	@Override
	protected void onTitleSet(String title) {
		// Redraws the preview pages through the adapter.
		adapter.notifyDataSetChanged();
	}
}
