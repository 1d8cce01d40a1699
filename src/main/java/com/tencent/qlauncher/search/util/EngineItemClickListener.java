/*
 * Handles a pick in the engine list: it updates the shared config's selection, stores the engine
 * id, reports the engine's stat code and closes the popup.
 */
package com.tencent.qlauncher.search.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.tms.engine.statistics.UserStatAction;

/** Choosing an engine in the popup keeps it as the search's engine and closes the popup. */
final class EngineItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchEngineConfig config;

    EngineItemClickListener(SearchEngineConfig config) {
        this.config = config;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the config's adapter, so the adapter must be the one the clicked
        // list shows.
        SearchEngine engine = (SearchEngine) config.engineAdapter.getItem(position);
        // SearchEngineAdapter reads this index to mark the chosen row the next time a row is
        // drawn.
        config.selectedIndex = position;
        PreferenceUtil.setInt(config.context, "KEY_SEARCH_ENGINE_ID", engine.id);
        UserStatAction.reportAction(engine.statCode);
        config.popupWindow.dismiss();
        // The select listener is optional.
        if (config.selectListener != null) {
            config.selectListener.onEngineSelected(engine);
        }
    }
}
