/*
 * Listens for the media scanner finishing and acts only while the settings fragment's local-scan
 * row is disabled, which is the state its scan click leaves it in. It then shows a finished toast,
 * saves the current time plus a suffix string under the "yiya" preference "local_scan_date", and
 * rebinds the row as clickable with that date.
 */
package com.tencent.yiya.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.tencent.tms.qube.util.PreferenceStore;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;

final class YiyaSettingBroadcastReceiver extends BroadcastReceiver
{
    final YiyaSettingFragment fragment;

    YiyaSettingBroadcastReceiver(YiyaSettingFragment yiyaSettingFragment)
    {
        super();
        fragment = yiyaSettingFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (!Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action))
            return;
        // An enabled row means no scan started from this screen is running, so scanner-finished
        // broadcasts at other times are ignored.
        if (fragment.contentView.findViewById(IdRes.setting_local_scan).isEnabled())
            return;

        Toast.makeText(context, StringRes.setting_local_scan_finished, Toast.LENGTH_LONG).show();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DateFormat.format("yyyy/MM/dd kk:mm", System.currentTimeMillis()));
        stringBuilder.append(AppContextHolder.getInstance().getContext().getResources().getString(
                StringRes.setting_local_scan_date_suffix));
        PreferenceStore.putString("yiya",
                "local_scan_date", stringBuilder.toString());
        // Rebinding resets the title, which removes the loading dots. Passing true re-enables the
        // row and cancels its highlight.
        fragment.bindTwoTextItem(IdRes.setting_local_scan, StringRes.setting_local_scan, stringBuilder.toString(),
                DrawableRes.setting_item_bg_bottom, true);
    }
}
