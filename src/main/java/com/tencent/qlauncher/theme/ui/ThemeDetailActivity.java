package com.tencent.qlauncher.theme.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BaseBeatifyActivity;
import com.tencent.qlauncher.theme.controller.ThemeDataCallback;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * One theme of the store (extra theme_data_id): its details come from the theme server
 * (getThemeDetailNative) and are shown once they arrive.
 */
public class ThemeDetailActivity extends BaseBeatifyActivity implements ThemeDataCallback {
    ThemeInfo2 themeInfo;
    private int themeId;
    private TextView nameView;
    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautify_theme_detail);
        themeId = getIntent().getIntExtra("theme_data_id", 0);
        nameView = (TextView) findViewById(R.id.theme_detail_name);
        infoView = (TextView) findViewById(R.id.theme_detail_info);
        ((TextView) findViewById(R.id.beautify_actionbar_title)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                finish();
            }
        });
        ArrayList ids = new ArrayList();
        ids.add(Integer.valueOf(themeId));
        ThemeDataManager.getInstance().setDetailListener(this);
        ThemeDataManager.pushThemeList(ids);
    }

    @Override
    protected void onDestroy() {
        ThemeDataManager.getInstance().clearDetailListener(this);
        super.onDestroy();
    }

    public void onThemeDetailListLoad(final List detailList) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (detailList == null || detailList.isEmpty()) {
                    infoView.setText(R.string.theme_detail_bad_network);
                    return;
                }
                themeInfo = (ThemeInfo2) detailList.get(0);
                nameView.setText(themeInfo.name);
                infoView.setText(getString(R.string.theme_detail_info, themeInfo.author, themeInfo.version,
                        themeInfo.size / 1024f));
            }
        });
    }
}
