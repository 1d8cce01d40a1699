package com.tencent.yiya.view;

import android.widget.TextView;

/** The views of one row of the secret-word list. */
final class SecretWordViewHolder {
    TextView secretWordView;
    TextView realWordView;
    TextView typeView;
}
