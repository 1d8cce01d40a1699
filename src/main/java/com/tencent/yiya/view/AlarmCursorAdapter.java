/*
 * Binds alarm rows from a cursor into list items and handles taps on them. newView inflates a row,
 * stores an AlarmItemHolder in its tag and wires the edit area to this adapter for click and long
 * click, and the switch to AlarmSwitchClickListener. bindView fills the holder and leaves state in
 * view tags for the handlers to read back: the cursor position on the edit and position views, and
 * the alarm id from column 0 on the switch. A click on the edit area opens an AlarmEditFragment
 * for that row. A long click shows the delete confirmation dialog held by AlarmFragment, creating
 * it on first use.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.ResAnim;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

final class AlarmCursorAdapter extends CursorAdapter
  implements View.OnClickListener, View.OnLongClickListener
{
  final AlarmFragment fragment;
  private final View.OnClickListener switchClickListener = new AlarmSwitchClickListener(this);

  public AlarmCursorAdapter(AlarmFragment fragment, Context context, Cursor cursor)
  {
    super(context, cursor);
    this.fragment = fragment;
  }

  public final void bindView(View view, Context context, Cursor cursor)
  {
    // The position goes into view tags below so the click handlers can move the cursor back to
    // this row later.
    int position = cursor.getPosition();
    AlarmItemHolder holder = (AlarmItemHolder)view.getTag();
    // Only the first row of each day shows a date header. Later rows of the same day hide it, so a
    // recycled view never keeps a stale header.
    if (AlarmFragment.isNewDay(cursor, position))
    {
      long time = cursor.getLong(5);
      holder.dateView.setText(AlarmFragment.formatDate(context, time));
      // The marker is shown only when the alarm's day, from column 5, is today. Passing nulls in
      // the else branch clears a marker left over from a recycled row.
      if (AlarmFragment.isSameDay(System.currentTimeMillis(), time))
        holder.dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.alarm_date_marker, 0);
      else
        holder.dateView.setCompoundDrawables(null, null, null, null);
      holder.dateView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.dateView.setVisibility(View.GONE);
    }
    // Column 6 equal to 1 means enabled. That one flag drives both the time color and the switch
    // state.
    boolean enabled = cursor.getInt(6) == 1;
    holder.timeView.setTextColor(enabled ? this.fragment.enabledColor : this.fragment.disabledColor);
    holder.timeView.setText(AlarmHelper.formatTime(cursor.getInt(2), cursor.getInt(3)));
    holder.positionView.setTag(Integer.valueOf(position));
    holder.editView.setTag(Integer.valueOf(position));
    // The switch tag is a Long alarm id, which AlarmSwitchClickListener unboxes. The edit view
    // carries an Integer position, which onClick and onLongClick cast back.
    holder.switchView.setTag(Long.valueOf(cursor.getLong(0)));
    holder.labelView.setText(cursor.getString(1));
    // When column 4 is zero, the switch is hidden and the label loses its icon, so the enabled
    // state is shown only by the time color.
    if (cursor.getInt(4) != 0)
    {
      holder.switchView.setChecked(enabled);
      holder.switchView.setVisibility(View.VISIBLE);
      holder.labelView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.alarm_label_icon, 0, 0, 0);
    }
    else
    {
      holder.switchView.setVisibility(View.GONE);
      holder.labelView.setCompoundDrawables(null, null, null, null);
    }
  }

  public final void onClick(View view)
  {
    if (view.getId() == IdRes.alarm_edit_area)
    {
      Cursor cursor = getCursor();
      // The tag is the row position set in bindView. If the cursor is null or cannot move there,
      // the click does nothing.
      if ((cursor != null) && (cursor.moveToPosition(((Integer)view.getTag()).intValue())))
      {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null)
        {
          // YiyaAlarm reads the cursor's current row, so the moveToPosition above must come first.
          AlarmEditFragment editFragment = new AlarmEditFragment(new YiyaAlarm(cursor), this.fragment.typeface);
          // Only a ReservedStateHeightActivity host gets the fragment added. The event is recorded
          // for any non-null activity.
          if ((activity instanceof ReservedStateHeightActivity))
            ((ReservedStateHeightActivity)activity).addFragment(editFragment, ResAnim.fragment_enter, ResAnim.fragment_exit, ResAnim.fragment_enter, ResAnim.fragment_exit);
          this.fragment.getAlarmManager().recordEvent(62);
        }
      }
    }
  }

  public final boolean onLongClick(View view)
  {
    Cursor cursor = getCursor();
    if ((cursor != null) && (cursor.moveToPosition(((Integer)view.getTag()).intValue())))
    {
      // When the dialog already exists, only its message and listeners are refreshed for this row.
      // The title and button texts set at creation are kept.
      if (this.fragment.confirmDialog != null)
      {
        this.fragment.confirmDialog.setMessage(this.fragment.getString(StringRes.alarm_delete_message, new Object[] { cursor.getString(1) }));
        this.fragment.confirmDialog.setButtonListeners(this.fragment.obtainAlarmInfo(cursor.getLong(0)), new View.OnClickListener[] { new ConfirmDeleteClickListener(this) });
        this.fragment.confirmDialog.show();
        return true;
      }
      // The first long click builds the dialog and stores it on the fragment, so every later long
      // click takes the branch above.
      this.fragment.confirmDialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 133);
      this.fragment.confirmDialog.setTitle(StringRes.alarm_delete_title);
      this.fragment.confirmDialog.setMessage(this.fragment.getString(StringRes.alarm_delete_message, new Object[] { cursor.getString(1) }));
      this.fragment.confirmDialog.setButtonTexts(StringRes.alarm_delete_confirm, new int[] { android.R.string.cancel });
      this.fragment.confirmDialog.setButtonListeners(this.fragment.obtainAlarmInfo(cursor.getLong(0)), new View.OnClickListener[] { new ConfirmDeleteClickListener(this) }).show();
    }
    // The event counts as handled even when the cursor could not be moved to the row.
    return true;
  }

  public final View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    // The row is inflated without a parent. Its holder is kept in the view tag, where bindView
    // reads it back without further findViewById calls.
    View itemView = View.inflate(context, LayoutRes.alarm_list_item, null);
    AlarmItemHolder holder = new AlarmItemHolder((TextView)itemView.findViewById(IdRes.alarm_date), (TextView)itemView.findViewById(IdRes.alarm_label), (TextView)itemView.findViewById(IdRes.alarm_time), (SwitchV2)itemView.findViewById(IdRes.alarm_switch), itemView.findViewById(IdRes.alarm_item_content), itemView.findViewById(IdRes.alarm_edit_area));
    holder.editView.setOnClickListener(this);
    holder.editView.setOnLongClickListener(this);
    holder.switchView.setOnClickListener(this.switchClickListener);
    itemView.setTag(holder);
    return itemView;
  }
}
