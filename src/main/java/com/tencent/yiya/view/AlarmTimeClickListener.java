/*
 * Confirm handler for the alarm date picker. It reads the picked time from the fragment's open
 * dialog and either rejects it with a toast, or stores it in the fragment's alarm, rewrites the
 * date label from it and closes the picker. It does nothing when no date picker dialog is open.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.tencent.yiya.StringRes;

final class AlarmTimeClickListener
    implements android.view.View.OnClickListener
{

    AlarmTimeClickListener(AlarmEditFragment alarmeditfragment, Context context1)
    {
        fragment = alarmeditfragment;
        context = context1;
    }

    public final void onClick(View view)
    {
        if(fragment.datePickerDialog != null)
        {
            long l = fragment.datePickerDialog.getTimeMillis();
            // A time earlier than now is refused, and dismissDatePicker is not called, so the
            // dialog stays open for another pick.
            if(l < System.currentTimeMillis())
            {
                Toast.makeText(context, StringRes.F, Toast.LENGTH_SHORT).show();
            } else
            {
                fragment.alarm.alarmTime = l;
                fragment.setSpannedText(fragment.dateView, StringRes.y, DateFormat.format(context.getString(StringRes.x), fragment.alarm.alarmTime));
                fragment.dismissDatePicker();
            }
        }
    }

    final Context context;
    final AlarmEditFragment fragment;
}
