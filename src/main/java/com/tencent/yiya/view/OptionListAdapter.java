/*
 * Shows a fixed set of options as checkable rows in a dialog, with the row at selectedPosition
 * checked. When a different row is tapped, the chosen value is written to the config. labels and
 * values are parallel arrays: row i shows labels[i] and carries values[i] as its tag, and
 * onItemClick reads that tag back. optionType picks the setting: 1 writes the alarm ringtone
 * duration and 2 the respite interval. Any other type only moves the check mark and closes the
 * dialog.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;

final class OptionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final MapDialog dialog;
    private final String[] labels;
    private final int optionType;
    /**
     * -1 means no row is checked.
     */
    private int selectedPosition = -1;
    private final int[] values;

    OptionListAdapter(Context context, MapDialog mapDialog, int i, String[] strArr, int[] iArr, int i2) {
        this.context = context;
        this.dialog = mapDialog;
        this.optionType = i;
        this.labels = strArr;
        this.values = iArr;
        this.selectedPosition = i2;
    }

    @Override
    public final int getCount() {
        // The count comes from labels, so values must be at least as long, since getView indexes
        // both arrays at the same position.
        return this.labels.length;
    }

    @Override
    public final Object getItem(int i) {
        return this.labels[i];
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
        boolean z;
        if (this.selectedPosition == i) {
            z = true;
        } else {
            z = false;
        }
        checkedTextView.setChecked(z);
        checkedTextView.setText(this.labels[i]);
        // The tag holds the config value for this row, and onItemClick reads it back when the row
        // is tapped.
        checkedTextView.setTag(Integer.valueOf(this.values[i]));
        return view2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Tapping the row that is already checked does nothing, and the dialog stays open.
        if (this.selectedPosition != i) {
            Integer num = (Integer) view.getTag();
            switch (this.optionType) {
                case 1:
                    // The config is loaded before the setter is called, in both cases.
                    AppContextHolder.getInstance().ensureConfigLoaded();
                    YiyaConfigManager.setAlarmRingtoneDuration(num.intValue());
                    break;
                case 2:
                    AppContextHolder.getInstance().ensureConfigLoaded();
                    YiyaConfigManager.setAlarmRespiteInterval(num.intValue());
                    break;
            }
            this.selectedPosition = i;
            // Redraws the rows so the check mark follows the new selectedPosition before the
            // dialog closes.
            notifyDataSetChanged();
            this.dialog.dismiss();
        }
    }
}
