package com.tencent.yiya;

import android.content.Context;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/** Dialog around a DatePicker: the day of an alarm, keeping its time of day. */
public final class DatePickerDialog extends MapDialog {
	private DatePicker picker;
	private Calendar calendar;

	private DatePickerDialog(Context context) {
		super(context);
	}

	/** The picked day at the time of day that create() was given. */
	public long getTimeMillis() {
		picker.clearFocus();
		calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		return calendar.getTimeInMillis();
	}

	public static DatePickerDialog create(Context context, long timeInMillis) {
		DatePickerDialog dialog = new DatePickerDialog(context);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		DatePicker picker = new DatePicker(context);
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		dialog.calendar = calendar;
		dialog.picker = picker;
		dialog.setBodyView(picker, lp);
		return dialog;
	}
}
