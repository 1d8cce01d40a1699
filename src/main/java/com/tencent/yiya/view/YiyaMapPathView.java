/*
 * Route-search form with start and end text fields, clear and swap buttons, and bus, driving,
 * plane and train buttons that are inflated from view stubs when requested. onFinishInflate wires
 * up the fields and the clear/swap buttons, the inflate methods add the search buttons, and every
 * click goes to onClick. A search click disables the search buttons, hides the keyboard, trims
 * both fields and checks them with validateInput. If the check passes and a SearchListener is set,
 * both strings go to the matching listener method. When re-enabling, setSearchButtonsEnabled skips
 * plane and train unless their availability flags are true, and each disable posts
 * enableButtonsRunnable for 5 seconds later.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.utils.YiyaFileUtil;

public class YiyaMapPathView extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener {
	private EditText fromEditText = null;
	private EditText toEditText = null;
	TextView fromClearView = null;
	TextView toClearView = null;
	private View busButton;
	private View drivingButton;
	View planeButton;
	View trainButton;

	/**
	 * Read only by setSearchButtonsEnabled. When buttons are re-enabled, the plane and train
	 * buttons are touched only if their flag is true, and both flags start false.
	 */
	boolean planeAvailable;
	boolean trainAvailable;

	/**
	 * Without a listener, search clicks still disable the buttons and hide the keyboard, but
	 * validation and the callback are skipped.
	 */
	private SearchListener searchListener;

	/**
	 * Posted with a 5000 ms delay by every setSearchButtonsEnabled(false) call; the same instance
	 * is reused for each post.
	 */
	private Runnable enableButtonsRunnable = new PathViewRefresher(this);

	public final void setSearchListener(SearchListener listener) {
		searchListener = listener;
	}

	public YiyaMapPathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 字体
		Typeface typeface = YiyaFileUtil.loadIconTypeface(AppContextHolder
				.getInstance().getContext());
		// 清空按钮
		fromClearView = (TextView) findViewById(IdRes.map_path_start_clear);
		// The clear and swap controls are labelled with single characters rendered in the icon
		// typeface loaded above.
		toClearView = (TextView) findViewById(IdRes.map_path_end_clear);
		fromClearView.setOnClickListener(this);
		fromClearView.setText("z");
		fromClearView.setTypeface(typeface);
		toClearView.setOnClickListener(this);
		toClearView.setText("z");
		toClearView.setTypeface(typeface);
		// 输入框
		fromEditText = (EditText) findViewById(IdRes.map_path_start_edit);
		// Both fields send editor actions to onEditorAction and get their own text watchers. The
		// fields stay null until these lookups run, so setEndpoints and onClick depend on
		// inflation having finished.
		fromEditText.setOnEditorActionListener(this);
		toEditText = (EditText) findViewById(IdRes.map_path_end_edit);
		toEditText.setOnEditorActionListener(this);
		fromEditText.addTextChangedListener(new PathStartTextWatcher(this));
		toEditText.addTextChangedListener(new PathEndTextWatcher(this));
		// 交换按钮
		TextView exchangeButton = (TextView) findViewById(IdRes.map_path_exchange);
		exchangeButton.setOnClickListener(this);
		exchangeButton.setTypeface(typeface);
		exchangeButton.setText("\"");
	}

	public final void inflateBusAndDrivingButtons() {
		ViewStub viewStub = (ViewStub) this
				.findViewById(IdRes.map_path_bus_driving_stub);
		// A ViewStub replaces itself in the hierarchy once inflated, so a later lookup returns
		// null and repeat calls do nothing.
		if (null != viewStub) {
			viewStub.inflate();
			busButton = this.findViewById(IdRes.map_path_bus);
			busButton.setOnClickListener(this);
			drivingButton = this.findViewById(IdRes.map_path_driving);
			drivingButton.setOnClickListener(this);
		}
	}

	public final void inflatePlaneAndTrainButtons(boolean hasPlane,
			boolean hasTrain) {
		ViewStub viewStub = (ViewStub) this
				.findViewById(IdRes.map_path_plane_train_stub);
		if (null != viewStub) {
			viewStub.inflate();
			planeButton = this.findViewById(IdRes.map_path_plane);
			planeButton.setOnClickListener(this);
			// The flag runnables are posted only for a mode that is missing and run on the UI
			// thread after this call returns; nothing is posted for an available mode.
			if (!hasPlane) {
				post(new PlaneFlagRunnable(this, hasPlane));
			}

			trainButton = this.findViewById(IdRes.map_path_train);
			trainButton.setOnClickListener(this);
			if (!hasTrain) {
				post(new TrainFlagRunnable(this, hasTrain));
			}

			// This re-resolves drivingButton, which inflateBusAndDrivingButtons may already have
			// set; findViewById returns the first view with that id.
			drivingButton = this.findViewById(IdRes.map_path_driving);
			drivingButton.setOnClickListener(this);
		}
	}

	/**
	 * Requires onFinishInflate to have run; setting the text fires the text watchers added there.
	 */
	public final void setEndpoints(String source, String destination) {
		fromEditText.setText(source);
		toEditText.setText(destination);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.map_path_exchange) {
			// Swap: the start field's Editable is fetched before the start field is overwritten,
			// then given to the end field.
			Editable start = fromEditText.getText();
			fromEditText.setText(toEditText.getText());
			toEditText.setText(start);
		} else if (id == IdRes.map_path_start_clear) {
			fromEditText.setText("");
		} else if (id == IdRes.map_path_end_clear) {
			toEditText.setText("");
		} else if (id == IdRes.map_path_bus) {
			// 暂时禁用搜索按钮
			setSearchButtonsEnabled(false);
			// 输入法消失
			hideKeyboard();
			// Buttons are disabled before validation, so a rejected search still leaves them
			// disabled and the delayed runnable posted.
			String source = fromEditText.getText().toString().trim();
			String destination = toEditText.getText().toString().trim();
			if (searchListener != null) {
				if (!validateInput(source, destination)) {
					searchListener.onClickBusSearch(source, destination);
				}
			}
		} else if (id == IdRes.map_path_driving) {
			// 暂时禁用搜索按钮
			setSearchButtonsEnabled(false);
			// 输入法消失
			hideKeyboard();
			String source = fromEditText.getText().toString().trim();
			String destination = toEditText.getText().toString().trim();
			if (searchListener != null) {
				if (!validateInput(source, destination)) {
					searchListener.onClickDrivingSearch(source, destination);
				}
			}
		} else if (id == IdRes.map_path_plane) {
			// 暂时禁用搜索按钮
			setSearchButtonsEnabled(false);
			// 输入法消失
			hideKeyboard();
			String source = fromEditText.getText().toString().trim();
			String destination = toEditText.getText().toString().trim();
			if (searchListener != null) {
				if (!validateInput(source, destination)) {
					searchListener.onClickPlaneSearch(source, destination);
				}
			}
		} else if (id == IdRes.map_path_train) {
			// 暂时禁用搜索按钮
			setSearchButtonsEnabled(false);
			// 输入法消失
			hideKeyboard();
			String source = fromEditText.getText().toString().trim();
			String destination = toEditText.getText().toString().trim();
			if (searchListener != null) {
				if (!validateInput(source, destination)) {
					searchListener.onClickTrainSearch(source, destination);
				}
			}
		}
	}

	/**
	 * Returns true to block the search. A string counts as usable if it is non-empty and differs
	 * from the hint string, and the search goes ahead when at least one of the two is usable.
	 * Example: source "" and destination "X" passes; both empty, or both equal to the hint, shows
	 * the empty-input toast and returns true.
	 */
	private boolean validateInput(String source, String destination) {
		boolean empty = false;

		String hintText = getResources().getString(StringRes.map_path_input_hint);

		if ((!TextUtils.isEmpty(source) && !hintText.equals(source))
				|| (!TextUtils.isEmpty(destination) && !hintText
						.equals(destination))) {
			empty = false;
		} else {
			Toast.makeText(AppContextHolder.getInstance().getContext(),
					StringRes.map_path_input_empty_tip, Toast.LENGTH_SHORT).show();
			empty = true;
		}

		return empty;
	}

	void setSearchButtonsEnabled(boolean enabled) {
		// Disabling applies to every non-null button, while enabling skips plane or train when its
		// flag is false. Example: enabled=true with planeAvailable=false leaves the plane button
		// as it is.
		if (null != planeButton
				&& ((enabled && planeAvailable) || !enabled)) {
			planeButton.setEnabled(enabled);
		}
		if (null != trainButton
				&& ((enabled && trainAvailable) || !enabled)) {
			trainButton.setEnabled(enabled);
		}
		if (null != drivingButton) {
			drivingButton.setEnabled(enabled);
		}
		if (null != busButton) {
			busButton.setEnabled(enabled);
		}
		// Each disable posts another delayed callback; enabling posts nothing.
		if (!enabled) {
			postDelayed(enableButtonsRunnable, 5000);
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both field tokens are passed because either field may hold focus.
		imm.hideSoftInputFromWindow(fromEditText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(toEditText.getWindowToken(), 0);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// DONE and UNSPECIFIED only close the keyboard and consume the action, and other actions
		// return false so default handling runs. No search starts from the keyboard.
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
		case EditorInfo.IME_ACTION_UNSPECIFIED:
			hideKeyboard();
			handled = true;
			break;
		}
		return handled;
	}
}
