// Stand-in for the pull-to-refresh library: the texts and picture of a loading layout (the header
// above the list or the footer below it), as the app's code sets them: b(Drawable) the picture,
// a(String) the pull text, b(String) the refreshing text, c(String) the release text.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoadingLabels {
    private final ImageView image;
    private final TextView text;
    String pullLabel = "";
    String refreshingLabel = "";
    String releaseLabel = "";

    LoadingLabels(ImageView image, TextView text) {
        this.image = image;
        this.text = text;
    }

    public void b(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void a(String pull) {
        pullLabel = pull == null ? "" : pull;
    }

    public void b(String refreshing) {
        refreshingLabel = refreshing == null ? "" : refreshing;
        text.setText(refreshingLabel);
    }

    public void c(String release) {
        releaseLabel = release == null ? "" : release;
    }

    void show(String label) {
        text.setText(label);
    }
}
