package com.tencent.wehome.component.opt;

import android.net.Uri;

import com.tencent.component.db.DbListener;

/**
 * Tells the observers of OptMsgProvider's URIs when rows of a class's table changed: the URI is
 * the class's, as OptDBManager addresses it.
 */
final class OptDbListener implements DbListener {
    private final OptMsgProvider provider;

    OptDbListener(OptMsgProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onTableChanged(Class<?> entityClass) {
        Uri uri = Uri.withAppendedPath(OptMsgProvider.baseUri, entityClass.getName().replaceAll("\\.", "_"));
        provider.getContext().getContentResolver().notifyChange(uri, null);
    }
}
