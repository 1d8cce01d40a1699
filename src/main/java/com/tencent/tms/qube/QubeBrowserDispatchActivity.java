package com.tencent.tms.qube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives "com.tencent.qube.START_BROWSER" with a page address as data and opens the page in the
 * QQ browser package (com.tencent.mtt), or in any browser when that one cannot take it; then
 * finishes at once.
 */
public class QubeBrowserDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        if (source != null && source.getData() != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, source.getData());
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.setPackage("com.tencent.mtt");
            try {
                startActivity(view);
            } catch (Exception e) {
                view.setPackage(null);
                try {
                    startActivity(view);
                } catch (Exception ignored) {
                }
            }
        }
        finish();
    }
}
