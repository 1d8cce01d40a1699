/*
 * Keeps a Bundle whose "result" entry is the outcome, registered in a sparse map under key 8 next
 * to any value set through setValue.
 */
package com.tencent.tms.mode;

import android.os.Bundle;
import android.util.SparseArray;

public final class ResultHolder {
    public Bundle resultBundle;
    public SparseArray<Object> values = new SparseArray<>();

    public ResultHolder() {
        Bundle bundle = new Bundle();
        this.resultBundle = bundle;
        this.values.put(8, bundle);
    }

    // The value is always stored under key 0; the index argument is not used.
    public final void setValue(int i, Object obj) {
        this.values.put(0, obj);
    }

    public final void clear() {
        this.values.clear();
        // Both fields are null after this, so a later setValue or getResult throws
        // NullPointerException; the holder is single-use.
        this.values = null;
        this.resultBundle = null;
    }

    public final Object getResult() {
        return this.resultBundle.get("result");
    }
}
