/*
 * On click, closes the given dialog and sets the fragment's selectedIndex to -1, so no list entry
 * stays marked as selected after the dialog goes away.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.MapDialog;

final class DismissClickListener implements View.OnClickListener {
    final SecretWordListFragment fragment;
    final MapDialog dialog;

    DismissClickListener(SecretWordListFragment secretWordListFragment, MapDialog mapDialog) {
        this.fragment = secretWordListFragment;
        this.dialog = mapDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.fragment.selectedIndex = -1;
    }
}
