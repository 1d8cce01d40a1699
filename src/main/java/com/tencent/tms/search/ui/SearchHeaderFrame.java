/*
 * Wires its input box, search button and engine icon in onFinishInflate, so the ids search_input,
 * search_engine_icon and search_button must exist in the inflated layout. Nothing reaches the
 * container until setSearchContainer is called, and each handler checks for null first. The engine
 * shown here also sets the URL of the shared keyword SearchEngine, both at inflation and whenever
 * the popup picks another, so the icon and the engine searched stay in step.
 */
package com.tencent.tms.search.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.search.util.EngineSelectListener;
import com.tencent.qlauncher.search.util.SearchEngine;
import com.tencent.qlauncher.search.util.SearchEngineConfig;
import com.tencent.qrom.tms.R;
import com.tencent.tms.search.main.SearchContainer;

/**
 * The search box: typing tells the container the new query, a tap on the empty box shows the
 * history, the search button or the keyboard's search key runs the search, and the engine icon
 * opens the engine choice.
 */
public class SearchHeaderFrame extends LinearLayout implements TextWatcher, EngineSelectListener {
    public EditText inputView;
    private ImageView engineView;
    private SearchContainer container;
    private SearchEngineConfig engineConfig;
    /**
     * True only inside setQueryText with notify false; it mutes afterTextChanged for text set by
     * code.
     */
    private boolean quiet;

    public SearchHeaderFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputView = (EditText) findViewById(R.id.search_input);
        engineView = (ImageView) findViewById(R.id.search_engine_icon);
        inputView.addTextChangedListener(this);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is taken; other editor actions return false and get the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && container != null) {
                    container.onSearchTriggered();
                    return true;
                }
                return false;
            }
        });
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box shows the default screen; a tap on a box with text leaves the
                // screen as it is.
                if (container != null && container.getQueryText().length() == 0) {
                    container.setDefaultScreenShown(true);
                }
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    container.onSearchTriggered();
                }
            }
        });
        engineConfig = new SearchEngineConfig(getContext());
        engineConfig.setListener(this);
        // Applied at once so the icon and engine URL match the config's current engine before any
        // popup.
        onEngineSelected(engineConfig.getSelectedEngine());
        engineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engineConfig.showPopup(v);
            }
        });
    }

    @Override
    public void onEngineSelected(SearchEngine engine) {
        engineView.setImageResource(engine.iconRes);
        engineView.setContentDescription(getResources().getString(engine.nameResId));
        // Fully qualified because the imported SearchEngine is the engine description from another
        // package.
        com.tencent.tms.search.main.SearchEngine.getInstance().setEngineUrl(engine.url);
    }

    public final void setSearchContainer(SearchContainer container) {
        this.container = container;
    }

    public final CharSequence getQueryText() {
        return inputView.getText();
    }

    /** Puts text in the box; with notify false the container doesn't hear it as typing. */
    public final void setQueryText(String text, boolean notify) {
        quiet = !notify;
        inputView.setText(text);
        // Moves the cursor to the end so typing continues after the set text.
        inputView.setSelection(inputView.length());
        // Reset straight after setText, since the watcher runs synchronously inside it; later
        // typing notifies again.
        quiet = false;
    }

    public final void reset() {
        setQueryText("", false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!quiet && container != null) {
            // Trimmed, so a query of only spaces reaches the container as empty.
            container.onQueryChanged(s.toString().trim());
        }
    }
}
