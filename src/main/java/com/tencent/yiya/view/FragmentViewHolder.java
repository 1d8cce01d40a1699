package com.tencent.yiya.view;

import android.view.View;

/** The secret-word editor's root view. */
final class FragmentViewHolder {
    final View rootView;

    FragmentViewHolder(View rootView) {
        this.rootView = rootView;
    }
}
