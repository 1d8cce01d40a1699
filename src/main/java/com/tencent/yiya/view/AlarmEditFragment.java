/*
 * A screen for editing one alarm object in place. Building the view saves the window's soft input
 * mode, switches it to adjust-pan, and fills the label, time, date and repeat controls from the
 * alarm. Clicks open the time or date picker or the repeat-days dialog, or change the alarm's
 * repeat days directly. The back button hides the keyboard and posts a delayed message that
 * presses back. When the view is destroyed, the fragment restores the input mode, dismisses its
 * dialogs, saves the alarm through AlarmHelper and tells the change listener.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.yiya.DatePickerDialog;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.TimePickerDialog;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.utils.ViewHelper;

/**
 * Editing to add alarm.
 */
public final class AlarmEditFragment extends YiyaBaseFragment
        implements DialogInterface.OnDismissListener, Handler.Callback, View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * Message id for the delayed back press. It is posted by the back button, handled in
     * handleMessage and removed in onDestroyView.
     */
    private final static int WHAT_FINISH = 0;
    /**
     * Delay in milliseconds before the back press, giving the keyboard time to hide first.
     */
    private static final int FINISH_DELAY = 200;

    /**
     * Told about the saved alarm at the end of onDestroyView. Null means nobody is told.
     */
    private OnAlarmChangedListener alarmChangeListener;
    /** The backup of software input mode. */
    private int  savedSoftInputMode;

    /**
     * Read by saveAlarm for the label. Its window token is also used each time the keyboard is
     * hidden.
     */
    private EditText labelInput;
    /**
     * Package-private, like dateView and alarm, so other classes in this package can reach these
     * views and the alarm.
     */
    TextView timeView;
    TextView dateView;

    /** YiyaAlarm to edit. */
    YiyaAlarm alarm;
    /**
     * Panel holding the three repeat choices. toggleRepeatOptions shows or hides it from
     * repeatLabel clicks.
     */
    private View repeatOptions;
    private TextView repeatLabel;
    /**
     * Exactly one of these three views is marked selected at a time, set by updateRepeatSummary or
     * selectCustomRepeat.
     */
    private YiyaAlarmRepeatView noneRepeatView;
    private YiyaAlarmRepeatView weekdayRepeatView;
    private YiyaAlarmRepeatView customRepeatView;

    /** The typeface for the clear button. */
    private Typeface typeface;
    /**
     * Either null or the last picker created. showTimePicker replaces it only when it isn't
     * showing, and dismissTimePicker clears it.
     */
    TimePickerDialog timePickerDialog;
    /** Keeps the screen above the soft keyboard. */
    private KeyboardPaddingListener keyboardPaddingListener;
    /**
     * Either null or the last date picker. It follows the same rules as timePickerDialog.
     */
    DatePickerDialog datePickerDialog;
    /** Dialog for choosing the repeat days. */
    private MapDialog repeatDialog;
    /** The adapter for repeat dialog, also listener. */
    private DaysOfWeekAdapter repeatDialogListener;
    /** Handler to take processing sent message. */
    private Handler handler;

    public AlarmEditFragment() {
        // nop
    }

    /**
     * The alarm must be non-null before onCreateView, which reads its label, time, date and repeat
     * days. The typeface is used only for the clear button.
     */
    public AlarmEditFragment(final YiyaAlarm newRec, final Typeface typeface) {
        alarm = newRec;
        this.typeface = typeface;
    }

    /**
     * Builds the editor from the alarm's current values. The layout is inflated with the app
     * context held by AppContextHolder, not with the given inflater.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = AppContextHolder.getInstance().getContext();
        View view;

        //###Change the soft input mode.
        final Activity activity = AppContextHolder.getInstance().getActivity();
        final Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Read before the next line overwrites the mode, so onDestroyView can restore it.
        savedSoftInputMode = lp.softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        view = View.inflate(context, LayoutRes.alarmEdit, null);
        keyboardPaddingListener = new KeyboardPaddingListener(view);

        final View titleView = view.findViewById(IdRes.alarmEditTitle);
        ViewHelper.setTitleResource(titleView, StringRes.alarmEditTitle);
        View cancelBtn = view.findViewById(IdRes.titleBack);
        cancelBtn.setOnClickListener(this);

        //###Label field
        labelInput = (EditText) view.findViewById(IdRes.alarmLabelInput);
        labelInput.setText(alarm.label);
        labelInput.setOnEditorActionListener(this);
        TextView clearBtn = (TextView) view.findViewById(IdRes.alarmLabelClear);
        clearBtn.setOnClickListener(this);
        // Change font type.
        clearBtn.setTypeface(typeface);

        //###Time
        timeView = (TextView) view.findViewById(IdRes.alarmTime);
        timeView.setOnClickListener(this);
        // Shows the time label followed by the alarm's formatted hour and minutes, with only the
        // value styled.
        setSpannedText(timeView, StringRes.alarmTimeLabel,
                AlarmHelper.formatTime(alarm.hour, alarm.minutes));
        dateView = (TextView) view.findViewById(IdRes.alarmDate);
        dateView.setOnClickListener(this);
        String pattern = context.getResources().getString(StringRes.alarmDateFormat);
        // Formats the alarm's alarmTime milliseconds with the pattern taken from the string
        // resources.
        CharSequence alarmDate = DateFormat.format(pattern, alarm.alarmTime);
        setSpannedText(dateView, StringRes.alarmDateLabel, alarmDate);

        //###Repeat
        // If no repeat
        this.noneRepeatView = (YiyaAlarmRepeatView) view.findViewById(IdRes.repeatNone);
        this.noneRepeatView.setOnClickListener(this);
        // If weekdays
        this.weekdayRepeatView = (YiyaAlarmRepeatView) view.findViewById(IdRes.repeatWeekdays);
        this.weekdayRepeatView.setOnClickListener(this);
        // If custom days
        this.customRepeatView = (YiyaAlarmRepeatView) view.findViewById(IdRes.repeatCustom);
        this.customRepeatView.setOnClickListener(this);
        // Repeat options
        repeatOptions = view.findViewById(IdRes.repeatOptions);
        repeatLabel = (TextView) view.findViewById(IdRes.repeatLabel);
        repeatLabel.setOnClickListener(this);
        // Sets the initial repeat selection and summary. It must run after the three repeat views
        // and repeatLabel are found, because it writes to all of them.
        updateRepeatSummary();

        // Bound to the main looper with this fragment as its callback, so WHAT_FINISH is handled
        // by handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);

        setRootView(view);
        return rootView;
    }

    /**
     * For Done, or for IME_NULL such as the Enter key, it hides the keyboard and consumes the
     * event. Any other action returns false, so the default handling runs. With no activity the
     * event is still consumed, but the keyboard is left alone.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_NULL:
            case EditorInfo.IME_ACTION_DONE: {
                Activity activity = AppContextHolder.getInstance().getActivity();
                if (activity == null) {
                    return true;
                }

                // Hide the soft keyboard.
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(labelInput.getWindowToken(), 0);
                return true;
            }

            default:
                return false;
        }
    }


    /**
     * Runs the teardown in order: drop any pending back press, restore the input mode, close the
     * dialogs, hide the keyboard, then save and notify. Every step after removeMessages runs only
     * when an activity exists, so without one the alarm is neither saved nor reported.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps a queued back press from firing after this view is gone.
        handler.removeMessages(WHAT_FINISH);

        final Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null) {
            // Restore the soft input mode.
            activity.getWindow().setSoftInputMode(savedSoftInputMode);
            // Dismiss all dialogs
            dismissDatePicker();
            dismissTimePicker();
            dismissRepeatDialog();
            // Hide the soft keyboard.
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(labelInput.getWindowToken(), 0);

            // Saved before the listener call, so the listener receives the alarm with its final
            // label and enabled flag.
            saveAlarm();
            if (alarmChangeListener != null) {
                alarmChangeListener.onAlarmChanged(alarm);
            }
        }
    }

    /**
     * Always marks the alarm enabled. An empty or null label becomes the default alarm name from
     * resources; for example, after the clear button, the saved label is that default. The fields
     * are set even when there is no context, but the alarm is persisted only when a context
     * exists.
     */
    private void saveAlarm() {
        alarm.enabled = true;

        //Alarm name
        Editable label = labelInput.getText();
        if (TextUtils.isEmpty(label)) {
            alarm.label = AppContextHolder.getInstance().getContext().
                    getResources().getString(StringRes.alarmDefaultName);
        } else {
            alarm.label = label.toString();
        }

        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            //Persist
            AlarmHelper.updateAlarm(context, alarm);
        }
    }

    public void setOnAlarmChangedListener(final OnAlarmChangedListener listener) {
        this.alarmChangeListener = listener;
    }


    /**
     * Dispatches on the clicked view's id. The time and date clicks open a picker only when an
     * activity exists and neither picker is showing, so the pickers never stack. The none and
     * weekday choices change the days right away and refresh the summary. The custom choice marks
     * itself selected before its dialog opens; the summary is then refreshed when that dialog is
     * dismissed.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == IdRes.alarmTime) {
            if (AppContextHolder.getInstance().getActivity() != null && !isPickerShowing()) {
                showTimePicker();
            }
        } else if (id == IdRes.alarmDate) {
            if (AppContextHolder.getInstance().getActivity() != null && !isPickerShowing()) {
                showDatePicker();
            }
        } else if (id == IdRes.repeatNone) {
            // No repeat
            alarm.daysOfWeek.clearAll();
            updateRepeatSummary();
        } else if (id == IdRes.repeatWeekdays) {
            alarm.daysOfWeek.setWeekdays();
            updateRepeatSummary();
        } else if (id == IdRes.repeatCustom) {
            // Select repeating
            if (AppContextHolder.getInstance().getActivity() != null) {
                selectCustomRepeat();
                showRepeatDialog();
            }
        } else if (id == IdRes.repeatLabel) {
            // Repeat options
            toggleRepeatOptions();
        } else if (id == IdRes.titleBack) {
            Activity activity = AppContextHolder.getInstance().getActivity();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(labelInput.getWindowToken(), 0);
                // Go back after a short delay, once the keyboard is hidden.
                handler.sendEmptyMessageDelayed(WHAT_FINISH, FINISH_DELAY);
                // Disables the back button, so repeated taps can't queue more back presses.
                view.setClickable(false);
            }
        } else if (id == IdRes.alarmLabelClear) {
            // Only clears the field. saveAlarm will later replace the empty label with the default
            // name.
            labelInput.setText("");
        }
    }

    /**
     * Only the repeat dialog registers this listener. The recomputed state can move the selection
     * off custom; for example, if exactly the weekdays were picked, weekday becomes selected
     * instead.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Refresh the repeat summary after the dialog closes.
        updateRepeatSummary();
    }

    /**
     * Creates a picker only when none is showing, starting from the alarm's hour, minutes and
     * alarmTime. The OK button goes to AlarmSaveClickListener and the one other button, cancel,
     * goes to AlarmEditClickListener. Both listeners are given this fragment.
     */
    private void showTimePicker() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }

        if (timePickerDialog == null
                || !timePickerDialog.isShowing()) {
            timePickerDialog = TimePickerDialog.create(
                    context,
                    alarm.hour, alarm.minutes, alarm.alarmTime);
            timePickerDialog.setButtons(
                    android.R.string.ok,
                    new int[]{android.R.string.cancel});
            timePickerDialog
                    .setClickListeners(
                    new AlarmSaveClickListener(this, context),
                    new View.OnClickListener[]{new AlarmEditClickListener(this)}).show();
        }
    }

    /**
     * Same pattern as showTimePicker, starting from alarm.alarmTime. The OK button goes to
     * AlarmTimeClickListener and cancel goes to AlarmEditDateClickListener.
     */
    private void showDatePicker() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }

        if (datePickerDialog == null
                || !datePickerDialog.isShowing()) {
            datePickerDialog = DatePickerDialog.create(context, alarm.alarmTime);
            datePickerDialog.setButtons(
                    android.R.string.ok,
                    new int[]{android.R.string.cancel});
            datePickerDialog.setClickListeners(
                    new AlarmTimeClickListener(this, context),
                    new View.OnClickListener[]{new AlarmEditDateClickListener(this)}
            ).show();
        }
    }

    /**
     * Builds a new dialog on every call and attaches it to the current activity; the context
     * serves only as a null check. One DaysOfWeekAdapter acts as both the list adapter and the
     * item listener. Touching outside cancels the dialog, and any dismissal calls onDismiss, which
     * refreshes the summary.
     */
    private void showRepeatDialog() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            repeatDialog = MapDialog.create(AppContextHolder.getInstance().getActivity(),
                    16);
            repeatDialogListener = new DaysOfWeekAdapter(this);
            repeatDialog.setListAdapter(repeatDialogListener, repeatDialogListener);
            repeatDialog.setCanceledOnTouchOutside(true);
            repeatDialog.setOnDismissListener(this);
            repeatDialog.show();
        }
    }

    /**
     * Clears the field after dismissing, so isPickerShowing and showTimePicker treat the picker as
     * gone.
     */
    void dismissTimePicker() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
            timePickerDialog = null;
        }
    }

    void dismissDatePicker() {
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
    }

    private void dismissRepeatDialog() {
        if (repeatDialog != null) {
            repeatDialog.dismiss();
            repeatDialog = null;
        }
    }

    /**
     * Shows or hides the repeat panel. It sets the right-hand arrow of repeatLabel to collapse
     * while the panel is open and to expand while it is closed.
     */
    private void toggleRepeatOptions() {
        if (repeatOptions.getVisibility() == View.GONE) {
            //Opening
            repeatOptions.setVisibility(View.VISIBLE);
            repeatLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.arrowCollapse, 0);
        } else {
            // Closing
            repeatOptions.setVisibility(View.GONE);
            repeatLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.arrowExpand, 0);
        }
    }

    /**
     * Derives the three selection states and the summary text from alarm.daysOfWeek. Weekdays only
     * selects weekday. Any other repeating set selects custom and uses the days' own summary, or
     * an empty summary when there is no context. No repeat selects none and uses the no-repeat
     * summary string.
     */
    private void updateRepeatSummary() {
        CharSequence day;
        if (alarm.daysOfWeek.isRepeating()) {
            if (alarm.daysOfWeek.isWeekdaysOnly()) {
                // Weekdays selected
                noneRepeatView.setSelectedState(false);
                weekdayRepeatView.setSelectedState(true);
                customRepeatView.setSelectedState(false);
            } else {
                // Custom days selected
                noneRepeatView.setSelectedState(false);
                weekdayRepeatView.setSelectedState(false);
                customRepeatView.setSelectedState(true);
            }
            // Summary of the repeat days.
            Context context = AppContextHolder.getInstance().getContext();
            day = (context != null) ? alarm.daysOfWeek.getSummary(context) : "";
        } else {
            // No repetition.
            noneRepeatView.setSelectedState(true);
            weekdayRepeatView.setSelectedState(false);
            customRepeatView.setSelectedState(false);
            day = AppContextHolder.getInstance().getContext().getResources().getString(StringRes.repeatNoneSummary);
        }
        setSpannedText(repeatLabel, StringRes.repeatLabel, day);
    }

    /**
     * Marks custom selected without touching alarm.daysOfWeek; the days change only through the
     * repeat dialog.
     */
    private void selectCustomRepeat() {
        noneRepeatView.setSelectedState(false);
        weekdayRepeatView.setSelectedState(false);
        customRepeatView.setSelectedState(true);
    }

    /** Whether the time or the date picker is showing. */
    private boolean isPickerShowing() {
        // True when either picker exists and is showing. A null field counts as not showing.
        return (timePickerDialog != null && timePickerDialog.isShowing())
                || (datePickerDialog != null && datePickerDialog.isShowing());
    }

    /**
     * Writes the label string followed by the data, with the value style covering only the data.
     * For example, a label 6 characters long and 5 characters of data give a span from 6 to 11.
     * INCLUSIVE_EXCLUSIVE styles text inserted at the start of the span but not at its end.
     * Without a context the field is left unchanged.
     */
    static void setSpannedText(TextView field, int label, CharSequence data) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            TextAppearanceSpan colorSpan = new TextAppearanceSpan(
                    context, StyleRes.alarmValueText);
            SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(label));
            int index = builder.length();
            builder.append(data);
            builder.setSpan(colorSpan, index, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            field.setText(builder);
        }
    }

    /**
     * The finish message presses back on the current activity, if there is one. True is returned
     * for every message, marking each one as handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_FINISH: {
                Activity activity = AppContextHolder.getInstance().getActivity();
                if (activity != null) {
                    // Send back button
                    activity.onBackPressed();
                }
                break;
            }

            default:
        }
        return true;
    }
}
