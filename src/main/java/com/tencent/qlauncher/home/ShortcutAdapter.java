/*
 * Backs the picker's list with one TextView row per ShortcutItem in the given list, showing the
 * item's icon at 40dp on the left and its label beside it. Each row's position also serves as its
 * id.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The picker's rows: each ShortcutItem's icon followed by its label.
 */
final class ShortcutAdapter extends BaseAdapter {
    private final Context context;
    private final List items;

    ShortcutAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, and it already carries the fixed
        // layout set below. Only a new row gets that layout, so each position only swaps the icon
        // and label.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            float density = this.context.getResources().getDisplayMetrics().density;
            row = new TextView(this.context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Sizes are dp scaled by density: at density 2 a row is at least 112 px high, with 32
            // px of side padding and a 32 px icon gap.
            row.setMinHeight((int) (56 * density));
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setCompoundDrawablePadding((int) (16 * density));
            row.setTextSize(18);
        }
        ShortcutItem item = (ShortcutItem) this.items.get(position);
        int size = (int) (40 * this.context.getResources().getDisplayMetrics().density);
        if (item.icon != null) {
            // setCompoundDrawables draws a drawable within its bounds, so the icon gets 40dp
            // square bounds first. A null icon leaves the row with text only.
            item.icon.setBounds(0, 0, size, size);
        }
        row.setCompoundDrawables(item.icon, null, null, null);
        row.setText(item.label);
        return row;
    }
}
