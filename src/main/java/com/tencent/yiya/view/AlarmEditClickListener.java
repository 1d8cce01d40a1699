/*
 * Click listener that closes the time picker of the AlarmEditFragment it was built with, whatever
 * view was clicked.
 */
package com.tencent.yiya.view;

import android.view.View;

final class AlarmEditClickListener
    implements android.view.View.OnClickListener
{

    AlarmEditClickListener(AlarmEditFragment alarmeditfragment)
    {
        fragment = alarmeditfragment;
    }

    public final void onClick(View view)
    {
        fragment.dismissTimePicker();
    }

    final AlarmEditFragment fragment;
}
