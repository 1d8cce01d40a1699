/*
 * On click, sends a request built from pair and the fragment's wordKey through the fragment, then
 * dismisses dialog. Both public fields must be set before any click, because onClick reads them.
 */
package com.tencent.yiya.view;

import TIRI.SecretWordPair;

import android.view.View;

import com.tencent.yiya.MapDialog;
import com.tencent.yiya.data.YiyaRequestFactory;

final class SecretWordSelectListener implements View.OnClickListener {
    public MapDialog dialog;
    final SecretWordListFragment fragment;
    public SecretWordPair pair;

    SecretWordSelectListener(SecretWordListFragment secretWordListFragment) {
        this.fragment = secretWordListFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.sendWupRequest(YiyaRequestFactory.buildSecretWordPair(this.pair, this.fragment.wordKey));
        this.dialog.dismiss();
    }
}
