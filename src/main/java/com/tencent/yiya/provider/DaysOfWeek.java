/*
 * Holds a repeat mask in days, with bit 0 for Monday through bit 6 for Sunday, as getNextDayOffset
 * maps Calendar days. A value of 0 marks a one-shot alarm and 0x7f marks every day. The setters
 * change the mask, and the other methods read it for scheduling and display.
 */
package com.tencent.yiya.provider;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.yiya.YiyaArrayRes;
import com.tencent.yiya.StringRes;

import java.util.Calendar;

public final class DaysOfWeek
{

    DaysOfWeek(int i)
    {
        days = i;
    }

    public final void clearAll()
    {
        days = 0;
    }

    // Days from the given date to the next set day, or -1 when no day is set
    public final int getNextDayOffset(Calendar calendar)
    {
        int j;
        if(days == 0)
            j = -1;
        else
        {
            // Maps Calendar days to bits: Monday (2) gives 0 and Sunday (1) gives 6. The loop then
            // counts days forward from this one, so a set bit for this day gives 0.
            int i = (calendar.get(7) + 5) % 7;
            j = 0;
            while(j < 7 && !isDaySet((i + j) % 7)) 
                j++;
        }
        return j;
    }

    public final CharSequence getSummary(Context context)
    {
        if(days == 0)
            return "";
        if(isEveryDay())
            return context.getText(StringRes.every_day);
        // Counts the set bits so that no separator follows the last day, e.g. days 5 (bits 0 and
        // 2) gives the prefix, as[0], ", ", as[2].
        int j = 0;
        for(int i = days; i > 0; i >>= 1)
            if((i & 1) == 1)
                j++;

        Resources resources = context.getResources();
        String as[] = resources.getStringArray(YiyaArrayRes.days_of_week);
        StringBuilder stringbuilder = new StringBuilder(32);
        stringbuilder.append(resources.getString(StringRes.repeat_prefix));
        for(int k = 0; k < 7; k++)
            if((days & 1 << k) != 0)
            {
                stringbuilder.append(as[k]);
                j--;
                if(j > 0)
                    stringbuilder.append(", ");
            }

        return stringbuilder;
    }

    public final boolean isDaySet(int i)
    {
        boolean flag;
        if((days & 1 << i) > 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final boolean isEveryDay()
    {
        boolean flag;
        if(days == 127)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final boolean isRepeating()
    {
        boolean flag;
        if(days != 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final void setAll()
    {
        days = 0x7f;
    }

    /** Monday to Friday only (bits 0 to 4). */
    public final void setWeekdays()
    {
        days = 0x1f;
    }

    public final boolean isWeekdaysOnly()
    {
        return days == 0x1f;
    }

    public final void setDay(int i, boolean flag)
    {
        // i is a bit index from 0 to 6; true sets that bit and false clears it.
        if(flag)
        {
            days = days | 1 << i;
            return;
        } else
        {
            days = days & ~(1 << i);
            return;
        }
    }

    int days;
}
