/*
 * Builds each popup row from ArrayAdapter's default view, then replaces its text and icon with the
 * engine's resources and marks the engine at the config's selected index.
 */
package com.tencent.qlauncher.search.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of the engine popup: each engine's name and icon, the chosen one marked. */
final class SearchEngineAdapter extends ArrayAdapter {
    private final SearchEngineConfig config;
    private final int textId;

    SearchEngineAdapter(SearchEngineConfig config, Context context, int layout, int textId, List engines) {
        // ArrayAdapter inflates the layout and fills the TextView with id textId from each item.
        super(context, layout, textId, engines);
        this.config = config;
        this.textId = textId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent view fills the row's text with the item's toString, which the lines below
        // overwrite.
        View row = super.getView(position, convertView, parent);
        SearchEngine engine = (SearchEngine) getItem(position);
        TextView name = (TextView) row.findViewById(textId);
        // nameResId is a string resource id, so the int overload of setText is used.
        name.setText(engine.nameResId);
        name.setCompoundDrawablesWithIntrinsicBounds(engine.leftRes, 0, 0, 0);
        // This compares against the index that EngineItemClickListener writes, so only that
        // engine's row shows as selected.
        row.setSelected(position == config.selectedIndex);
        return row;
    }
}
