package com.tencent.tms.search.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The desktop's search bar asks here for hot words (HOTWORD_UPDATE, or HOTWORD_GETNEXT when it
 * has shown its last one): the search loads them from the server and hands them over.
 */
public class HotWordReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SearchDataSource.getInstance().loadForDesktop(context);
    }
}
