/*
 * A screen listing all alarms. It queries AlarmHelper.ALARMS_URI ordered by alarmtime ascending
 * and shows the rows through an AlarmCursorAdapter given this fragment. The fragment holds shared
 * state for that adapter: enabled and disabled colors, a typeface, one confirm dialog and one
 * reused delete listener. A statistics reporter is created lazily and saved when the view is
 * destroyed. Static helpers format a day header and decide whether a row starts a new day by
 * comparing it with the row before.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.utils.ViewHelper;

import java.util.Calendar;

public class AlarmFragment extends YiyaBaseFragment implements View.OnClickListener {

    private CursorAdapter adapter;
    /**
     * Package-private color lists loaded in onCreate, so they are ready before onCreateView builds
     * the adapter.
     */
    ColorStateList disabledColor;
    ColorStateList enabledColor;
    Typeface typeface;

    /** Dialog shown for a list item. */
    MapDialog confirmDialog;
    /** Reused listener bound to an alarm id. */
    private AlarmDeleteClickListener pendingAlarmInfo;
    /**
     * Stays null until getAlarmManager is first called. onDestroyView saves records only if it was
     * created.
     */
    private StatisticsReporter alarmManager;

    public AlarmFragment() {
        // nop
    }

    public AlarmFragment(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		Resources resource = AppContextHolder.getInstance().getContext().getResources();
		enabledColor = resource.getColorStateList(ColorRes.alarmEnabled);
		disabledColor = resource.getColorStateList(ColorRes.alarmDisabled);
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = AppContextHolder.getInstance().getContext();
        View view = View.inflate(context, LayoutRes.alarmList, null);
		
		// Sets the top padding to the status bar height and keeps the other three paddings as
		// inflated.
		view.setPadding(view.getPaddingLeft(), ScreenUtil.getInstance(AppContextHolder.getInstance().getActivity()).getStatusBarHeight(), view.getPaddingRight(),
				view.getPaddingBottom());

        final View titleView = view.findViewById(IdRes.alarmListTitle);
        ViewHelper.setTitleResource(titleView, StringRes.alarmListTitle);
        View cancelBtn = titleView.findViewById(IdRes.titleBack);
        cancelBtn.setOnClickListener(this);

        ListView lv = (ListView) view.findViewById(IdRes.alarmList);
        // The list shows this view instead when the cursor has no rows.
        lv.setEmptyView(view.findViewById(IdRes.alarmListEmpty));
        // The null selection returns every row. Sorting by alarmtime places alarms of the same day
        // next to each other, which isNewDay's neighbor comparison needs.
        adapter = new AlarmCursorAdapter(this, context,
                context.getContentResolver()
                	.query(AlarmHelper.ALARMS_URI,
                        AlarmHelper.PROJECTION, null, null, "alarmtime ASC"));
        lv.setAdapter(adapter);
        setRootView(view);
        return rootView;
    }

	@Override
	public void onDestroyView() {
		// changeCursor closes the old cursor, freeing the query before the view is torn down.
		adapter.changeCursor(null);
		super.onDestroyView();
		dismissDialog();
		if(alarmManager != null) {
		    alarmManager.saveRecords(AppContextHolder.getInstance().getContext());
		}
	}

	/**
	 * Creates the reporter on first use and returns the same one afterward.
	 */
	final StatisticsReporter getAlarmManager() {
        if(alarmManager == null) {
            alarmManager = new StatisticsReporter();
        }
        return alarmManager;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Back button
        if (id == IdRes.titleBack) {
            Activity activity = AppContextHolder.getInstance().getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    final void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Bind the alarm information to listener for dialog listener.
     * @param alarmId The alarm ID.
     * @return Listener.
     */
    AlarmDeleteClickListener obtainAlarmInfo(long alarmId) {
        if (pendingAlarmInfo == null) {
            pendingAlarmInfo = new AlarmDeleteClickListener(this);
        }
        // The one instance is shared, so each call overwrites the id seen by any earlier holder;
        // only the latest alarm id is kept.
        pendingAlarmInfo.alarmId = alarmId;
        return pendingAlarmInfo;
    }

    /**
     * Get the formatted date.
     *
     * @param context The context.
     * @param timeMillis the time(mili seconds)
     * @return The formatted date.
     */
    static String formatDate(Context context, long timeMillis) {
        // Uses the default calendar and time zone. Calendar months start at 0, hence the +1; for
        // example, a time in March gives MONTH 2, which prints as 3.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return context.getString(StringRes.alarmDayHeaderFormat,
            c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * To determine whether the first alarm in the day.
     *
     */
    static boolean isNewDay(Cursor cursor, int position) {
        // Row 0 always starts a day. Otherwise column 5 of the previous row is compared as
        // milliseconds with this row, and the cursor is moved back to position, so the caller
        // finds it where it was.
        if (position == 0) {
            return true;
        }
        cursor.moveToPosition(position - 1);
        long prevTime = cursor.getLong(5);
        cursor.moveToPosition(position);
        long thisTime = cursor.getLong(5);
        return !isSameDay(prevTime, thisTime);
    }

    /**
     * Compares year, month and day of month in the default time zone. For example, 23:59 and 00:01
     * on the next day give false, even though they are two minutes apart.
     */
    static boolean isSameDay(long oldTime, long newTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(oldTime);
        int oldYear = c.get(Calendar.YEAR);
        int oldMonth = c.get(Calendar.MONTH);
        int oldDate = c.get(Calendar.DAY_OF_MONTH);
        c.setTimeInMillis(newTime);
        return oldYear == c.get(Calendar.YEAR)
                && oldMonth == c.get(Calendar.MONTH)
                && oldDate == c.get(Calendar.DAY_OF_MONTH);
    }
}
