package com.tencent.qlauncher.beautify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.launcher.R;

/**
 * The themes on this device (tab 0, ThemeLocalFragment), opened from the theme store; its link
 * leads back to the store (marked as coming from here).
 */
public class BeautifyLocalActivity extends Activity {
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautify_local_activity);
        currentIndex = 0;
        TextView title = (TextView) findViewById(R.id.beautify_actionbar_title);
        title.setText(R.string.beautify_local_title);
        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView store = (TextView) findViewById(R.id.beautify_actionbar_link);
        store.setText(R.string.beautify_online_title);
        store.setVisibility(View.VISIBLE);
        store.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent online = new Intent(BeautifyLocalActivity.this, BeautifyOnlineActivity.class);
                online.putExtra(BeautifyOnlineActivity.EXTRA_FROM_LOCAL, true);
                startActivity(online);
            }
        });
        FrameLayout page = (FrameLayout) findViewById(R.id.beautify_local_page);
        getFragmentManager().beginTransaction().add(page.getId(), new ThemeLocalFragment()).commit();
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }
}
