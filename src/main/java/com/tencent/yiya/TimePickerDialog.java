/*
 * Builds a dialog holding a 24-hour TimePicker and returns the chosen time as milliseconds. create
 * restyles the picker's internal widgets by reflecting on private field names, which differ before
 * and after Honeycomb. It seeds the picker either from the current time or from the given hour and
 * minute. The Calendar from create is kept, so getTimeInMillis replaces only the hour and minute
 * and keeps the rest. In the two public styling helpers, the first reflection failure is caught
 * and printed, and styling stops there.
 */
package com.tencent.yiya;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.tencent.tms.remote.config.RemoteConfig;

import java.lang.reflect.Field;
import java.util.Calendar;

public final class TimePickerDialog extends MapDialog {

	private TimePicker picker;
	private Calendar calendar;

	/**
	 * Private so instances come only from create, which always sets picker and calendar.
	 */
	private TimePickerDialog(Context context) {
		super(context);
	}

	public long getTimeInMillis() {

		// Focus is cleared first so the picker can settle any pending edit before its values are
		// read.
		picker.clearFocus();
		// Seconds and milliseconds stay those of the calendar's base time. For example, a base of
		// 09:15:42 with the picker at 18:30 gives 18:30:42 on the same date.
		calendar.set(Calendar.HOUR_OF_DAY, getHour());
		calendar.set(Calendar.MINUTE, getMinute());
		return calendar.getTimeInMillis();
	}

	public int getHour() {
		return picker.getCurrentHour().intValue();
	}

	public int getMinute() {
		return picker.getCurrentMinute().intValue();
	}

	public static TimePickerDialog create(Context context, int hour, int minute, long timeInMillis) {
		
		TimePickerDialog dialog = new TimePickerDialog(context);
		dialog.setStyleFlags(161);
		dialog.setTitleRes(StringRes.time_picker_title);
		dialog.setButtons(android.R.string.ok, new int[] { android.R.string.cancel });

		TimePicker picker = new TimePicker(context);
		picker.setIs24HourView(true);

		Resources r = context.getResources();
		// Older platforms keep hour and minute in pickers with an mText edit field; newer ones use
		// NumberPicker spinners with separate input fields.
		if (RemoteConfig.isPreHoneycomb) {
			stylePickerFields(picker, new String[] { "mHourPicker", "mMinutePicker" }, r);
		} else {
			styleNumberPickers(picker, new String[] { "mHourSpinner", "mMinuteSpinner" },
					new String[] { "mHourSpinnerInput", "mMinuteSpinnerInput" }, r.getColor(ColorRes.time_picker_spinner_text),
					r.getDrawable(DrawableRes.time_picker_divider), r.getDimensionPixelSize(DimenRes.time_picker_text_size));
		}

		Calendar calendar = Calendar.getInstance();
		// 小时为 -1 时使用当前时间，否则使用传入的时间
		if (hour == -1) {
			picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		} else {
			// Only the calendar takes timeInMillis; the hour and minute arguments are not checked
			// against it.
			calendar.setTimeInMillis(timeInMillis);
			picker.setCurrentHour(hour);
			picker.setCurrentMinute(minute);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;

		// Both fields are set before the dialog is returned, so the getters work right after
		// create.
		dialog.calendar = calendar;
		dialog.picker = picker;
		dialog.setBodyView(picker, lp);

		return dialog;
	}

	/**
	 * Walks both name arrays in parallel, pairing inputNames[i] with spinnerNames[i], so
	 * spinnerNames must be at least as long as inputNames. getDeclaredField searches only the
	 * instance's own class, not its superclasses.
	 */
	public static void styleNumberPickers(Object instance, String[] spinnerNames, String[] inputNames, int waveColor,
			Drawable divider, float fontSize) {

		try {
			Class<?> theClass = instance.getClass();
			for (int index = 0; index < inputNames.length; index++) {
				Field input = theClass.getDeclaredField(inputNames[index]);
				input.setAccessible(true);
				EditText text = (EditText) input.get(instance);
				styleEditText(text, waveColor, fontSize);

				Field spinner = theClass.getDeclaredField(spinnerNames[index]);
				spinner.setAccessible(true);
				Object picker = spinner.get(instance);
				styleSelectorWheel(picker, waveColor, divider);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stylePickerFields(Object instance, String[] pickerNames, Resources res) {

		try {
			Class<?> theClass = instance.getClass();
			for (int index = 0; index < pickerNames.length; index++) {

				Field pickerField = theClass.getDeclaredField(pickerNames[index]);
				pickerField.setAccessible(true);
				Object picker = pickerField.get(instance);
				stylePickerText(picker, res);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void stylePickerText(Object picker, Resources res) throws ClassNotFoundException,
			IllegalAccessException, NoSuchFieldException {

		// Taken from the instance on pre-Honeycomb systems, where the hour and minute fields hold
		// the platform's internal NumberPicker instances.
		Class<?> theClass = picker.getClass();
		// The edit text is styled with the time picker text color and size, then both step buttons
		// are restyled.
		Field pickerText = theClass.getDeclaredField("mText");
		pickerText.setAccessible(true);
		styleEditText((EditText) pickerText.get(picker), res.getColor(ColorRes.time_picker_text),
				res.getDimensionPixelSize(DimenRes.time_picker_text_size));
		styleButton(theClass, picker, "mIncrementButton", DrawableRes.time_picker_increment);
		styleButton(theClass, picker, "mDecrementButton", DrawableRes.time_picker_decrement);
	}

	private static void styleSelectorWheel(Object picker, int waveColor, Drawable divider)
			throws IllegalAccessException, NoSuchFieldException {

		// Fields are looked up on NumberPicker.class rather than picker.getClass(), so they are
		// still found when the spinner is a subclass.
		Field wheelPaint = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
		wheelPaint.setAccessible(true);
		((Paint) wheelPaint.get(picker)).setColor(waveColor);
		Field pickerDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
		pickerDivider.setAccessible(true);
		// Replaces the drawable drawn as the divider around the selected value.
		pickerDivider.set(picker, divider);
		styleButton(NumberPicker.class, picker, "mIncrementButton", DrawableRes.time_picker_increment);
		styleButton(NumberPicker.class, picker, "mDecrementButton", DrawableRes.time_picker_decrement);
	}

	private static void styleEditText(EditText text, int waveColor, float fontSize) {
		
		// Disabling and unfocusing makes the field display-only, so values change only through the
		// wheel or buttons. The size is in pixels because callers pass getDimensionPixelSize
		// results.
		text.setEnabled(false);
		text.setFocusable(false);
		text.setClickable(false);
		text.setCursorVisible(false);
		text.setFocusableInTouchMode(false);
		text.setTextColor(waveColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		text.setBackgroundColor(Color.TRANSPARENT);
	}

	private static void styleButton(Class<?> theClass, Object picker, String fieldName, int drawableButton)
			throws IllegalAccessException, NoSuchFieldException {

		Field button = theClass.getDeclaredField(fieldName);
		button.setAccessible(true);
		ImageButton b = (ImageButton) button.get(picker);
		// The height is written into the button's existing layout params, so the button must
		// already have them.
		b.getLayoutParams().height = b.getResources().getDimensionPixelSize(DimenRes.time_picker_button_height);
		b.setImageResource(drawableButton);
		b.setBackgroundColor(Color.TRANSPARENT);
	}
}
