/*
 * Backs a ringtone picker dialog. It lists the ringtones queried through the fragment, checks the
 * row whose uri equals the current choice, and plays a preview through the fragment when a row is
 * tapped. The choice lives in currentValue and is written to the ringtone path setting only when
 * onClick runs, which then dismisses the dialog. pendingSave starts true so the first tap always
 * previews, even on the ringtone already chosen. onReset stops the preview and sets pendingSave
 * again, so the next tap previews anew.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.tms.remote.config.ValueParser;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;

import java.util.ArrayList;

final class RingtoneListAdapter extends BaseAdapter implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener, DialogStateCallback {
    private String currentValue;
    private final MapDialog dialog;
    private final ArrayList items;
    private boolean pendingSave = true;
    final YiyaAlarmSettingFragment fragment;
    private final Context context;

    RingtoneListAdapter(YiyaAlarmSettingFragment yiyaAlarmSettingFragment, Context context, MapDialog mapDialog, ArrayList arrayList, String str) {
        this.fragment = yiyaAlarmSettingFragment;
        this.context = context;
        this.dialog = mapDialog;
        // The list is queried fresh each time an adapter is built, using the given context.
        this.items = YiyaAlarmSettingFragment.queryRingtones(context);
        AppContextHolder.getInstance().ensureConfigLoaded();
        // Starting from the saved path means the ringtone already configured is checked when the
        // dialog opens.
        this.currentValue = YiyaConfigManager.getAlarmRingtonePath();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            view2 = View.inflate(this.context, LayoutRes.checked_list_item, null);
        } else {
            view2 = view;
        }
        CheckedTextView checkedTextView = (CheckedTextView) view2;
        RingtoneEntry ringtoneEntry = (RingtoneEntry) this.items.get(i);
        checkedTextView.setText(ringtoneEntry.title);
        checkedTextView.setTag(ringtoneEntry.uri);
        // A row is checked when its uri string equals currentValue exactly.
        checkedTextView.setChecked(this.currentValue.equals(ringtoneEntry.uri));
        return view2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = (String) view.getTag();
        // For example, the first tap on the configured ringtone still plays it because pendingSave
        // is true. Later taps on that same row skip the preview until onReset runs.
        if (this.pendingSave || !this.currentValue.equals(str)) {
            notifyDataSetChanged();
            // The tag uri is turned into a config value before it is handed to the fragment to
            // play.
            this.fragment.playPreview(ValueParser.toConfigValue(str));
            this.currentValue = str;
            this.pendingSave = false;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The preview stops on every dismissal, saved or not, and the fragment forgets this dialog.
        this.fragment.stopPreview();
        this.fragment.activeStoppable = null;
    }

    @Override
    public final void onClick(View view) {
        AppContextHolder.getInstance().ensureConfigLoaded();
        // Saves whatever currentValue holds, which is still the value loaded at construction if no
        // row was tapped.
        YiyaConfigManager.setAlarmRingtonePath(this.currentValue);
        this.dialog.dismiss();
    }

    @Override
    public final void onReset() {
        // Stops the preview and sets pendingSave again, so the next tap previews even when it
        // picks the current row.
        this.fragment.stopPreview();
        this.pendingSave = true;
    }
}
